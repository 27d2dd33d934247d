// Stand-in for Minecraft's TreeFeature (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;

public class TreeFeature extends Feature<TreeConfiguration> {
    private static final int FLAGS = 19;
    private static final TagKey<Block> REPLACEABLE_BY_TREES = TagKey.create(Registries.BLOCK,
            Identifier.withDefaultNamespace("replaceable_by_trees"));

    public static boolean validTreePos(BlockState state) {
        return state.isAir() || state.is(REPLACEABLE_BY_TREES);
    }

    public static boolean validTreePos(WorldGenLevel level, BlockPos pos) {
        return validTreePos(level.getBlockState(pos));
    }

    public static boolean isGrassLike(BlockState state) {
        String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        return path.equals("grass_block") || path.equals("podzol") || path.equals("mycelium")
                || path.equals("farmland");
    }

    @Override
    public boolean place(TreeConfiguration config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        int treeHeight = config.trunkPlacer().getTreeHeight(random);
        int foliageHeight = config.foliagePlacer().foliageHeight(random, treeHeight, config);
        int leafRadius = config.foliagePlacer().foliageRadius(random, treeHeight - foliageHeight);
        // Only the world height limits are checked here, unlike Minecraft, which also scans the
        // trunk column for obstructions and can shorten or cancel the tree.
        if (origin.getY() < level.getMinY() + 1 || origin.getY() + treeHeight + 1 > level.getMaxY()) {
            return false;
        }
        Set<BlockPos> logs = new LinkedHashSet<>();
        Set<BlockPos> leaves = new LinkedHashSet<>();
        BiConsumer<BlockPos, BlockState> trunkSetter = (pos, state) -> {
            BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
            if (state != config.dirtState()) {
                logs.add(key);
            }
            level.setBlock(key, state, FLAGS);
        };
        FoliagePlacer.FoliageSetter foliageSetter = new FoliagePlacer.FoliageSetter() {
            @Override
            public void set(BlockPos pos, BlockState state) {
                BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
                leaves.add(key);
                level.setBlock(key, state, FLAGS);
            }

            @Override
            public boolean isSet(BlockPos pos) {
                return leaves.contains(pos);
            }
        };
        List<FoliagePlacer.FoliageAttachment> attachments = config.trunkPlacer().placeTrunk(level, trunkSetter, random,
                treeHeight, origin, config);
        for (FoliagePlacer.FoliageAttachment attachment : attachments) {
            config.foliagePlacer().createFoliage(level, foliageSetter, random, config, treeHeight, attachment, foliageHeight,
                    leafRadius);
        }
        // No decorators such as vines or beehives run here, unlike Minecraft, which applies the
        // configuration's decorators once trunk and foliage are placed.
        updateLeafDistances(level, logs, leaves);
        return !logs.isEmpty();
    }

    private static void updateLeafDistances(WorldGenLevel level, Set<BlockPos> logs, Set<BlockPos> leaves) {
        Map<BlockPos, Integer> distance = new HashMap<>();
        Deque<BlockPos> frontier = new ArrayDeque<>();
        for (BlockPos log : logs) {
            distance.put(log, 0);
            frontier.add(log);
        }
        while (!frontier.isEmpty()) {
            BlockPos pos = frontier.removeFirst();
            int next = distance.get(pos) + 1;
            if (next >= LeavesBlock.DECAY_DISTANCE) {
                continue;
            }
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                if (leaves.contains(neighbour) && !distance.containsKey(neighbour)) {
                    distance.put(neighbour, next);
                    frontier.addLast(neighbour);
                }
            }
        }
        for (BlockPos leaf : leaves) {
            BlockState state = level.getBlockState(leaf);
            if (state.hasProperty(BlockStateProperties.DISTANCE)) {
                level.setBlock(leaf, state.setValue(BlockStateProperties.DISTANCE, distance.getOrDefault(leaf, LeavesBlock.DECAY_DISTANCE)),
                        FLAGS);
            }
        }
    }
}
