// Stand-in for Minecraft's LevelChunkSection (not available here): only the members the mod calls.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final Level level;
    private final int minX;
    private final int minY;
    private final int minZ;

    public LevelChunkSection(Level level, int minX, int minY, int minZ) {
        this.level = level;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
    }

    public BlockState getBlockState(int x, int y, int z) {
        // Reads the level at the offset position, unlike Minecraft, where a section reads its own
        // stored states.
        return level.getBlockState(new BlockPos(minX + x, minY + y, minZ + z));
    }

    public boolean maybeHas(Predicate<BlockState> predicate) {
        return level.anyStateIn(minX, minY, minZ, 16, predicate);
    }
}
