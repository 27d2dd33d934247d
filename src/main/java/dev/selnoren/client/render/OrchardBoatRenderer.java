/*
 * Renders boats and chest boats with one fixed mod texture chosen from the wood name at
 * construction, while keeping the model the BoatRenderer superclass picks for each boat. Both
 * texture hooks return that same location, so every boat drawn by one instance gets the same
 * texture whatever its own type.
 */
package dev.selnoren.client.render;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class OrchardBoatRenderer extends BoatRenderer {
    private final ResourceLocation texture;

    public OrchardBoatRenderer(EntityRendererProvider.Context context, boolean chestBoat, String wood) {
        super(context, chestBoat);

        // For example, chestBoat true and wood "olive" give
        // selnoren:textures/entity/chest_boat/olive.png.
        texture = new ResourceLocation(
                "selnoren",
                "textures/entity/" + (chestBoat ? "chest_boat/" : "boat/") + wood + ".png");
    }

    /**
     * Only the texture half of the superclass's pair is replaced; the model is still taken from
     * the superclass result.
     */
    @Override
    public Pair<ResourceLocation, net.minecraft.client.model.ListModel<net.minecraft.world.entity.vehicle.Boat>>
            getModelWithLocation(net.minecraft.world.entity.vehicle.Boat boat) {
        Pair<ResourceLocation, net.minecraft.client.model.ListModel<net.minecraft.world.entity.vehicle.Boat>> pair =
                super.getModelWithLocation(boat);

        return Pair.of(texture, pair.getSecond());
    }

    @Override
    public ResourceLocation m_5478_(net.minecraft.world.entity.vehicle.Boat boat) {
        return texture;
    }
}
