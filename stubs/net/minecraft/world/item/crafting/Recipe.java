// Stand-in for Minecraft's Recipe (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<I extends RecipeInput> {
    boolean matches(I input, Level level);

    ItemStack assemble(I input);

    RecipeSerializer<? extends Recipe<I>> getSerializer();

    RecipeType<? extends Recipe<I>> getType();

    PlacementInfo placementInfo();

    RecipeBookCategory recipeBookCategory();

    default boolean showNotification() {
        return true;
    }

    default String group() {
        return "";
    }

    record CommonInfo(boolean showNotification) {
    }
}
