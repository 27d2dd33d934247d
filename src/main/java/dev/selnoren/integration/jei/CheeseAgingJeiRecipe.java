package dev.selnoren.integration.jei;

import net.minecraft.world.item.ItemStack;

/**
 * One cheese aging or hanging example: what goes on the rack or hook, what it becomes and how
 * long it takes. Stacks are copied on the way in and out.
 */
public record CheeseAgingJeiRecipe(ItemStack input, ItemStack output, int agingTicks) {
    public CheeseAgingJeiRecipe {
        input = input.copy();
        output = output.copy();
        if (agingTicks <= 0) {
            throw new IllegalArgumentException("JEI time must be positive");
        }
    }

    @Override
    public ItemStack input() {
        return input.copy();
    }

    @Override
    public ItemStack output() {
        return output.copy();
    }
}
