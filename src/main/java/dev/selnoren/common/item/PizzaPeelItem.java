/*
 * A peel holds at most one pizza in its PEEL_CARGO component, and its attribute modifiers follow
 * that component. A loaded peel gets an empty modifier set, and an empty peel gets skillet-style
 * weapon attributes. setCargo writes or clears the cargo and then re-syncs the attributes, keeping
 * the two components consistent. Each inventory tick re-applies the sync and refreshes the carried
 * pizza's mixed model, writing the cargo back only when that refresh returns true. The tooltip
 * reports either an empty peel or the loaded pizza's hover name.
 */
package dev.selnoren.common.item;

import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaPeelCargo;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jspecify.annotations.Nullable;

import vectorwing.farmersdelight.common.item.SkilletItem;

/** Carries a pizza as cargo; has weapon attributes only while empty. */
public final class PizzaPeelItem extends Item {
    /**
     * Built once and shared; syncCombatAttributes compares it by equals, so a stack that already
     * holds it is not rewritten.
     */
    public static final ItemAttributeModifiers EMPTY_PEEL_WEAPON_ATTRIBUTES =
            SkilletItem.createAttributes(SkilletItem.SKILLET_MATERIAL, 5.0F, -3.1F);

    public PizzaPeelItem(Properties properties) {
        super(properties);
    }

    /**
     * Passing null clears the cargo; in both branches the attributes are re-synced afterwards, so
     * going through here never leaves weapon modifiers on a loaded peel.
     */
    public static void setCargo(ItemStack peel, @Nullable PizzaPeelCargo cargo) {
        if (cargo == null) {
            peel.remove(ModDataComponents.PEEL_CARGO);
        } else {
            peel.set(ModDataComponents.PEEL_CARGO, cargo);
        }
        syncCombatAttributes(peel);
    }

    /**
     * The result depends only on whether PEEL_CARGO is present: present gives EMPTY modifiers,
     * absent gives the weapon attributes.
     */
    public static void syncCombatAttributes(ItemStack peel) {
        ItemAttributeModifiers desired = peel.has(ModDataComponents.PEEL_CARGO)
                ? ItemAttributeModifiers.EMPTY
                : EMPTY_PEEL_WEAPON_ATTRIBUTES;
        // Writes only when the current value differs, so repeated calls on an already matching
        // stack leave it untouched.
        if (!desired.equals(peel.get(DataComponents.ATTRIBUTE_MODIFIERS))) {
            peel.set(DataComponents.ATTRIBUTE_MODIFIERS, desired);
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        // Syncing first also corrects a stack whose cargo component was changed without going
        // through setCargo.
        syncCombatAttributes(stack);
        PizzaPeelCargo cargo = stack.get(ModDataComponents.PEEL_CARGO);
        if (cargo != null) {
            ItemStack pizza = cargo.pizza();
            // When the refresh returns true, the pizza is wrapped in a new cargo record and stored
            // through setCargo, so the peel holds the refreshed pizza and the attributes are
            // re-checked.
            if (PizzaDisplayNames.refreshMixedItemModel(pizza)) {
                setCargo(stack, new PizzaPeelCargo(pizza));
            }
        }
        super.inventoryTick(stack, level, entity, slot);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, tooltip, flag);
        PizzaPeelCargo cargo = stack.get(ModDataComponents.PEEL_CARGO);
        if (cargo == null) {
            // An empty peel and a loaded peel use separate translation keys; the loaded key
            // receives the pizza's hover name as its argument.
            tooltip.accept(Component.translatable("item.selnoren.pizza_peel.empty")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.accept(Component.translatable("item.selnoren.pizza_peel.loaded", cargo.pizza().getHoverName())
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
