// Stand-in for JEI's recipe type implementations (not available here): plain records keyed by uid and class.
package mezz.jei.library;

import mezz.jei.api.recipe.types.IRecipeHolderType;
import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class StandInRecipeTypes {
    public record Plain<T>(Identifier getUid, Class<? extends T> getRecipeClass) implements IRecipeType<T> {
    }

    public record Holder<R extends Recipe<?>>(Identifier getUid)
            implements IRecipeHolderType<R> {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Class<? extends RecipeHolder<R>> getRecipeClass() {
            return (Class) RecipeHolder.class;
        }
    }

    public static <R extends Recipe<?>> IRecipeHolderType<R> holder(RecipeType<R> vanillaType) {
        Identifier id = BuiltInRegistries.RECIPE_TYPE.getKey(vanillaType);
        if (id == null) throw new IllegalArgumentException("Recipe type is not registered: " + vanillaType);
        return new Holder<>(id);
    }
}
