/*
 * Plans and places an olive trunk with a three-high 2x2 bole whose top layer leans one block to a
 * random side, a short central spire, and four zigzag limbs, one toward each horizontal direction.
 * The per-limb choices are drawn once, and planTree turns them into a map from log position to
 * axis for each lean direction tried in turn. The first plan that hasClearSpace accepts is built.
 * Nothing is placed before a plan passes, and the foliage attachments it returns sit one above
 * each limb tip and the spire.
 */
package dev.selnoren.common.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer.FoliageAttachment;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

public final class AncientOliveTrunkPlacer extends TrunkPlacer {
    public static final MapCodec<AncientOliveTrunkPlacer> CODEC = RecordCodecBuilder.mapCodec(instance -> trunkPlacerParts(instance).apply(instance, AncientOliveTrunkPlacer::new));
    /**
     * The shifted layer at y 2 and the split blocks at y 3 in planTree line up with this height of
     * 3.
     */
    private static final int BOLE_HEIGHT = 3;
    private static final int MAIN_LIMBS = 4;
    /**
     * Out of 100, so about 90% of limbs attach two blocks up on the shifted frame and the rest one
     * block up on the base frame.
     */
    private static final int THIRD_LEVEL_LIMB_CHANCE = 90;

    public AncientOliveTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) { super(baseHeight, heightRandA, heightRandB); }
    @Override protected TrunkPlacerType<?> type() { return ModTreePlacers.ANCIENT_OLIVE_TRUNK; }

    @Override
    public List<FoliageAttachment> placeTrunk(WorldGenLevel level, BiConsumer<BlockPos, BlockState> trunkSetter, RandomSource random, int treeHeight, BlockPos origin, TreeConfiguration config) {
        Direction leaningDirection = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        boolean twistsClockwise = random.nextBoolean();
        // Drawn before the retry loop so that every lean direction tried uses the same limb
        // shapes, only rotated.
        boolean[] kinkToLeft = new boolean[MAIN_LIMBS];
        boolean[] extendedLimb = new boolean[MAIN_LIMBS];
        int[] attachmentLevels = new int[MAIN_LIMBS];

        // Per limb: sideways kink, extra length and attachment height.
        for (int i = 0; i < MAIN_LIMBS; i++) {
            kinkToLeft[i] = random.nextBoolean();
            extendedLimb[i] = random.nextInt(4) == 0;
            attachmentLevels[i] = random.nextInt(100) < THIRD_LEVEL_LIMB_CHANCE ? 2 : 1;
        }

        // Try each lean direction in turn until the tree fits.
        for (int rotation = 0; rotation < MAIN_LIMBS; rotation++) {
            Direction mainDirection = leaningDirection;
            for (int i = 0; i < rotation; i++) mainDirection = mainDirection.getClockWise();

            AncientPlan plan = planTree(origin, mainDirection, twistsClockwise, kinkToLeft, extendedLimb, attachmentLevels);
            if (!hasClearSpace(level, origin, plan)) continue;

            // Place soil under the whole 2x2 footprint.
            for (int dx = 0; dx < 2; dx++) {
                // Soil goes only under the base frame, origin to origin + (1, 0, 1), one level
                // down.
                for (int dz = 0; dz < 2; dz++) placeBelowTrunkBlock(level, trunkSetter, random, origin.offset(dx, -1, dz), config);
            }

            for (var entry : plan.logs().entrySet()) {
                boolean placed = placeLog(level, trunkSetter, random, entry.getKey(), config, state -> state.setValue(RotatedPillarBlock.AXIS, entry.getValue()));
                // A refused log ends the call with no attachments, so no foliage is grown.
                if (!placed) return List.of();
            }
            List<FoliageAttachment> attachments = new ArrayList<>(MAIN_LIMBS + 1);
            // The tips set holds the four limb tips plus the central spire, hence the capacity
            // MAIN_LIMBS + 1; each attachment has radius offset 0.
            for (BlockPos tip : plan.tips()) attachments.add(new FoliageAttachment(tip.above(), 0, false));
            return attachments;
        }
        return List.of();
    }

    private static AncientPlan planTree(BlockPos origin, Direction mainDirection, boolean twistsClockwise, boolean[] kinkToLeft, boolean[] extendedLimb, int[] attachmentLevels) {
        Map<BlockPos, Direction.Axis> logs = new LinkedHashMap<>();
        Set<BlockPos> tips = new LinkedHashSet<>();
        // split is the base frame moved one block toward the lean; its 2x2 forms the bole's top
        // layer and carries the level-2 limbs.
        BlockPos split = origin.relative(mainDirection);

        // Short 2x2 bole; its top layer is shifted one block toward the lean.
        for (int y = 0; y < BOLE_HEIGHT; y++) {
            BlockPos frame = y == 2 ? split : origin;
            for (int dx = 0; dx < 2; dx++) for (int dz = 0; dz < 2; dz++) logs.put(frame.offset(dx, y, dz), Direction.Axis.Y);
        }
        // Two blocks at y 3 over the shifted frame at its (0,1) and (1,1) cells; the second one
        // rises into the central tip at y 4.
        BlockPos splitTop = split.offset(0, 3, 1);
        BlockPos centralTipBase = split.offset(1, 3, 1);
        logs.put(splitTop, Direction.Axis.Y);
        logs.put(centralTipBase, Direction.Axis.Y);
        BlockPos centralTip = centralTipBase.above();
        logs.put(centralTip, Direction.Axis.Y);

        for (int i = 0; i < MAIN_LIMBS; i++) {
            // Limb i turns i quarter turns from the lean in the twist's sense, so the four limbs
            // face four different sides.
            Direction branchDirection = rotated(mainDirection, twistsClockwise, i);
            int attachment = attachmentLevels[i];
            BlockPos frame = attachment == 2 ? split : origin;
            // Even limbs start from the second block along the frame's face, odd ones from the
            // first.
            BlockPos attachmentPoint = edgeOf(frame, branchDirection, i % 2 == 0 ? 1 : 0).above(attachment);

            // For origin (0,64,0) leaning north at attachment 2, limb 0 starts from (1,66,-1), its
            // base is (1,66,-2) on Z, then (1,67,-2), and without a kink (1,67,-3) and (1,68,-3),
            // which is the tip.
            BlockPos base = attachmentPoint.relative(branchDirection);
            // putIfAbsent keeps the first axis given to a block, so a limb that runs into the bole
            // or into another limb leaves that log unchanged.
            logs.putIfAbsent(base, branchDirection.getAxis());
            BlockPos cursor = base.above();
            logs.putIfAbsent(cursor, Direction.Axis.Y);

            // A kink turns the step sideways, clockwise when the tree twists clockwise; otherwise
            // the step goes straight out.
            Direction kink = kinkToLeft[i] ? (twistsClockwise ? branchDirection.getClockWise() : branchDirection.getCounterClockWise()) : branchDirection;
            cursor = cursor.relative(kink);
            logs.putIfAbsent(cursor, kink.getAxis());
            cursor = cursor.above();
            logs.putIfAbsent(cursor, Direction.Axis.Y);
            if (extendedLimb[i]) {
                cursor = cursor.relative(branchDirection);
                logs.putIfAbsent(cursor, branchDirection.getAxis());
                cursor = cursor.above();
                logs.putIfAbsent(cursor, Direction.Axis.Y);
            }
            tips.add(cursor);
        }
        tips.add(centralTip);
        return new AncientPlan(logs, tips);
    }

    private static Direction rotated(Direction initial, boolean clockwise, int rotations) {
        Direction result = initial;
        for (int i = 0; i < rotations; i++) result = clockwise ? result.getClockWise() : result.getCounterClockWise();
        return result;
    }

    /**
     * Picks the block of the 2x2 frame on the face toward direction, and side chooses which of its
     * two blocks; EAST with side 1 gives frame + (1,0,1). Any direction other than north, south or
     * east is handled as west.
     */
    private static BlockPos edgeOf(BlockPos frame, Direction direction, int side) {
        if (direction == Direction.NORTH) return frame.offset(side, 0, 0);
        if (direction == Direction.SOUTH) return frame.offset(side, 0, 1);
        if (direction == Direction.EAST) return frame.offset(1, 0, side);
        return frame.offset(0, 0, side);
    }

    /**
     * Every planned log must be replaceable, and so must a disc with dx² + dz² ≤ 25 on the five
     * layers around each tip, ignoring planned logs; one blocked block rejects the plan.
     */
    private static boolean hasClearSpace(WorldGenLevel level, BlockPos origin, AncientPlan plan) {
        for (BlockPos pos : plan.logs().keySet()) if (!canReplace(level, pos)) return false;
        // Check a round crown area around each tip, skipping layers close to the ground.
        for (BlockPos tip : plan.tips()) {
            for (int dy = -2; dy <= 2; dy++) {
                BlockPos layer = tip.above(dy);
                // Layers less than 3 above the soil level origin.y - 1 are skipped: with origin y
                // 64, y 65 is skipped and y 66 checked.
                if (layer.getY() - (origin.getY() - 1) < 3) continue;
                for (int dx = -5; dx <= 5; dx++) {
                    for (int dz = -5; dz <= 5; dz++) {
                        if (dx * dx + dz * dz > 25) continue;
                        BlockPos pos = layer.offset(dx, 0, dz);
                        if (plan.logs().containsKey(pos)) continue;
                        if (!canReplace(level, pos)) return false;
                    }
                }
            }
        }
        return true;
    }
    private static boolean canReplace(WorldGenLevel level, BlockPos pos) {
        // The same test that placeLog makes, so a plan that passes is never left half-built.
        return TreeFeature.validTreePos(level, pos);
    }

    private record AncientPlan(Map<BlockPos, Direction.Axis> logs, Set<BlockPos> tips) {}
}
