// Stand-in for Minecraft's RecipeHolder (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
    @Override
    public String toString() {
        return id.identifier().toString();
    }
}
