// Stand-in for Minecraft's WorldGenLevel (not available here): only the members the mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
