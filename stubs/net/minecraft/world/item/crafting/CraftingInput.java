// Stand-in for Minecraft's CraftingInput (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput implements RecipeInput {
    private final List<ItemStack> items;
    private final int ingredientCount;

    private CraftingInput(List<ItemStack> items) {
        this.items = items;
        this.ingredientCount = (int) items.stream().filter(stack -> !stack.isEmpty()).count();
    }

    /**
     * Unlike Minecraft, which trims empty border rows and columns, this keeps the whole grid.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Wrong item count for " + width + "x" + height);
        return new CraftingInput(List.copyOf(items));
    }

    @Override public ItemStack getItem(int index) { return items.get(index); }

    @Override public int size() { return items.size(); }

    public int ingredientCount() { return ingredientCount; }
}
