/*
 * Plans and places an almond trunk that leans one block sideways, turns once and, in one tree in
 * five, splits into a second arm. placeTrunk picks shape and height once, then builds a plan with
 * planTree for each of the four lean directions in turn and places the first one canPlacePlan
 * accepts. It returns one foliage attachment above each tip, or an empty list when no direction
 * fits.
 */
package dev.selnoren.common.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

public final class AlmondTrunkPlacer extends TrunkPlacer {
    private static final int FORK_VARIANT_CHANCE = 5;
    private static final int TALL_SINGLE_CHANCE = 4;
    public static final MapCodec<AlmondTrunkPlacer> CODEC =
            RecordCodecBuilder.mapCodec(instance -> trunkPlacerParts(instance).apply(instance, AlmondTrunkPlacer::new));

    public AlmondTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
    }

    @Override
    protected TrunkPlacerType<?> type() {
        return ModTreePlacers.ALMOND_TRUNK;
    }

    @Override
    public List<FoliagePlacer.FoliageAttachment> placeTrunk(
            WorldGenLevel level,
            BiConsumer<BlockPos, BlockState> trunkSetter,
            RandomSource random,
            int treeHeight,
            BlockPos origin,
            TreeConfiguration config) {
        List<FoliagePlacer.FoliageAttachment> crowns = new ArrayList<>(2);

        boolean forked = random.nextInt(FORK_VARIANT_CHANCE) == 0;
        // Forked trees are 4 or 5 tall with even odds; unforked ones are 6 tall one time in four,
        // otherwise 4 or 5.
        int trunkHeight = (!forked && random.nextInt(TALL_SINGLE_CHANCE) == 0) ? 6 : 4 + random.nextInt(2);
        Direction firstLean = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        boolean clockwise = random.nextBoolean();
        boolean upperKink = random.nextBoolean();

        // Try each horizontal lean direction until the planned trunk fits
        for (int attempt = 0; attempt < 4; attempt++) {
            // Attempt n rotates the first lean clockwise n times, covering all four directions;
            // turn stays perpendicular to lean, on the side chosen before the loop.
            Direction lean = firstLean;
            for (int rotation = 0; rotation < attempt; rotation++) {
                lean = lean.getClockWise();
            }
            Direction turn = clockwise ? lean.getClockWise() : lean.getCounterClockWise();
            AlmondPlan plan = planTree(origin, trunkHeight, forked, lean, turn, upperKink);

            if (!canPlacePlan(level, origin, plan.barkPositions())) continue;

            // Nothing is placed until a plan passes; the origin log is not part of the plan and
            // goes in right after the block beneath it.
            placeBelowTrunkBlock(level, trunkSetter, random, origin.below(), config);
            // A failed log returns the still-empty list, so no foliage is grown.
            if (!placeLog(level, trunkSetter, random, origin, config)) return crowns;

            for (BlockPos position : plan.barkPositions()) {
                if (!placeLog(level, trunkSetter, random, position, config)) return crowns;
            }

            crowns.add(new FoliagePlacer.FoliageAttachment(plan.mainTip().above(), 0, false));
            if (plan.secondaryTip() != null) {
                crowns.add(new FoliagePlacer.FoliageAttachment(plan.secondaryTip().above(), 0, false));
            }

            return crowns;
        }

        // Reached only when all four directions fail: no trunk and no crown.
        return crowns;
    }

    /**
     * For height 4, the first bark block sits above the origin, the next steps along lean, two
     * more rise to three above the origin, then one steps along turn, ending at lean plus turn,
     * three up; height 5 adds one more up, and height 6 adds an optional second lean step and ends
     * five above the origin. The fork leaves the first bark block opposite turn, rises, steps out
     * again and ends three up, two blocks out.
     */
    private AlmondPlan planTree(BlockPos origin, int height, boolean forked, Direction lean, Direction turn, boolean upperKink) {
        List<BlockPos> bark = new ArrayList<>(16);
        BlockPos forkBase = origin.above();
        bark.add(forkBase);

        BlockPos lowSide = forkBase.relative(lean);
        bark.add(lowSide);
        BlockPos raisedStem = lowSide.above();
        bark.add(raisedStem);
        BlockPos mainTip = raisedStem.above();
        bark.add(mainTip);

        mainTip = mainTip.relative(turn);
        bark.add(mainTip);
        if (height >= 5) {
            mainTip = mainTip.above();
            bark.add(mainTip);
        }
        if (height == 6) {
            if (upperKink) {
                mainTip = mainTip.relative(lean);
                bark.add(mainTip);
            }
            mainTip = mainTip.above();
            bark.add(mainTip);
        }

        BlockPos secondaryTip = null;
        if (forked) {
            Direction secondary = turn.getOpposite();
            BlockPos lowerFork = forkBase.relative(secondary);
            bark.add(lowerFork);

            BlockPos raisedFork = lowerFork.above();
            bark.add(raisedFork);
            BlockPos outerFork = raisedFork.relative(secondary);
            bark.add(outerFork);
            secondaryTip = outerFork.above();
            bark.add(secondaryTip);
        }

        return new AlmondPlan(bark, mainTip, secondaryTip);
    }

    /**
     * Fails on any repeated position, including one equal to the origin, which is seeded first,
     * and on any position TreeFeature.validTreePos rejects.
     */
    private static boolean canPlacePlan(WorldGenLevel level, BlockPos origin, List<BlockPos> positions) {
        Set<BlockPos> seen = new HashSet<>();
        seen.add(origin);
        for (BlockPos position : positions) {
            if (!seen.add(position)) return false;
            if (!TreeFeature.validTreePos(level, position)) return false;
        }
        return true;
    }

    /**
     * secondaryTip is null unless forked.
     */
    private record AlmondPlan(List<BlockPos> barkPositions, BlockPos mainTip, BlockPos secondaryTip) {}
}
