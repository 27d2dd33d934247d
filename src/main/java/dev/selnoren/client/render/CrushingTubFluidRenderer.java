/*
 * Draws a crushing tub's contents: stacked copies of the input item, then the liquid surface.
 * extractRenderState resolves the input item's model into the State and copies its count, the
 * fluid id, the amount and a water tint sampled at the tub's position. submit lays out the item
 * layers, then passes the fluid values to LiquidSurfaceVisuals. When the tub is waterlogged, both
 * the item count and the amount are zeroed, so neither items nor liquid are drawn.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.selnoren.common.block.entity.CrushingTubBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class CrushingTubFluidRenderer implements BlockEntityRenderer<CrushingTubBlockEntity, CrushingTubFluidRenderer.State> {
    public CrushingTubFluidRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CrushingTubBlockEntity blockEntity, State state, float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        ItemStack input = blockEntity.getInput();
        state.inputCount = blockEntity.getBlockState().getValue(BlockStateProperties.WATERLOGGED) ? 0 : input.getCount();
        // The model is updated even when the count has been zeroed; the hash of the block position
        // is the seed, so any random model choice stays fixed for each tub.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state.inputModel, input, ItemDisplayContext.NONE,
                blockEntity.getLevel(), null, blockEntity.getBlockPos().hashCode());
        state.amount = blockEntity.getBlockState().getValue(BlockStateProperties.WATERLOGGED) ? 0 : blockEntity.getAmount();
        state.fluidId = blockEntity.getFluidId();
        state.waterTint = Minecraft.getInstance().level == null ? 0xFF3F76E4
                : BlockTintSources.water().colorInWorld(Blocks.WATER_CAULDRON.defaultBlockState(), Minecraft.getInstance().level, blockEntity.getBlockPos());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.inputCount > 0 && !state.inputModel.isEmpty()) {
            // One stacked layer per 8 input items, at most 8 layers
            int layers = Math.min(8, (state.inputCount + 7) / 8);
            // For example, 20 items give (20 + 7) / 8 = 3 layers, and 57 or more items reach the
            // cap of 8.
            for (int i = 0; i < layers; i++) {
                poseStack.pushPose();
                // Each layer sits 1/16 above the previous one, starting from 0.09 and centred in
                // the block, and is turned a further 37 degrees about Y so the copies do not line
                // up.
                poseStack.translate(0.5D, 0.09D + i * 0.0625D, 0.5D);
                poseStack.rotate(Axis.YP.rotationDegrees(i * 37.0F));
                // Tilting by -90 degrees about X lays the item flat before it is scaled to half
                // size.
                poseStack.rotate(Axis.XP.rotationDegrees(-90.0F));
                poseStack.scale(0.5F, 0.5F, 0.5F);
                state.inputModel.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
                // Popping restores the pose, so offsets do not build up across layers or carry
                // into the fluid draw below.
                poseStack.popPose();
            }
        }
        // This uses the overload without a variant, so a fluid id missing from the surface table
        // is drawn opaque white; a full tub puts the surface at 8.5/16.
        LiquidSurfaceVisuals.submit(state.fluidId, state.amount, CrushingTubBlockEntity.CAPACITY, 0.063125f, 0.936875f,
                0.063125f, 0.936875f, 1.1f / 16.0f, 8.5f / 16.0f,
                state.waterTint, state.lightCoords, poseStack, collector);
    }

    public static final class State extends BlockEntityRenderState {
        private String fluidId = "";
        /**
         * Final and reused: each extraction overwrites this model state in place.
         */
        private final ItemStackRenderState inputModel = new ItemStackRenderState();
        private int inputCount;
        private int amount;
        private int waterTint = 0xFF3F76E4;
    }
}
