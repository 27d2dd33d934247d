package dev.selnoren.integration.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * One pizza crafting example: the dough first, then the toppings, and the raw pizza they make.
 * Stacks are copied on the way in and out.
 */
public record PizzaCraftingJeiRecipe(List<ItemStack> ingredients, ItemStack result) {
    public PizzaCraftingJeiRecipe {
        if (ingredients.isEmpty()) {
            throw new IllegalArgumentException("A pizza crafting example needs its dough");
        }
        ingredients = ingredients.stream().map(ItemStack::copy).toList();
        result = result.copy();
    }

    @Override
    public List<ItemStack> ingredients() {
        return ingredients.stream().map(ItemStack::copy).toList();
    }

    @Override
    public ItemStack result() {
        return result.copy();
    }
}
