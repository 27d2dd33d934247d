/*
 * Draws the liquid surface inside a barrel. extractRenderState copies the barrel's fluid id, fluid
 * variant and amount into a State, along with the water tint sampled at the barrel's position.
 * submit then passes those values, with fixed bounds, to LiquidSurfaceVisuals. A waterlogged
 * barrel is treated as empty, so no surface is drawn for it.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selnoren.common.block.entity.BarrelBlockEntity;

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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class BarrelFluidRenderer implements BlockEntityRenderer<BarrelBlockEntity, BarrelFluidRenderer.State> {
    public BarrelFluidRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(BarrelBlockEntity blockEntity, State state, float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        // A waterlogged barrel reports amount 0, and LiquidSurfaceVisuals draws nothing for
        // amounts of 0 or less.
        state.amount = blockEntity.getBlockState().getValue(BlockStateProperties.WATERLOGGED) ? 0 : blockEntity.getAmount();
        state.fluidId = blockEntity.getFluidId();
        state.fluid = blockEntity.getFluidVariant();
        // The tint is what the water tint source gives a water cauldron at this position; the
        // constant is used while no client level exists.
        state.waterTint = Minecraft.getInstance().level == null ? 0xFF3F76E4
                : BlockTintSources.water().colorInWorld(Blocks.WATER_CAULDRON.defaultBlockState(), Minecraft.getInstance().level, blockEntity.getBlockPos());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState camera) {
        // The surface spans 0.188125 to 0.811875 on X and Z and rises from 2/16 to 15/16 with
        // amount over CAPACITY; half full gives 0.125 + 0.8125 × 0.5 = 0.53125.
        LiquidSurfaceVisuals.submit(state.fluidId, state.fluid, state.amount, BarrelBlockEntity.CAPACITY,
                0.188125f, 0.811875f, 0.188125f, 0.811875f,
                2.0f / 16.0f, 15.0f / 16.0f, state.waterTint, state.lightCoords,
                poseStack, queue);
    }

    /**
     * Holds the values copied from the barrel each frame; the defaults of an empty id, a blank
     * variant and amount 0 draw nothing.
     */
    public static final class State extends BlockEntityRenderState {
        private String fluidId = "";
        private FluidVariant fluid = FluidVariant.blank();
        private int amount;
        private int waterTint = 0xFF3F76E4;
    }
}
