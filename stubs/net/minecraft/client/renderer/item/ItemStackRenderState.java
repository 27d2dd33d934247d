// Stand-in for Minecraft's ItemStackRenderState (not available here): only the members the mod calls.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.cuboid.ItemTransform;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private final List<LayerRenderState> layers = new ArrayList<>();

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    public void clear() {
        layers.clear();
        displayContext = ItemDisplayContext.NONE;
    }

    public void appendModelIdentityElement(Object element) {
    }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        layers.add(layer);
        return layer;
    }

    public List<LayerRenderState> layers() {
        return List.copyOf(layers);
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        boolean leftHand = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        for (LayerRenderState layer : layers) {
            poseStack.pushPose();
            if (layer.transform != null) layer.transform.apply(leftHand, poseStack);
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            layer.submit(poseStack, collector, lightCoords, overlayCoords, outlineColor);
            poseStack.popPose();
        }
    }

    public static class LayerRenderState {
        @Nullable Identifier model;
        private @Nullable ItemTransform transform;
        private @Nullable SpecialModelRenderer<Object> special;
        private @Nullable Object argument;

        public void setItemTransform(ItemTransform transform) {
            this.transform = transform;
        }

        @SuppressWarnings("unchecked")
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, @Nullable T argument) {
            this.special = (SpecialModelRenderer<Object>) renderer;
            this.argument = argument;
        }

        private void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outline) {
            // Foil is always passed as false here, where the game passes whether the layer has a
            // glint.
            if (special != null) special.submit(argument, poseStack, collector, light, overlay, false, outline);
            else if (model != null) collector.submitItemModel(poseStack, model, light, overlay, outline);
        }
    }
}
