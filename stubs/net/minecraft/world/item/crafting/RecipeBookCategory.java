// Stand-in for Minecraft's RecipeBookCategory (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

public final class RecipeBookCategory {
    private final String name;

    RecipeBookCategory(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
