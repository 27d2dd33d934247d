/*
 * Builds an almond crown around each foliage attachment by first gathering candidate leaf
 * positions into an ordered set, then placing only those linked to almond wood. createFoliage
 * measures the trunk's height above ground, adds jittered round layers, three short shoots and
 * leaves hugging lower wood, then runs a breadth-first search out from positions touching logs. In
 * every pass, the ground scan and clearBelow treat almond logs, almond wood and almond leaves as
 * see-through, so the tree's own blocks never count as ground.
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

public final class AlmondFoliagePlacer extends FoliagePlacer {
    public static final MapCodec<AlmondFoliagePlacer> CODEC =
            RecordCodecBuilder.mapCodec(instance -> foliagePlacerParts(instance).apply(instance, AlmondFoliagePlacer::new));

    public AlmondFoliagePlacer(IntProvider radius, IntProvider offset) {
        super(radius, offset);
    }

    @Override
    protected FoliagePlacerType<?> type() {
        return ModTreePlacers.ALMOND_FOLIAGE;
    }

    @Override
    public int foliageHeight(RandomSource random, int treeHeight, TreeConfiguration config) {
        return 6;
    }

    @Override
    protected boolean shouldSkipLocation(RandomSource random, int dx, int y, int dz, int radius, boolean doubleTrunk) {
        return dx * dx + dz * dz > radius * radius + 1;
    }

    @Override
    protected void createFoliage(
            WorldGenLevel level,
            FoliageSetter setter,
            RandomSource random,
            TreeConfiguration config,
            int treeHeight,
            FoliageAttachment attachment,
            int foliageHeight,
            int leafRadius,
            int offset) {
        // With a zero offset this is the attachment position moved down one; AlmondTrunkPlacer
        // attaches one block above each trunk tip, so the anchor sits on the tip log.
        BlockPos anchor = attachment.pos().above(offset).below();
        // Radii scale with leafRadius but never drop below 0.85: a leafRadius of 2 gives 1.0, and
        // a leafRadius of 1 gives 0.85 rather than 0.5.
        double scale = Math.max(0.85, leafRadius / 2.0);
        Set<BlockPos> planned = new LinkedHashSet<>();

        // Scan down below the anchor to find the first solid, non-tree block
        int groundY = anchor.getY() - 1;
        // Stops at the first solid block that is not part of this tree, or at the world's minimum
        // height, which is never itself checked.
        while (groundY > level.getMinY()) {
            BlockPos check = new BlockPos(anchor.getX(), groundY, anchor.getZ());
            BlockState state = level.getBlockState(check);

            if (!state.isAir()
                    && !state.canBeReplaced()
                    && !state.is(ModBlocks.ALMOND_LEAVES)
                    && !isAlmondWood(state)) {
                break;
            }
            groundY--;
        }

        int trunkHeightAboveGround = anchor.getY() - groundY;
        // Trunks five or more blocks above ground get an extra crown layer two below the anchor;
        // shorter ones start one below.
        int minDy = trunkHeightAboveGround >= 5 ? -2 : -1;

        // Crown radius per layer, indexed by dy + 2
        double[] radii = {1.95, 1.70, 2.35, 2.45, 2.00, 1.45};
        for (int dy = minDy; dy <= 3; dy++) {

            // Layers less than three blocks above ground are left out, so low trunks carry no
            // leaves near the ground.
            if (anchor.getY() + dy - groundY < 3) continue;

            // For example, dy 2 reads radii[4] = 2.00, giving r = 2.0 at scale 1.0 and 1.7 at
            // scale 0.85; larger radii are clipped by the seven-by-seven square the loops cover.
            double r = radii[dy + 2] * scale;
            // Each layer shifts its circle centre by up to 0.15 blocks on each axis, so outlines
            // differ between layers.
            double jitterX = (random.nextDouble() - 0.5) * 0.3;
            double jitterZ = (random.nextDouble() - 0.5) * 0.3;
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    double distance = Math.hypot(dx - jitterX, dz - jitterZ);
                    if (distance > r) continue;
                    // Cells in the outer 0.3 of the radius are dropped with a 24% chance,
                    // roughening the edge.
                    if (distance > r - 0.3 && random.nextFloat() < 0.24F) continue;

                    BlockPos pos = anchor.offset(dx, dy, dz);
                    if (clearBelow(level, pos)) planned.add(pos);
                }
            }
        }

        // Shoots go two blocks out in three distinct directions, each a clockwise turn from the
        // last, so one horizontal side always gets none.
        Direction first = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        for (int arm = 0; arm < 3; arm++) {
            Direction d = first;
            for (int turn = 0; turn < arm; turn++) d = d.getClockWise();

            int dx = d.getStepX() * 2;
            int dz = d.getStepZ() * 2;
            for (int dy = 2; dy <= 3; dy++) {
                BlockPos shoot = anchor.offset(dx, dy, dz);
                if (clearBelow(level, shoot)) planned.add(shoot);

                // At the lower shoot level, each arm has an even chance of one extra leaf on its
                // clockwise side.
                if (dy == 2 && random.nextBoolean()) {
                    Direction side = d.getClockWise();
                    BlockPos leaf = shoot.relative(side);
                    if (clearBelow(level, leaf)) planned.add(leaf);
                }
            }
        }

        // Wraps leaves around almond wood one to three blocks below the anchor, skipping heights
        // under three above ground as the crown layers do.
        for (int dy = -3; dy <= -1; dy++) {
            int y = anchor.getY() + dy;
            if (y - groundY < 3) continue;

            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    BlockPos wood = anchor.offset(dx, dy, dz);
                    if (!isAlmondWood(level.getBlockState(wood))) continue;

                    for (Direction side : Direction.Plane.HORIZONTAL) {
                        BlockPos leaf = wood.relative(side);
                        // Keeps wrap leaves inside the crown's seven-by-seven column even when the
                        // wood sits on its edge.
                        if (Math.abs(leaf.getX() - anchor.getX()) <= 3
                                && Math.abs(leaf.getZ() - anchor.getZ()) <= 3
                                && clearBelow(level, leaf)) {
                            planned.add(leaf);
                        }
                    }
                }
            }
        }

        // Breadth-first search from leaves touching wood; only leaves within 6 steps are placed
        Map<BlockPos, Integer> distanceFromWood = new HashMap<>();
        Deque<BlockPos> queue = new ArrayDeque<>();

        // Seeds use all six directions, so a planned position directly above or below a log also
        // counts as touching wood.
        for (BlockPos pos : planned) {
            for (Direction direction : Direction.values()) {
                BlockState neighbor = level.getBlockState(pos.relative(direction));
                if (isAlmondWood(neighbor)) {
                    distanceFromWood.put(pos, 1);
                    queue.addLast(pos);
                    break;
                }
            }
        }

        while (!queue.isEmpty()) {
            BlockPos pos = queue.removeFirst();
            int nextDistance = distanceFromWood.get(pos) + 1;
            // A position at distance 6 is kept but does not spread further.
            if (nextDistance > 6) continue;

            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                // Spreading follows only planned positions; existing leaves never bridge a gap, so
                // a planned cluster cut off from wood is dropped entirely.
                if (planned.contains(next) && !distanceFromWood.containsKey(next)) {
                    distanceFromWood.put(next, nextDistance);
                    queue.addLast(next);
                }
            }
        }

        for (BlockPos pos : planned) {
            if (distanceFromWood.containsKey(pos)) {
                tryPlaceLeaf(level, setter, random, config, pos);
            }
        }
    }

    private static boolean isAlmondWood(BlockState state) {
        return state.is(ModBlocks.ALMOND_LOG) || state.is(ModBlocks.ALMOND_WOOD);
    }

    /**
     * Returns false when either of the two blocks below is solid and not part of this tree, so no
     * leaf is planned within two blocks above such a block.
     */
    private static boolean clearBelow(WorldGenLevel level, BlockPos pos) {
        for (int n = 1; n <= 2; n++) {
            BlockState below = level.getBlockState(pos.below(n));

            if (!below.isAir()
                    && !below.canBeReplaced()
                    && !below.is(ModBlocks.ALMOND_LEAVES)
                    && !isAlmondWood(below)) {
                return false;
            }
        }
        return true;
    }
}
