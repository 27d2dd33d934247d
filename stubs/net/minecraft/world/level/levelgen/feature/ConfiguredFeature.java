// Stand-in for Minecraft's ConfiguredFeature (not available here): a feature type with its settings.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public record ConfiguredFeature<C, F extends Feature<C>>(F feature, C config) {
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}
