// Stand-in for Minecraft's ItemUseAnimation (not available here): only the members the mod calls.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, EAT, DRINK
}
