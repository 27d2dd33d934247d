// Stand-in for Minecraft's CraftingBookCategory (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
