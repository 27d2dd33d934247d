package dev.selnoren.integration.jei;

import net.minecraft.world.item.ItemStack;

/**
 * One salt evaporation example: what goes into the salt cauldron, the salt it leaves and how
 * long it takes. Stacks are copied on the way in and out.
 */
public record SaltEvaporationJeiRecipe(ItemStack input, ItemStack output, int ticks) {
    public SaltEvaporationJeiRecipe {
        input = input.copy();
        output = output.copy();
        if (ticks <= 0) {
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
