// Stand-in for Minecraft's ClickType (not available here): only the members the mod calls.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
