/*
 * Draws the toppings of a pizza dough block entity. Each extraction turns the entity's composition
 * and its MOZZARELLA block-state flag into PizzaToppingVisuals.Visuals covering all quarters, and
 * caches the result in the render state. submit only replays the cached visuals with the state's
 * light.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaQuarterSelection;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class PizzaToppingRenderer implements BlockEntityRenderer<PizzaDoughBlockEntity, PizzaToppingRenderer.State> {
	/**
	 * The provider context is not used.
	 */
	public PizzaToppingRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(
			PizzaDoughBlockEntity entity,
			State state,
			float partialTick,
			Vec3 cameraPosition,
			ModelFeatureRenderer.@Nullable CrumblingOverlay overlay
	) {
		// The super call fills the shared state fields, including lightCoords, which submit passes
		// on as the light.
		BlockEntityRenderer.super.extractRenderState(entity, state, partialTick, cameraPosition, overlay);
		boolean legacyMozzarella = entity.getBlockState().getValue(PizzaDoughBlock.MOZZARELLA);
		PizzaComposition composition = entity.composition();
		// Rebuilds only when the entity returns a different composition object (compared by
		// reference) or the flag has changed. lastComposition starts null, so the first extraction
		// with a non-null composition always builds.
		if (state.lastComposition != composition || state.lastLegacy != legacyMozzarella) {
			state.visuals = PizzaToppingVisuals.extract(composition, legacyMozzarella, PizzaQuarterSelection.ALL_QUARTERS);
			state.lastComposition = composition;
			state.lastLegacy = legacyMozzarella;
		}
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState camera) {
		PizzaToppingVisuals.submit(state.visuals, state.lightCoords, poseStack, queue);
	}

	public static final class State extends BlockEntityRenderState {
		/**
		 * Starts as EMPTY, so submit draws nothing before the first rebuild.
		 */
		private PizzaToppingVisuals.Visuals visuals = PizzaToppingVisuals.Visuals.EMPTY;
		private PizzaComposition lastComposition;
		private boolean lastLegacy;
	}
}
