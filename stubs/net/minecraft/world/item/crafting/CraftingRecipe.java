// Stand-in for Minecraft's CraftingRecipe (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<CraftingRecipe> getType() {
        return RecipeType.CRAFTING;
    }

    default CraftingBookCategory category() {
        return CraftingBookCategory.MISC;
    }

    @Override
    default RecipeBookCategory recipeBookCategory() {
        return switch (category()) {
            case BUILDING -> RecipeBookCategories.CRAFTING_BUILDING_BLOCKS;
            case REDSTONE -> RecipeBookCategories.CRAFTING_REDSTONE;
            case EQUIPMENT -> RecipeBookCategories.CRAFTING_EQUIPMENT;
            case MISC -> RecipeBookCategories.CRAFTING_MISC;
        };
    }

    // Each slot keeps its item's craft remainder (e.g. a bucket).
    default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remains = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            Item remainder = input.getItem(i).getItem().getCraftingRemainder();
            if (remainder != null) remains.set(i, new ItemStack(remainder));
        }
        return remains;
    }
}
