/*
 * One item class serves both whole pizzas and slices, and the constructor flag decides which data
 * component every override reads. On each server inventory tick the stack's slice data or
 * mixed-model state is refreshed before the normal tick runs. Names and tooltip lines are built
 * from the pizza or slice component when it is present. Without the component, the stack falls
 * back to the registered item name and the plain tooltip.
 */
package dev.selnoren.common.item;

import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceData;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jspecify.annotations.Nullable;

import vectorwing.farmersdelight.common.Configuration;
import vectorwing.farmersdelight.common.utility.TextUtils;

/** Whole-pizza and slice items: component-backed names and inventory refresh. */
public final class PizzaNamedItem extends Item {
    /**
     * Fixed at construction; true routes every override through PIZZA_SLICE_CONTENTS, false
     * through PIZZA_CONTENTS.
     */
    private final boolean slice;

    public PizzaNamedItem(Properties properties, boolean slice) {
        super(properties);
        this.slice = slice;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        // Runs on every server-side inventory tick, whether or not the stack's data has changed
        // since the last one.
        if (slice) {
            PizzaSliceFactory.refreshSavedSlice(stack);
        } else {
            PizzaDisplayNames.refreshMixedItemModel(stack);
        }
        super.inventoryTick(stack, level, entity, slot);
    }

    @Override
    public Component getName(ItemStack stack) {
        if (slice) {
            PizzaSliceData data = stack.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
            // A stack missing the component keeps the translated item name from the superclass
            // instead of a contents-derived one.
            return data == null ? super.getName(stack) : PizzaDisplayNames.sliceName(data);
        }
        PizzaItemData data = stack.get(ModDataComponents.PIZZA_CONTENTS);
        return data == null ? super.getName(stack) : PizzaDisplayNames.wholeName(data);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // Superclass lines come first, then the pizza contents lines, and for slices only, the
        // food effect lines last.
        super.appendHoverText(stack, context, display, tooltip, flag);
        if (slice) {
            PizzaSliceData data = stack.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
            if (data != null) {
                PizzaDisplayNames.appendSliceTooltip(data, tooltip);
            }
            // Only slices show effects; they use a 1.0 multiplier and the context's tick rate, and
            // whole pizzas never get this line.
            if (Configuration.ENABLE_FOOD_EFFECT_TOOLTIP.get()) {
                TextUtils.addFoodEffectTooltip(stack, tooltip, 1.0F, context.tickRate());
            }
        } else {
            PizzaItemData data = stack.get(ModDataComponents.PIZZA_CONTENTS);
            if (data != null) {
                PizzaDisplayNames.appendWholeTooltip(data, tooltip);
            }
        }
    }
}
