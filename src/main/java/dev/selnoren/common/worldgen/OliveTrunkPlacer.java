/*
 * Builds a short, bent olive trunk and returns the foliage attachment points for its crowns.
 * placeTrunk rolls a shape once, then for each of up to four horizontal lean directions builds the
 * bark list with planTree and screens it with canPlacePlan. The first lean whose plan fits is
 * placed, origin first and then the list in order. A rejected lean places nothing, and if all four
 * are rejected the returned list is empty.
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

public final class OliveTrunkPlacer extends TrunkPlacer {
    /**
     * One olive in ten is forked.
     */
    private static final int FORK_VARIANT_CHANCE = 10;
    /**
     * Rolled only for unforked trees.
     */
    private static final int TALL_SINGLE_CHANCE = 10;

    public static final MapCodec<OliveTrunkPlacer> CODEC = RecordCodecBuilder.mapCodec(instance -> trunkPlacerParts(instance)
            .apply(instance, OliveTrunkPlacer::new));

    public OliveTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
    }

    @Override
    protected TrunkPlacerType<?> type() {
        return ModTreePlacers.OLIVE_TRUNK;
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
        // Shares: forked 10% (5% each at heights 4 and 5); of the unforked 90%, one in ten (9%
        // overall) gets height 6 and the rest split 40.5% each between 4 and 5. Heights 4 and 5
        // thus come to 45.5% each.
        int trunkHeight = !forked && random.nextInt(TALL_SINGLE_CHANCE) == 0 ? 6 : 4 + random.nextInt(2);
        Direction firstLean = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        boolean clockwise = random.nextBoolean();
        boolean upperKink = random.nextBoolean();

        // Try each of the four horizontal lean directions until the whole trunk fits.
        for (int attempt = 0; attempt < 4; attempt++) {
            // Example: a rolled lean of south gives south, west, north, east on attempts 0 to 3.
            Direction lean = firstLean;
            for (int rotation = 0; rotation < attempt; rotation++) {
                lean = lean.getClockWise();
            }
            // The turn is always perpendicular to the lean, on the side fixed once by clockwise.
            Direction turn = clockwise ? lean.getClockWise() : lean.getCounterClockWise();
            OlivePlan plan = planTree(origin, trunkHeight, forked, lean, turn, upperKink);
            if (!canPlacePlan(level, origin, plan.barkPositions())) {
                continue;
            }

            // Sets the block under the origin through the standard TrunkPlacer helper before any
            // log is placed.
            placeBelowTrunkBlock(level, trunkSetter, random, origin.below(), config);
            // The origin is not screened by canPlacePlan, so a failure here returns the
            // still-empty list.
            if (!placeLog(level, trunkSetter, random, origin, config)) {
                return crowns;
            }
            for (BlockPos position : plan.barkPositions()) {
                if (!placeLog(level, trunkSetter, random, position, config)) {
                    return crowns;
                }
            }

            // If the foliage offset is 0, the olive foliage placer puts its anchor back on this
            // tip log.
            crowns.add(new FoliagePlacer.FoliageAttachment(plan.mainTip().above(), 0, false));
            if (plan.secondaryTip() != null) {
                crowns.add(new FoliagePlacer.FoliageAttachment(plan.secondaryTip().above(), 0, false));
            }
            return crowns;
        }
        return crowns;
    }

    /**
     * Trace for height 6 with upperKink, lean south (+Z) and turn west (-X): (0,1,0), (0,1,1),
     * (0,2,1), (0,3,1), (-1,3,1), (-1,4,1), kink (-1,4,2), then (-1,5,2) as the main tip, giving a
     * crown at (-1,6,2).
     */
    private OlivePlan planTree(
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
        // With turn west, the fork goes east: (1,1,0), (1,2,0), (2,2,0), tip (2,3,0), clear of the
        // main branch.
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
        return new OlivePlan(bark, mainTip, secondaryTip);
    }

    // Rejects plans that overlap themselves or hit a block that a log may not replace.
    private static boolean canPlacePlan(WorldGenLevel level, BlockPos origin, List<BlockPos> positions) {
        // Origin is seeded so a plan that revisits the trunk base counts as an overlap.
        Set<BlockPos> seen = new HashSet<>();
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
     * secondaryTip is null unless the tree is forked.
     */
    private record OlivePlan(List<BlockPos> barkPositions, BlockPos mainTip, BlockPos secondaryTip) {
    }
}
