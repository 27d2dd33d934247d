// Stand-in for Minecraft's Feature (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public abstract class Feature<C> {
    public abstract boolean place(WorldGenLevel level, RandomSource random, BlockPos origin);
}
