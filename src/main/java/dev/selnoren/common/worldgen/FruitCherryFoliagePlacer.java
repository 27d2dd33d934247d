/*
 * Builds a broad, rounded fruit-cherry crown at one attachment from up to six stacked discs whose
 * radii peak one layer above the anchor, plus leaves beside branch wood just below it. It first
 * finds the ground under the anchor, so that no leaf is planned within three blocks of it. Every
 * candidate also needs two free blocks below. Candidates go into a set, and tryPlaceLeaf gets only
 * those within six leaf steps of fruit-cherry log or wood.
 */
package dev.selnoren.common.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.selnoren.common.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;

public final class FruitCherryFoliagePlacer extends FoliagePlacer {
    public static final MapCodec<FruitCherryFoliagePlacer> CODEC = RecordCodecBuilder.mapCodec(
            instance -> foliagePlacerParts(instance).apply(instance, FruitCherryFoliagePlacer::new)
    );

    public FruitCherryFoliagePlacer(IntProvider radius, IntProvider offset) { super(radius, offset); }
    @Override protected FoliagePlacerType<?> type() { return ModTreePlacers.FRUIT_CHERRY_FOLIAGE; }
    /**
     * Six, matching the most layers createFoliage builds, dy -2 to 3.
     */
    @Override public int foliageHeight(RandomSource random, int treeHeight, TreeConfiguration config) { return 6; }
    /**
     * With radius 2, (2,1) at 5 is kept and (2,2) at 8 is skipped.
     */
    @Override protected boolean shouldSkipLocation(RandomSource random, int dx, int y, int dz, int radius, boolean doubleTrunk) {
        // Slightly rounded footprint instead of a full square.
        return dx * dx + dz * dz > radius * radius + 1;
    }

    @Override
    protected void createFoliage(WorldGenLevel level, FoliageSetter setter, RandomSource random, TreeConfiguration config, int treeHeight, FoliageAttachment attachment, int foliageHeight, int leafRadius, int offset) {
        BlockPos top = attachment.pos().above(offset).below();
        double scale = Math.max(0.85, leafRadius / 2.0);
        Set<BlockPos> leaves = new LinkedHashSet<>(); int groundY = top.getY() - 1;
        // Find the first solid block below the anchor that is not part of this tree.
        while (groundY > level.getMinY()) { BlockPos beneath = new BlockPos(top.getX(), groundY, top.getZ()); BlockState state = level.getBlockState(beneath); if (!state.isAir() && !state.canBeReplaced() && !state.is(ModBlocks.FRUIT_CHERRY_LEAVES) && !isFruitCherryWood(state)) break; groundY--; }

        int trunkAboveGround = top.getY() - groundY;
        // The dy -2 layer needs the anchor at least 5 above ground; a top at 70 over grass at 64
        // gives 6 and allows it.
        int minimumLayer = trunkAboveGround >= 5 ? -2 : -1;
        // Indexed by dy + 2, so dy -2 reads 2.55 and the widest, 4.10, belongs to dy 1.
        double[] layerRadii = {2.55, 2.70, 3.65, 4.10, 3.50, 2.55};
        int canopyExtent = 5;
        for (int dy = minimumLayer; dy <= 3; dy++) {
            int absoluteY = top.getY() + dy;
            if (absoluteY - groundY < 3) continue;
            double layerRadius = layerRadii[dy + 2] * scale;
            double offsetX = (random.nextDouble() - 0.5) * 0.3;
            double offsetZ = (random.nextDouble() - 0.5) * 0.3;
            // The ±5 grid limits every layer, so at scale 1.5 the dy 1 radius of 6.15 is clipped
            // to an 11x11 square.
            for (int dx = -canopyExtent; dx <= canopyExtent; dx++) for (int dz = -canopyExtent; dz <= canopyExtent; dz++) {
                double distance = Math.hypot(dx - offsetX, dz - offsetZ);
                if (distance > layerRadius) continue;
                // Cells in the outer 0.26 of the disc are dropped 18% of the time.
                if (distance > layerRadius - 0.26 && random.nextFloat() < 0.18F) continue;
                BlockPos pos = top.offset(dx, dy, dz); if (clearBelow(level, pos)) leaves.add(pos);
            }
        }

        // Add leaves beside branch wood below the crown.
        for (int dy = -3; dy <= -1; dy++) {
            int absoluteY = top.getY() + dy;
            if (absoluteY - groundY < 3) continue;
            for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) {
                BlockPos pos = top.offset(dx, dy, dz);
                if (!isFruitCherryWood(level.getBlockState(pos))) continue;
                for (var dir : Direction.Plane.HORIZONTAL) {
                    BlockPos leaf = pos.relative(dir);
                    // Only horizontal neighbours inside the 7x7 column around the anchor, with
                    // clearance below, are added.
                    if (Math.abs(leaf.getX() - top.getX()) <= 3 && Math.abs(leaf.getZ() - top.getZ()) <= 3 && clearBelow(level, leaf)) leaves.add(leaf);
                }
            }
        }

        // Keep only leaves reachable from wood within six steps through other leaves.
        Map<BlockPos, Integer> distances = new HashMap<>(); Deque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos leaf : leaves) for (var dir : Direction.values()) if (isFruitCherryWood(level.getBlockState(leaf.relative(dir)))) { distances.put(leaf, 1); queue.addLast(leaf); break; }
        // A leaf at distance 6 is kept but not expanded, so along a chain from wood the first six
        // leaves stay and the seventh is dropped; the FIFO queue gives each leaf its shortest
        // distance.
        while (!queue.isEmpty()) { BlockPos current = queue.removeFirst(); int distance = distances.get(current) + 1; if (distance > 6) continue; for (var dir : Direction.values()) { BlockPos next = current.relative(dir); if (leaves.contains(next) && !distances.containsKey(next)) { distances.put(next, distance); queue.addLast(next); } } }
        for (BlockPos leaf : leaves) if (distances.containsKey(leaf)) tryPlaceLeaf(level, setter, random, config, leaf);
    }

    private static boolean isFruitCherryWood(BlockState state) { return state.is(ModBlocks.FRUIT_CHERRY_LOG) || state.is(ModBlocks.FRUIT_CHERRY_WOOD); }
    private static boolean clearBelow(WorldGenLevel level, BlockPos pos) {
        for (int depth = 1; depth <= 2; depth++) { BlockState below = level.getBlockState(pos.below(depth)); if (below.isAir() || below.canBeReplaced() || below.is(ModBlocks.FRUIT_CHERRY_LEAVES) || isFruitCherryWood(below)) continue; return false; }
        return true;
    }
}
