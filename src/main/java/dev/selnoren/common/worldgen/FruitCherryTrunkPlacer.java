/*
 * Builds a short, bent fruit cherry trunk from logs and returns where the foliage placer should
 * grow crowns. placeTrunk rolls the shape once (fork, height 4 to 6, lean, turn side, upper kink),
 * then asks planTree for the full bark list for each horizontal lean in turn, starting at the
 * rolled one. canPlacePlan screens every planned position before any block is set, and the first
 * plan that passes is placed log by log. The returned attachments sit one block above the main tip
 * and, for forked trees, above the secondary tip; an empty list means no crown.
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

public final class FruitCherryTrunkPlacer extends TrunkPlacer {
    /**
     * One tree in five is forked, since nextInt(5) == 0 has a one-in-five chance.
     */
    private static final int FORK_VARIANT_CHANCE = 5;
    /**
     * Rolled only for unforked trees: one in four of them gets height 6.
     */
    private static final int TALL_SINGLE_CHANCE = 4;

    public static final MapCodec<FruitCherryTrunkPlacer> CODEC = RecordCodecBuilder.mapCodec(instance -> trunkPlacerParts(instance)
            .apply(instance, FruitCherryTrunkPlacer::new));

    public FruitCherryTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
    }

    @Override
    protected TrunkPlacerType<?> type() {
        return ModTreePlacers.FRUIT_CHERRY_TRUNK;
    }

    @Override
    public List<FoliagePlacer.FoliageAttachment> placeTrunk(
            WorldGenLevel level,
            BiConsumer<BlockPos, BlockState> trunkSetter,
            RandomSource random,
            int treeHeight,
            BlockPos origin,
            TreeConfiguration config
    ) {
        List<FoliagePlacer.FoliageAttachment> crowns = new ArrayList<>(2);
        boolean forked = random.nextInt(FORK_VARIANT_CHANCE) == 0;
        // Forked trees skip the tall roll by short-circuit and get 4 or 5. Overall: 20% forked
        // (10% each at 4 and 5), 20% tall singles at 6, and 30% each unforked at 4 and 5, so
        // heights 4 and 5 come to 40% each.
        int trunkHeight = !forked && random.nextInt(TALL_SINGLE_CHANCE) == 0 ? 6 : 4 + random.nextInt(2);
        // These rolls happen once, so every retry below keeps the same shape and only rotates it.
        Direction firstLean = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        boolean clockwise = random.nextBoolean();
        boolean upperKink = random.nextBoolean();

        // Try each of the four horizontal lean directions until the whole trunk fits.
        for (int attempt = 0; attempt < 4; attempt++) {
            // Attempt k turns the rolled lean clockwise k times, so the four attempts cover each
            // horizontal direction exactly once.
            Direction lean = firstLean;
            for (int rotation = 0; rotation < attempt; rotation++) {
                lean = lean.getClockWise();
            }
            // The turn is recomputed from each new lean with the same clockwise flag, so the bend
            // keeps its handedness as the tree rotates.
            Direction turn = clockwise ? lean.getClockWise() : lean.getCounterClockWise();
            FruitCherryPlan plan = planTree(origin, trunkHeight, forked, lean, turn, upperKink);
            // A rejected plan sets no blocks; placement only starts once every bark position has
            // passed.
            if (!canPlacePlan(level, origin, plan.barkPositions())) {
                continue;
            }

            placeBelowTrunkBlock(level, trunkSetter, random, origin.below(), config);
            // The origin is not in the bark list and canPlacePlan does not test it, so it is
            // checked here; on failure the list is still empty and no crown is attached.
            if (!placeLog(level, trunkSetter, random, origin, config)) {
                return crowns;
            }
            for (BlockPos position : plan.barkPositions()) {
                // A log that cannot be placed returns the empty list; logs already set stay in the
                // level.
                if (!placeLog(level, trunkSetter, random, position, config)) {
                    return crowns;
                }
            }

            crowns.add(new FoliagePlacer.FoliageAttachment(plan.mainTip().above(), 0, false));
            if (plan.secondaryTip() != null) {
                crowns.add(new FoliagePlacer.FoliageAttachment(plan.secondaryTip().above(), 0, false));
            }
            return crowns;
        }
        // Reached only when all four leans were rejected, so nothing was placed.
        return crowns;
    }

    /**
     * Builds bark in placement order from origin O: O+1 up, one step along lean, two blocks up
     * that column, then one step along turn. Example, lean north (-Z) and turn east (+X), height
     * 4: (0,1,0), (0,1,-1), (0,2,-1), (0,3,-1), (1,3,-1), so the crown attaches at (1,4,-1).
     * Height 5 adds one block up; height 6 adds another, first shifted one more step along lean
     * when upperKink is set.
     */
    private FruitCherryPlan planTree(
            BlockPos origin,
            int height,
            boolean forked,
            Direction lean,
            Direction turn,
            boolean upperKink
    ) {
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
        // The fork leaves forkBase opposite the turn, away from the main branch: with turn east it
        // runs (-1,1,0), (-1,2,0), (-2,2,0), tip (-2,3,0). Plans hold 5 to 12 positions.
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
        return new FruitCherryPlan(bark, mainTip, secondaryTip);
    }

    // Rejects plans that overlap themselves or hit a block that a log may not replace.
    private static boolean canPlacePlan(WorldGenLevel level, BlockPos origin, List<BlockPos> positions) {
        Set<BlockPos> seen = new HashSet<>();
        // Seeding the origin makes a plan that returns to the trunk base count as an overlap.
        seen.add(origin);
        for (BlockPos position : positions) {
            if (!seen.add(position)) {
                return false;
            }
            if (!TreeFeature.validTreePos(level, position)) {
                return false;
            }
        }
        return true;
    }

    /**
     * secondaryTip is null for unforked trees; placeTrunk checks this before adding a second
     * crown.
     */
    private record FruitCherryPlan(List<BlockPos> barkPositions, BlockPos mainTip, BlockPos secondaryTip) {
    }
}
