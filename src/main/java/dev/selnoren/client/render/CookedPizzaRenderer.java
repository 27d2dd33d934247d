/*
 * Draws the toppings of a cooked pizza block. extractRenderState reads the remaining quarters from
 * the block state, plus the block entity's composition and legacy mask. It rebuilds the State's
 * visuals through PizzaToppingVisuals.extract only when one of those inputs has changed. submit
 * then hands the cached visuals and the light to PizzaToppingVisuals.submit, so the State carries
 * both the last inputs and the visuals built from them between frames.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.pizza.PizzaComposition;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class CookedPizzaRenderer implements BlockEntityRenderer<CookedPizzaBlockEntity, CookedPizzaRenderer.State> {

    public CookedPizzaRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CookedPizzaBlockEntity blockEntity, State state, float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        int remaining = blockEntity.getBlockState().getValue(CookedPizzaBlock.REMAINING);
        PizzaComposition composition = blockEntity.renderComposition();
        int legacyMask = blockEntity.renderLegacyMask();
        // Visuals are rebuilt only when the composition (compared by reference), the remaining
        // quarters or the legacy mask changes. Otherwise the visuals already held in this State are
        // reused.
        if (state.lastComposition != composition || state.lastRemaining != remaining || state.lastLegacyMask != legacyMask) {
            // The visuals are rebuilt first and the remembered inputs updated after, so the next
            // frame compares against exactly the values these visuals were built from.
            state.visuals = PizzaToppingVisuals.extract(composition, legacyMask, remaining);
            state.lastComposition = composition;
            state.lastRemaining = remaining;
            state.lastLegacyMask = legacyMask;
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState camera) {
        // Only draws; all the work of turning the composition into visuals happens during
        // extraction.
        PizzaToppingVisuals.submit(state.visuals, state.lightCoords, poseStack, queue);
    }

    /**
     * The last* fields remember the inputs of the current visuals; a null composition and -1 for
     * remaining and mask make the first extraction rebuild unless the block entity reports those
     * exact values.
     */
    public static final class State extends BlockEntityRenderState {
        private PizzaToppingVisuals.Visuals visuals = PizzaToppingVisuals.Visuals.EMPTY;
        private PizzaComposition lastComposition;
        private int lastRemaining = -1;
        private int lastLegacyMask = -1;
    }
}
