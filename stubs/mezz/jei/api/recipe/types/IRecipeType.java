// Stand-in for JEI's IRecipeType (not available here): only the members the mod calls.
package mezz.jei.api.recipe.types;

import mezz.jei.library.StandInRecipeTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public interface IRecipeType<T> {
    Identifier getUid();

    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new StandInRecipeTypes.Plain<>(Identifier.fromNamespaceAndPath(namespace, path), recipeClass);
    }

    // The vanilla type must already be registered: its registry id becomes the uid.
    static <R extends Recipe<?>> IRecipeHolderType<R> create(RecipeType<R> vanillaType) {
        return StandInRecipeTypes.holder(vanillaType);
    }
}
