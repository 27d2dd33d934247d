// Stand-in for Minecraft's Feature (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class Feature<C> {
    public static final Feature<TreeConfiguration> TREE = new TreeFeature();

    public abstract boolean place(C config, WorldGenLevel level, RandomSource random, BlockPos origin);
}
