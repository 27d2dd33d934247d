/*
 * Holds one raw-to-cooked pizza example with its oven time in ticks. Edits made to a stack
 * returned by an accessor never reach the stored stack.
 */
package dev.selnoren.integration.jei;

import net.minecraft.world.item.ItemStack;

/**
 * Display-only cooking example. Stacks are copied on the way in and out.
 */
public record PizzaBakingJeiRecipe(ItemStack rawPizza, ItemStack cookedPizza, int cookingTicks) {
    public PizzaBakingJeiRecipe {
        rawPizza = rawPizza.copy();
        cookedPizza = cookedPizza.copy();
        // The stacks are copied before this check, so a zero or negative time still throws after
        // the copies are made.
        if (cookingTicks <= 0) {
            throw new IllegalArgumentException("JEI Pizza Oven time must be positive");
        }
    }

    @Override
    public ItemStack rawPizza() {
        return rawPizza.copy();
    }

    @Override
    public ItemStack cookedPizza() {
        return cookedPizza.copy();
    }
}
