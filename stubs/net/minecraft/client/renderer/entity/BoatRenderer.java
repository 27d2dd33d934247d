// Stand-in for Minecraft's BoatRenderer (not available here): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.world.entity.Entity;

public class BoatRenderer extends EntityRenderer<Entity> {
    private final ModelLayerLocation layer;
    private final BoatModel model;

    public BoatRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.layer = layer;
        // Only the boat model is baked here, where the game's renderer also bakes a water patch
        // model.
        this.model = new BoatModel(context.bakeLayer(layer));
    }

    public ModelLayerLocation layer() {
        return layer;
    }

    public BoatModel model() {
        return model;
    }
}
