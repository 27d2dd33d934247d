// Stand-in for Minecraft's SimpleWaterloggedBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
