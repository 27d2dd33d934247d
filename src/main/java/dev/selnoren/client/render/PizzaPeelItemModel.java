/*
 * Renders a pizza peel item and, when the peel is held in a hand and carries a pizza, draws that
 * pizza lying on its blade. update first lets the wrapped peel model fill the render state. It
 * then resolves the cargo stack into a separate render state and appends one extra layer, whose
 * special renderer is the shared CargoRenderer and whose argument is the pizza state. The layer's
 * hand transform places the cargo for each hand context. CargoRenderer then flattens the pizza and
 * positions it relative to the peel.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.selnoren.common.pizza.PizzaPeelCargo;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.cuboid.ItemTransform;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * peelModel draws the peel itself; the cargo is only ever added on top of what it produces.
 */
public record PizzaPeelItemModel(ItemModel peelModel) implements ItemModel {
    /**
     * Cargo anchor in the peel's model space, in block units: x 0.5, y 31/64 = 0.484375 and z
     * -22/64 = -0.34375. getExtents builds its box around the same point.
     */
    private static final float CARGO_X = 0.5F;
    private static final float CARGO_Y = 31.0F / 64.0F;
    private static final float CARGO_Z = -22.0F / 64.0F;
    /**
     * Flattening factors: the pizza's local X and Y are scaled to 0.4 and its local Z to 0.055,
     * before the rotation in CargoRenderer turns that Z into height.
     */
    private static final float PIZZA_SCALE = 12.8F / 32.0F;
    private static final float PIZZA_DEPTH = 0.055F;
    private static final CargoRenderer CARGO_RENDERER = new CargoRenderer();
    /**
     * Per-hand placements built with transform. For example, the third-person values become
     * rotation (-90, -180, 0), translation (0, 0.125, 0.125) and uniform scale 0.8. Left and right
     * hold equal values, so both hands show the cargo the same way.
     */
    private static final ItemTransform THIRD_PERSON_RIGHT = transform(-90.0F, -180.0F, 0.0F,
            0.0F, 2.0F, 2.0F, 0.8F);
    private static final ItemTransform THIRD_PERSON_LEFT = transform(-90.0F, -180.0F, 0.0F,
            0.0F, 2.0F, 2.0F, 0.8F);
    private static final ItemTransform FIRST_PERSON_RIGHT = transform(0.0F, -15.0F, 25.0F,
            0.0F, 3.0F, 1.0F, 0.7F);
    private static final ItemTransform FIRST_PERSON_LEFT = transform(0.0F, -15.0F, 25.0F,
            0.0F, 3.0F, 1.0F, 0.7F);

    // Translation is given in pixels and converted to block units.
    private static ItemTransform transform(float rx, float ry, float rz,
                                           float tx, float ty, float tz, float scale) {
        return new ItemTransform(
                new Vector3f(rx, ry, rz),
                new Vector3f(tx / 16.0F, ty / 16.0F, tz / 16.0F),
                new Vector3f(scale, scale, scale));
    }

    /**
     * Only the four hand contexts get a transform. For every other context the null result makes
     * update draw the peel alone.
     */
    private static @Nullable ItemTransform handTransform(ItemDisplayContext context) {
        return switch (context) {
            case THIRD_PERSON_RIGHT_HAND -> THIRD_PERSON_RIGHT;
            case THIRD_PERSON_LEFT_HAND -> THIRD_PERSON_LEFT;
            case FIRST_PERSON_RIGHT_HAND -> FIRST_PERSON_RIGHT;
            case FIRST_PERSON_LEFT_HAND -> FIRST_PERSON_LEFT;
            default -> null;
        };
    }

    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack peel,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            @Nullable ClientLevel level,
            @Nullable ItemOwner owner,
            int seed
    ) {
        // The peel is filled in first, so every early return below still leaves a complete peel
        // render.
        this.peelModel.update(output, peel, resolver, displayContext, level, owner, seed);

        ItemTransform handTransform = handTransform(displayContext);
        if (handTransform == null) {
            return;
        }

        // A missing PEEL_CARGO component means the peel is empty.
        PizzaPeelCargo cargo = peel.get(ModDataComponents.PEEL_CARGO);
        if (cargo == null) {
            return;
        }
        ItemStack pizza = cargo.pizza();
        // A peel stored as cargo is skipped, so a peel never draws another peel on its blade.
        if (pizza.isEmpty() || pizza.is(ModItems.PIZZA_PEEL)) {
            return;
        }

        TrackingItemStackRenderState pizzaState = new TrackingItemStackRenderState();
        // The pizza is resolved in the NONE context, so its placement comes only from the hand
        // transform and CargoRenderer. If resolution yields nothing, no layer is added.
        resolver.updateForTopItem(pizzaState, pizza, ItemDisplayContext.NONE, level, owner, seed);
        if (pizzaState.isEmpty()) {
            return;
        }

        // The identity gains this model, the pizza's identity and the hand transform, so peels
        // with different cargo or held in different hands do not share one identity.
        output.appendModelIdentityElement(this);
        output.appendModelIdentityElement(pizzaState.getModelIdentity());
        output.appendModelIdentityElement(handTransform);
        ItemStackRenderState.LayerRenderState layer = output.newLayer();
        layer.setItemTransform(handTransform);
        // pizzaState becomes the renderState that CargoRenderer.submit receives.
        layer.setupSpecialModel(CARGO_RENDERER, pizzaState);
    }

    /**
     * Holds no state, so a single instance is shared through CARGO_RENDERER.
     */
    private static final class CargoRenderer implements SpecialModelRenderer<ItemStackRenderState> {
        @Override
        public void submit(
                @Nullable ItemStackRenderState renderState,
                PoseStack poseStack,
                SubmitNodeCollector queue,
                int lightCoords,
                int overlayCoords,
                boolean hasFoil,
                int outlineColor
        ) {
            if (renderState == null || renderState.isEmpty()) {
                return;
            }
            // Pose operations reach vertices in reverse order: scale first, then the -90 degree X
            // rotation, which turns local Z into height and local Y into negative Z, then the move
            // to the anchor. pushPose and popPose keep these changes out of later layers.
            poseStack.pushPose();
            poseStack.translate(CARGO_X, CARGO_Y, CARGO_Z);
            poseStack.rotate(Axis.XP.rotationDegrees(-90.0F));
            poseStack.scale(PIZZA_SCALE, PIZZA_SCALE, PIZZA_DEPTH);
            renderState.submit(poseStack, queue, lightCoords, overlayCoords, outlineColor);
            poseStack.popPose();
        }

        /**
         * Reports the eight corners of a box around the cargo anchor, 0.24 either side in X and Z
         * and 0.05 in Y. For example, the first corner is (0.26, 0.434375, -0.58375).
         */
        public void getExtents(Consumer<Vector3fc> output) {
            for (int xSide = 0; xSide < 2; xSide++) {
                float x = CARGO_X + (xSide == 0 ? -0.24F : 0.24F);
                for (int ySide = 0; ySide < 2; ySide++) {
                    float y = CARGO_Y + (ySide == 0 ? -0.05F : 0.05F);
                    for (int zSide = 0; zSide < 2; zSide++) {
                        float z = CARGO_Z + (zSide == 0 ? -0.24F : 0.24F);
                        output.accept(new Vector3f(x, y, z));
                    }
                }
            }
        }

        @Override
        public @Nullable ItemStackRenderState extractArgument(ItemStack itemStack) {
            // The argument is supplied directly by setupSpecialModel in update rather than
            // extracted from a stack, so this returns null.
            return null;
        }
    }
}
