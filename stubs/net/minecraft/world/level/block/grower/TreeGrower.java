// Stand-in for Minecraft's TreeGrower (not available here): only the members the mod calls.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    /**
     * OAK is built with empty lists, so growTree finds no feature and returns false without
     * changing anything, whereas Minecraft's oak grows a normal or fancy oak.
     */
    public static final TreeGrower OAK = new TreeGrower("oak", WeightedList.of(), WeightedList.of(), WeightedList.of(), null);

    private final WeightedList<ResourceKey<ConfiguredFeature<?, ?>>> trees;
    private final WeightedList<ResourceKey<ConfiguredFeature<?, ?>>> megaTrees;

    public TreeGrower(String name, WeightedList<ResourceKey<ConfiguredFeature<?, ?>>> trees,
                      WeightedList<ResourceKey<ConfiguredFeature<?, ?>>> megaTrees,
                      WeightedList<ResourceKey<ConfiguredFeature<?, ?>>> flowerTrees,
                      ResourceKey<ConfiguredFeature<?, ?>> secondary) {
        // flowerTrees and secondary are ignored here, whereas Minecraft's grower switches to its
        // flower-tree variant when flowers are near the sapling.
        this.trees = trees;
        this.megaTrees = megaTrees;
    }

    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (!megaTrees.isEmpty()) {
            for (int dx = 0; dx >= -1; dx--) {
                for (int dz = 0; dz >= -1; dz--) {
                    BlockPos corner = pos.offset(dx, 0, dz);
                    BlockPos[] square = {corner, corner.east(), corner.south(), corner.offset(1, 0, 1)};
                    boolean complete = true;
                    for (BlockPos part : square) {
                        complete &= level.getBlockState(part).is(state.getBlock());
                    }
                    ResourceKey<ConfiguredFeature<?, ?>> key = complete ? megaTrees.getRandom(random).orElse(null) : null;
                    if (key != null && place(level, key, corner, random, state, square)) {
                        return true;
                    }
                }
            }
        }
        ResourceKey<ConfiguredFeature<?, ?>> key = trees.getRandom(random).orElse(null);
        return key != null && place(level, key, pos, random, state, pos);
    }

    private static boolean place(ServerLevel level, ResourceKey<ConfiguredFeature<?, ?>> key, BlockPos origin, RandomSource random,
                                 BlockState sapling, BlockPos... cleared) {
        ConfiguredFeature<?, ?> feature = BuiltInRegistries.CONFIGURED_FEATURE.getValue(key);
        if (feature == null) {
            return false;
        }
        for (BlockPos pos : cleared) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_NONE);
        }
        if (feature.place(level, random, origin)) {
            return true;
        }
        for (BlockPos pos : cleared) {
            level.setBlock(pos, sapling, Block.UPDATE_NONE);
        }
        return false;
    }
}
