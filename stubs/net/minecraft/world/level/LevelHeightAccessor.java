// Stand-in for Minecraft's LevelHeightAccessor (not available here): only the members the mod calls.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinY();

    int getHeight();

    default int getMaxY() {
        return getMinY() + getHeight() - 1;
    }
}
