// Stand-in for JEI's IRecipeCatalystRegistration (not available here): only the members the mod calls.
package mezz.jei.api.registration;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addCraftingStation(IRecipeType<?> recipeType, ItemLike... items);

    void addCraftingStation(IRecipeType<?> recipeType, ItemStack... stacks);

    IJeiHelpers getJeiHelpers();
}
