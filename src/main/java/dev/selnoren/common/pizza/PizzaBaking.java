/*
 * Baking progress is an integer from 0 up to MAX_PROGRESS, advanced by each oven type's units per
 * active tick. A raw pizza carrying PIZZA_CONTENTS converts into a cooked pizza with the same
 * contents, named from them. The custom name, lore and custom data are copied across from the raw
 * stack. finish allows that conversion only at full progress and counts the bowls owed by
 * bowl-bearing toppings. Results come back in a record that copies its stacks when built and again
 * on every read.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

/**
 * Small deterministic oven-progress contract. Bowl-bearing toppings are selected by
 * canonical identity.
 */
public final class PizzaBaking {
    /**
     * At 1,200 units a full bake takes 400 active ticks in a pizza oven, 600 in a smoker and 1,200
     * in a furnace.
     */
    public static final int MAX_PROGRESS = 1_200;

    /**
     * These three identifiers are the complete set that isBowlBearing accepts.
     */
    private static final Identifier TOMATO_SAUCE = ModRegistries.id("pizza_toppings/tomato_sauce");
    private static final Identifier CREAM_BOWL = ModRegistries.id("pizza_toppings/cream_bowl");
    private static final Identifier RICOTTA = ModRegistries.id("pizza_toppings/ricotta");

    public enum Oven {
        PIZZA_OVEN(3), SMOKER(2), FURNACE(1);

        private final int unitsPerTick;

        Oven(int unitsPerTick) {
            this.unitsPerTick = unitsPerTick;
        }

        public int unitsPerTick() {
            return unitsPerTick;
        }
    }

    private PizzaBaking() {
    }

    /**
     * Example: advance(1_100, PIZZA_OVEN, 50) computes 1_100 + 3 × 50 = 1_250, which is clamped to
     * 1_200; negative inputs throw instead of being clamped.
     */
    public static int advance(int current, Oven oven, int activeTicks) {
        if (current < 0 || activeTicks < 0) {
            throw new IllegalArgumentException("Cooking progress/ticks cannot be negative");
        }
        // The multiply happens in long, so a large tick count cannot overflow int before the
        // clamp, and the clamp keeps the value within int range for the cast.
        long next = current + (long) oven.unitsPerTick() * activeTicks;
        return (int) Math.min(MAX_PROGRESS, next);
    }

    /** Builds the Cooked preview without mutating the raw source. */
    public static ItemStack previewCookedPizza(ItemStack rawPizza) {
        // Any item other than a raw pizza, or a raw pizza without contents, returns EMPTY, which
        // finish treats as no result.
        if (!rawPizza.is(ModItems.RAW_PIZZA)) {
            return ItemStack.EMPTY;
        }
        var contents = rawPizza.get(ModDataComponents.PIZZA_CONTENTS);
        if (contents == null) {
            return ItemStack.EMPTY;
        }
        var cooked = new ItemStack(ModItems.COOKED_PIZZA);
        cooked.set(ModDataComponents.PIZZA_CONTENTS, contents);
        // Metadata is copied after naming, so a CUSTOM_NAME on the raw stack replaces whatever
        // that component holds after nameWholeStack.
        PizzaDisplayNames.nameWholeStack(cooked, contents);
        copyMetadataIfPresent(rawPizza, cooked);
        return cooked;
    }

    /**
     * Completes one Cooked output once progress is full, together with the bowls left over
     * by bowl-bearing toppings that still cover part of the pizza.
     */
    public static Optional<BakingResult> finish(ItemStack rawPizza, int ovenProgress) {
        // Below 1,200 nothing is produced, even when the raw stack is valid.
        if (ovenProgress < MAX_PROGRESS) {
            return Optional.empty();
        }
        ItemStack cooked = previewCookedPizza(rawPizza);
        if (cooked.isEmpty()) {
            return Optional.empty();
        }
        // This cannot be null here, because previewCookedPizza returned a non-empty stack only
        // when the component was present.
        var contents = rawPizza.get(ModDataComponents.PIZZA_CONTENTS);
        int bowls = 0;
        for (PizzaToppingApplication application : contents.composition().applications()) {
            // A topping owes one bowl when it still covers some area (non-zero remaining mask),
            // its bowl was not handed back at crafting, and it is bowl-bearing. Example: tomato
            // sauce with mask 0b0011 plus ricotta with mask 0 gives 1 bowl.
            if (application.remainingMask() != 0 && !application.bowlReturnedOnCrafting()
                    && isBowlBearing(application.canonicalId())) {
                bowls++;
            }
        }
        // All owed bowls are merged into a single stack; when none are owed, the list is empty.
        List<ItemStack> containers = bowls > 0 ? List.of(new ItemStack(Items.BOWL, bowls)) : List.of();
        return Optional.of(new BakingResult(cooked, containers));
    }

    public static boolean isBowlBearing(Identifier canonical) {
        return TOMATO_SAUCE.equals(canonical) || CREAM_BOWL.equals(canonical) || RICOTTA.equals(canonical);
    }

    /**
     * Only these three components transfer; every other component stays as it is on the new cooked
     * stack.
     */
    private static void copyMetadataIfPresent(ItemStack source, ItemStack target) {
        if (source.has(DataComponents.CUSTOM_NAME)) {
            target.set(DataComponents.CUSTOM_NAME, source.get(DataComponents.CUSTOM_NAME));
        }
        if (source.has(DataComponents.LORE)) {
            target.set(DataComponents.LORE, source.get(DataComponents.LORE));
        }
        if (source.has(DataComponents.CUSTOM_DATA)) {
            target.set(DataComponents.CUSTOM_DATA, source.get(DataComponents.CUSTOM_DATA));
        }
    }

    /**
     * Stacks are copied in the compact constructor and in both accessors, so changes made through
     * one caller's stacks never reach the record or other callers; the lists are unmodifiable.
     */
    public record BakingResult(ItemStack cookedPizza, List<ItemStack> containers) {
        public BakingResult {
            cookedPizza = cookedPizza.copy();
            containers = containers.stream().map(ItemStack::copy).toList();
        }

        @Override
        public ItemStack cookedPizza() {
            return cookedPizza.copy();
        }

        @Override
        public List<ItemStack> containers() {
            return containers.stream().map(ItemStack::copy).toList();
        }
    }
}
