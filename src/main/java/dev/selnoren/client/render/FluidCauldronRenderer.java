/*
 * Draws the liquid surface in a fluid cauldron. During extraction it copies the block entity's
 * fluid id, variant and amount, plus the water tint at its position, into a State. On submit it
 * passes them, with fixed bounds, to LiquidSurfaceVisuals. Unlike the barrel and tub renderers it
 * has no waterlogged check, so the stored amount is what gets drawn.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class FluidCauldronRenderer implements BlockEntityRenderer<FluidCauldronBlockEntity, FluidCauldronRenderer.State> {
    public FluidCauldronRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(FluidCauldronBlockEntity blockEntity, State state, float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        state.amount = blockEntity.getAmount();
        state.fluidId = blockEntity.getFluidId();
        state.fluid = blockEntity.getFluidVariant();
        // Falls back to the constant tint while no client level is loaded.
        state.waterTint = Minecraft.getInstance().level == null ? 0xFF3F76E4
                : BlockTintSources.water().colorInWorld(Blocks.WATER_CAULDRON.defaultBlockState(), Minecraft.getInstance().level, blockEntity.getBlockPos());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState camera) {
        // The surface spans 0.12625 to 0.87375 on X and Z and rises from 7/16 to 15/16; a
        // quarter-full cauldron puts it at 0.4375 + 0.5 × 0.25 = 0.5625.
        LiquidSurfaceVisuals.submit(state.fluidId, state.fluid, state.amount, FluidCauldronBlockEntity.CAPACITY,
                0.12625f, 0.87375f, 0.12625f, 0.87375f,
                7.0f / 16.0f, 15.0f / 16.0f, state.waterTint, state.lightCoords,
                poseStack, queue);
    }

    /**
     * Defaults to an empty id, a blank variant and amount 0, which draw nothing until the first
     * extraction.
     */
    public static final class State extends BlockEntityRenderState {
        private String fluidId = "";
        private FluidVariant fluid = FluidVariant.blank();
        private int amount;
        private int waterTint = 0xFF3F76E4;
    }
}
