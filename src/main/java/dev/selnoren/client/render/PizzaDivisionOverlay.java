/*
 * Each frame, extraction scans a box around the camera for fully staged pizza dough with a nonzero
 * division, but only while the main hand holds the rolling pin or an active, non-planned topping
 * item. The guides are stored under a render-state key. The submit pass reads them back, moves
 * each to camera-relative space and emits thin dark boxes: one bar through the centre, plus up to
 * two half-cuts picked by division bits and oriented by the stored facing.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.pizza.PizzaToppingCatalog;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws division guides over nearby pizza dough: a thin bar across the dough and radial cuts on
 * only the selected sides. Extraction gathers nearby states; rendering merely submits the
 * precomputed debug geometry.
 */
public final class PizzaDivisionOverlay {
    /**
     * Carries the guide list from extraction to submission. Extraction writes it on every call,
     * storing an empty list when nothing should show.
     */
    private static final RenderStateDataKey<List<Guide>> GUIDES = RenderStateDataKey.create(
            () -> "selnoren pizza division guides");
    /**
     * Inset edges of the lines in block units run from 2.25/16 = 0.140625 to 13.75/16 = 0.859375,
     * so the lines stop short of the block border.
     */
    private static final double MIN = 2.25D / 16.0D;
    private static final double MAX = 13.75D / 16.0D;
    private static final double MID = 0.5D;
    /**
     * Each line is 2/150 blocks wide, about 0.013, and is centred on MID.
     */
    private static final double LINE_HALF_WIDTH = 1.0D / 150.0D;
    /**
     * A slab 0.002 blocks thick, about 0.067 blocks above the block's base, where every line is
     * drawn.
     */
    private static final double Y_MIN = 0.0665D;
    private static final double Y_MAX = 0.0685D;
    private static final int COLOR = 0xDD000000;
    /**
     * The scan covers 17 by 17 columns and 9 layers, which is 2601 block lookups per frame while a
     * relevant item is held.
     */
    private static final int HORIZONTAL_RADIUS = 8;
    private static final int VERTICAL_RADIUS = 4;

    private PizzaDivisionOverlay() {
    }

    public static void register() {
        LevelExtractionEvents.END_EXTRACTION.register(PizzaDivisionOverlay::extract);
        LevelRenderEvents.COLLECT_SUBMITS.register(PizzaDivisionOverlay::submit);
    }

    /**
     * The caller checks only the main hand. A topping item counts only if the catalog maps its
     * registry key to a type that is neither planned nor inactive. An empty stack returns early.
     */
    private static boolean isRelevantHeldItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(ModItems.ROLLING_PIN)) {
            return true;
        }
        return PizzaToppingCatalog.findNativeItem(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                .filter(type -> !type.planned() && PizzaToppingCatalog.isActiveType(type.id()))
                .isPresent();
    }

    private static void extract(LevelExtractionContext context) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !isRelevantHeldItem(player.getMainHandItem())) {
            // Storing an empty list instead of returning leaves submit nothing to draw for this
            // frame.
            context.levelState().setData(GUIDES, List.of());
            return;
        }

        Vec3 camera = context.levelState().cameraRenderState.pos;
        // Flooring rather than truncating keeps negative coordinates in the right block: -0.5
        // becomes -1, not 0.
        int centerX = (int) Math.floor(camera.x);
        int centerY = (int) Math.floor(camera.y);
        int centerZ = (int) Math.floor(camera.z);
        List<Guide> result = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = centerY - VERTICAL_RADIUS; y <= centerY + VERTICAL_RADIUS; y++) {
            for (int x = centerX - HORIZONTAL_RADIUS; x <= centerX + HORIZONTAL_RADIUS; x++) {
                for (int z = centerZ - HORIZONTAL_RADIUS; z <= centerZ + HORIZONTAL_RADIUS; z++) {
                    cursor.set(x, y, z);
                    BlockState state = context.level().getBlockState(cursor);
                    if (state.is(ModBlocks.PIZZA_DOUGH)
                            && state.getValue(PizzaDoughBlock.STAGE) == PizzaDoughBlock.MAX_STAGE) {
                        int division = state.getValue(PizzaDoughBlock.DIVISION);
                        if (division != 0) {
                            // The cursor is mutable and reused across the loop, so each guide
                            // needs its own immutable position.
                            result.add(new Guide(new BlockPos(x, y, z), division,
                                    state.getValue(PizzaDoughBlock.DIVISION_FACING)));
                        }
                    }
                }
            }
        }
        // An immutable copy keeps the stored render state from changing after extraction.
        context.levelState().setData(GUIDES, List.copyOf(result));
    }

    private static void submit(LevelRenderContext context) {
        List<Guide> guides = context.levelState().getData(GUIDES);
        if (guides == null || guides.isEmpty()) {
            return;
        }
        Vec3 camera = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        for (Guide guide : guides) {
            poseStack.pushPose();
            // Once translated, the guide's block corner is the local origin, so the box
            // coordinates can stay in block units.
            poseStack.translate(guide.pos().getX() - camera.x, guide.pos().getY() - camera.y, guide.pos().getZ() - camera.z);
            context.submitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.debugFilledBox(),
                    (pose, consumer) -> submitGuide(pose, consumer, guide));
            poseStack.popPose();
        }
    }

    private static void submitGuide(PoseStack.Pose pose, VertexConsumer consumer,
            Guide guide) {
        Direction facing = guide.facing();
        // The centre bar runs along z when facing north or south, and along x otherwise.
        boolean northSouth = facing == Direction.NORTH || facing == Direction.SOUTH;
        if (northSouth) {
            filledBox(pose, consumer, MID - LINE_HALF_WIDTH, Y_MIN, MIN,
                    MID + LINE_HALF_WIDTH, Y_MAX, MAX);
        } else {
            filledBox(pose, consumer, MIN, Y_MIN, MID - LINE_HALF_WIDTH,
                    MAX, Y_MAX, MID + LINE_HALF_WIDTH);
        }
        // Bit 2 adds the left half-cut and bit 4 the right, so division 6 draws both. Bit 1 plays
        // no part in the cuts.
        if ((guide.division() & 2) != 0) {
            submitHalfCut(pose, consumer, facing, false);
        }
        if ((guide.division() & 4) != 0) {
            submitHalfCut(pose, consumer, facing, true);
        }
    }

    private static void submitHalfCut(PoseStack.Pose pose, VertexConsumer consumer,
            Direction facing, boolean rightHalf) {
        // A quarter turn clockwise, seen from above, gives the right-hand direction. For NORTH,
        // step (0, -1) yields right (1, 0), so the right cut runs from MID to MAX along x.
        int rightX = -facing.getStepZ();
        int rightZ = facing.getStepX();
        int sign = rightHalf ? 1 : -1;
        // A vertical facing has no horizontal step, so neither branch runs and no cut is drawn.
        if (rightX != 0) {
            // The product picks the end on the requested side. Min and max keep the box corners
            // ordered whichever end that is.
            double endX = sign * rightX > 0 ? MAX : MIN;
            filledBox(pose, consumer, Math.min(MID, endX), Y_MIN, MID - LINE_HALF_WIDTH,
                    Math.max(MID, endX), Y_MAX, MID + LINE_HALF_WIDTH);
        } else if (rightZ != 0) {
            double endZ = sign * rightZ > 0 ? MAX : MIN;
            filledBox(pose, consumer, MID - LINE_HALF_WIDTH, Y_MIN, Math.min(MID, endZ),
                    MID + LINE_HALF_WIDTH, Y_MAX, Math.max(MID, endZ));
        }
    }

    private static void filledBox(PoseStack.Pose pose, VertexConsumer consumer, double x0, double y0, double z0,
            double x1, double y1, double z1) {
        float xMin = (float) x0, xMax = (float) x1;
        float yMin = (float) y0, yMax = (float) y1;
        float zMin = (float) z0, zMax = (float) z1;
        // Six quads, one per face of the box.
        point(pose, consumer, xMin, yMin, zMin); point(pose, consumer, xMax, yMin, zMin);
        point(pose, consumer, xMax, yMax, zMin); point(pose, consumer, xMin, yMax, zMin);
        point(pose, consumer, xMax, yMin, zMax); point(pose, consumer, xMin, yMin, zMax);
        point(pose, consumer, xMin, yMax, zMax); point(pose, consumer, xMax, yMax, zMax);
        point(pose, consumer, xMin, yMin, zMax); point(pose, consumer, xMin, yMin, zMin);
        point(pose, consumer, xMin, yMax, zMin); point(pose, consumer, xMin, yMax, zMax);
        point(pose, consumer, xMax, yMin, zMin); point(pose, consumer, xMax, yMin, zMax);
        point(pose, consumer, xMax, yMax, zMax); point(pose, consumer, xMax, yMax, zMin);
        point(pose, consumer, xMin, yMax, zMin); point(pose, consumer, xMax, yMax, zMin);
        point(pose, consumer, xMax, yMax, zMax); point(pose, consumer, xMin, yMax, zMax);
        point(pose, consumer, xMin, yMin, zMax); point(pose, consumer, xMax, yMin, zMax);
        point(pose, consumer, xMax, yMin, zMin); point(pose, consumer, xMin, yMin, zMin);
    }

    private static void point(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float z) {
        // Every vertex gets the same colour and is transformed by the current pose.
        consumer.addVertex(pose, x, y, z).setColor(COLOR);
    }

    /**
     * One dough block's guide: its position, its division bits, and the facing that orients the
     * bar and the cuts.
     */
    private record Guide(BlockPos pos, int division, Direction facing) {
    }
}
