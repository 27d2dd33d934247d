/*
 * Grows a rounded, wavy olive canopy around each foliage attachment and drops any leaf that would
 * not join the trunk. createFoliage finds the ground below the anchor, uses the anchor's height
 * above it to choose the layers, and plans leaves layer by layer from per-layer radii scaled by
 * the leaf radius, with random jitter, a wavy outline and ragged edges. A flood fill from planned
 * leaves touching an olive log or wood keeps only connected ones, which are placed through
 * tryPlaceLeaf. shouldSkipLocation gives the inherited row placement a round disc with a thinned
 * rim.
 */
package dev.selnoren.common.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.selnoren.common.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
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

public final class OliveFoliagePlacer extends FoliagePlacer {
    public static final MapCodec<OliveFoliagePlacer> CODEC = RecordCodecBuilder.mapCodec(instance -> foliagePlacerParts(instance)
            .apply(instance, OliveFoliagePlacer::new));

    public OliveFoliagePlacer(IntProvider radius, IntProvider offset) {
        super(radius, offset);
    }

    @Override
    protected FoliagePlacerType<?> type() {
        return ModTreePlacers.OLIVE_FOLIAGE;
    }

    @Override
    public int foliageHeight(RandomSource random, int treeHeight, TreeConfiguration config) {
        // Fixed at 4 whatever the tree height or configuration.
        return 4;
    }

    @Override
    protected boolean shouldSkipLocation(
            RandomSource random,
            int dx,
            int y,
            int dz,
            int currentRadius,
            boolean doubleTrunk
    ) {
        int distance = dx * dx + dz * dz;
        // Comparing squared distance against r² + 1 keeps a disc slightly wider than the circle:
        // for radius 2, (2,1) at 5 passes while (2,2) at 8 is skipped.
        if (distance > currentRadius * currentRadius + 1) {
            return true;
        }
        // Cells at or past r², such as (2,0) and (2,1) for radius 2, are dropped 55% of the time;
        // inner cells like (1,1) at 2 are always kept.
        return distance >= currentRadius * currentRadius && random.nextFloat() < 0.55F;
    }

    @Override
    protected void createFoliage(
            WorldGenLevel level,
            FoliagePlacer.FoliageSetter foliageSetter,
            RandomSource random,
            TreeConfiguration config,
            int treeHeight,
            FoliagePlacer.FoliageAttachment attachment,
            int foliageHeight,
            int leafRadius,
            int offset
    ) {
        // The anchor ends up offset - 1 above the attachment; with offset 0 and an attachment one
        // above a trunk tip, the anchor is the tip log itself.
        BlockPos anchor = attachment.pos().above(offset).below();
        // Leaf radius 2 gives scale 1.0 and 3 gives 1.5; radius 1 or less is floored at 0.8.
        double radiusScale = Math.max(0.8, leafRadius / 2.0);
        // Scan down below the anchor, ignoring the tree's own blocks, to find the ground.
        int groundY = anchor.getY() - 1;
        // Stops at the first block that is solid and not part of an olive tree; if none is found,
        // groundY ends at the level's minimum Y.
        for (; groundY > level.getMinY(); groundY--) {
            BlockPos checkPos = new BlockPos(anchor.getX(), groundY, anchor.getZ());
            BlockState state = level.getBlockState(checkPos);
            if (!state.isAir()
                    && !state.canBeReplaced()
                    && !state.is(ModBlocks.OLIVE_LEAVES)
                    && !state.is(ModBlocks.OLIVE_LOG)
                    && !state.is(ModBlocks.OLIVE_WOOD)) {
                break;
            }
        }

        int trunkHeightAboveGround = anchor.getY() - groundY;
        // Anchors at least 5 above the ground get an extra layer two below; lower crowns start one
        // below.
        int minDy = trunkHeightAboveGround >= 5 ? -2 : -1;
        // At scale 1.0 the radii for dy -2 to 2 are 2.05, 2.55, 2.95, 2.45 and 1.55, widest at the
        // anchor layer.
        double rMinus2 = 2.05 * radiusScale;
        double rMinus1 = 2.55 * radiusScale;
        double rZero = 2.95 * radiusScale;
        double rPlus1 = 2.45 * radiusScale;
        double rPlus2 = 1.55 * radiusScale;
        // The outline gets 3 or 4 bulges, at a random rotation, with a depth of 12% to 18% of the
        // radius.
        int waveFreq = random.nextBoolean() ? 3 : 4;
        double wavePhase = random.nextDouble() * 2.0D * Math.PI;
        double waveAmp = 0.12 + random.nextDouble() * 0.06;
        // Insertion-ordered and duplicate-free, so leaves are later placed layer by layer in
        // planning order.
        Set<BlockPos> planned = new LinkedHashSet<>();

        for (int dy = minDy; dy <= 2; dy++) {
            // Drops layers fewer than 3 blocks above the ground block: with the anchor 3 above
            // ground, dy -1 is skipped and dy 0 kept.
            if (anchor.getY() + dy - groundY < 3) {
                continue;
            }

            double baseR;
            if (dy == -2) {
                baseR = rMinus2;
            } else if (dy == -1) {
                baseR = rMinus1;
            } else if (dy == 0) {
                baseR = rZero;
            } else if (dy == 1) {
                baseR = rPlus1;
            } else {
                baseR = rPlus2;
            }

            // Each layer gets its own radius shift of up to ±0.08 and centre shift of up to ±0.2
            // per axis, so layers do not stack as identical discs.
            baseR += random.nextDouble() * 0.16 - 0.08;
            double jitterX = random.nextDouble() * 0.4 - 0.2;
            double jitterZ = random.nextDouble() * 0.4 - 0.2;

            // The scan is limited to the 7x7 square, so radii beyond 3 from larger leaf radii are
            // clipped at its edge.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    double ox = dx - jitterX;
                    double oz = dz - jitterZ;
                    double distH = Math.sqrt(ox * ox + oz * oz);
                    if (distH > baseR + 0.45) {
                        continue;
                    }
                    // Corner cells are trimmed unless well inside: at baseR 2.95 the limit is
                    // about 2.51, so (2,2) at about 2.83 is dropped.
                    if ((Math.abs(dx) >= 2 && Math.abs(dz) >= 2) && distH > baseR * 0.85) {
                        continue;
                    }

                    // Wavy outline: the radius varies with the angle around the anchor.
                    double theta = distH > 0.0 ? Math.atan2(oz, ox) : 0.0;
                    // With amplitude 0.15, a 2.95 layer's local radius swings between about 2.51
                    // and 3.39 around the anchor.
                    double localR = baseR * (1.0 + waveAmp * Math.cos(waveFreq * theta + wavePhase));
                    BlockPos leafPos = anchor.offset(dx, dy, dz);
                    // Each leaf needs two clear blocks below it, so the canopy never rests on or
                    // just above terrain.
                    if (!hasGroundClearance(level, leafPos)) {
                        continue;
                    }

                    if (distH <= localR) {
                        // Cells within 0.4 of the wavy edge are dropped one time in five for a
                        // ragged rim.
                        if (distH > localR - 0.4 && random.nextFloat() < 0.2F) {
                            continue;
                        }
                        planned.add(leafPos);
                    } else if (distH <= localR + 0.45 && (dy == 0 || dy == -1) && random.nextFloat() < 0.22F) {
                        planned.add(leafPos);
                    }
                }
            }
        }

        // Keep only leaves connected to the trunk through other planned leaves.
        Deque<BlockPos> frontier = new ArrayDeque<>();
        Set<BlockPos> connected = new HashSet<>();
        // Seeds are planned leaves that touch an olive log or wood block in the level in any of
        // the six directions.
        for (BlockPos pos : planned) {
            for (Direction dir : Direction.values()) {
                BlockState neighbor = level.getBlockState(pos.relative(dir));
                if (neighbor.is(ModBlocks.OLIVE_LOG) || neighbor.is(ModBlocks.OLIVE_WOOD)) {
                    if (connected.add(pos)) {
                        frontier.addLast(pos);
                    }
                    break;
                }
            }
        }

        // Breadth-first spread through face-adjacent planned cells; connected doubles as the
        // visited set, so each cell is queued once.
        while (!frontier.isEmpty()) {
            BlockPos pos = frontier.removeFirst();
            for (Direction dir : Direction.values()) {
                BlockPos next = pos.relative(dir);
                if (planned.contains(next) && connected.add(next)) {
                    frontier.addLast(next);
                }
            }
        }

        // Leaves cut off from the trunk, for example by corner trims or random gaps, are never
        // placed.
        for (BlockPos pos : planned) {
            if (connected.contains(pos)) {
                tryPlaceLeaf(level, foliageSetter, random, config, pos);
            }
        }
    }

    /**
     * Uses the same block test as the ground scan, applied to the two blocks directly below.
     */
    private static boolean hasGroundClearance(WorldGenLevel level, BlockPos pos) {
        for (int down = 1; down <= 2; down++) {
            BlockState state = level.getBlockState(pos.below(down));
            if (!state.isAir()
                    && !state.canBeReplaced()
                    && !state.is(ModBlocks.OLIVE_LEAVES)
                    && !state.is(ModBlocks.OLIVE_LOG)
                    && !state.is(ModBlocks.OLIVE_WOOD)) {
                return false;
            }
        }
        return true;
    }
}
