/*
 * Wraps three item stacks as a fixed three-slot recipe input, indexed 0 to 2 in constructor order.
 */
package dev.selnoren.common.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record CheeseVatRecipeInput(ItemStack first, ItemStack second, ItemStack third) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> first;
            case 1 -> second;
            case 2 -> third;
            // Indices outside 0 to 2 read as an empty stack instead of throwing.
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 3;
    }
}
