// Stand-in for JEI's IRecipeRegistration (not available here): only the members the mod calls.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    <T> void addRecipes(IRecipeType<T> recipeType, List<T> recipes);

    void addItemStackInfo(List<ItemStack> stacks, Component... descriptionComponents);

    IJeiHelpers getJeiHelpers();
}
