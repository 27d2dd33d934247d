// Stand-in for Minecraft's RenderShape (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
