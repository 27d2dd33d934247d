// Stand-in for Minecraft's Item (not available here): only the members the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private final int maxDamage;
    private final @Nullable Item craftingRemainingItem;
    private final @Nullable Item useRemainder;
    private final String descriptionId;

    public Item(Properties properties) {
        this.components = new LinkedHashMap<>(properties.components);
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.useRemainder = properties.useRemainder;
        this.descriptionId = properties.descriptionId();
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The item's default components; Fabric's default-component event edits this map. */
    public Map<DataComponentType<?>, Object> defaultComponents() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public @Nullable Item getCraftingRemainder() {
        return craftingRemainingItem;
    }

    /** What is left in hand after using (eating, drinking) one of this item. */
    public @Nullable Item getUseRemainder() {
        return useRemainder;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public Component getName(ItemStack stack) {
        Component name = stack.get(DataComponents.ITEM_NAME);
        return name != null ? name : getName();
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the consumable case is handled here: Minecraft's Item.use also swaps an equippable
        // item into its slot, which this stub never does.
        ItemStack stack = player.getItemInHand(hand);
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable == null) return InteractionResult.PASS;
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && !player.canEat(food.canAlwaysEat())) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
    }

    @Override
    public String toString() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return id != null ? id.toString() : descriptionId;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = () -> 20.0F;

        float tickRate();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private int maxStackSize = DEFAULT_MAX_STACK_SIZE;
        private int maxDamage;
        private @Nullable Item craftingRemainingItem;
        private @Nullable Item useRemainder;
        private @Nullable ResourceKey<Item> id;
        private String descriptionPrefix = "item";

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties usingConvertsTo(Item item) {
            this.useRemainder = item;
            return this;
        }

        public Properties food(FoodProperties food) {
            return food(food, Consumables.DEFAULT_FOOD);
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            return component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.descriptionPrefix = "block";
            return this;
        }

        String descriptionId() {
            if (id == null) throw new IllegalStateException("Item id not set");
            var loc = id.identifier();
            return descriptionPrefix + "." + loc.getNamespace() + "." + loc.getPath().replace('/', '.');
        }
    }
}
