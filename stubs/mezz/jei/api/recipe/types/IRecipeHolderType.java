// Stand-in for JEI's IRecipeHolderType (not available here): only the members the mod calls.
package mezz.jei.api.recipe.types;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface IRecipeHolderType<R extends Recipe<?>> extends IRecipeType<RecipeHolder<R>> {}
