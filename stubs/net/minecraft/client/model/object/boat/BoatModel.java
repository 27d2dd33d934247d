// Stand-in for Minecraft's BoatModel (not available here): only the members the mod calls.
package net.minecraft.client.model.object.boat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class BoatModel {
    private static final List<String> BOAT_PARTS = List.of("bottom", "back", "front", "right", "left", "left_paddle", "right_paddle");
    private final ModelPart root;

    public BoatModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /**
     * Only part names and texture size are kept here, while the game's layer definitions also
     * carry each part's cubes and poses.
     */
    public static LayerDefinition createBoatModel() {
        return new LayerDefinition(BOAT_PARTS, 128, 64);
    }

    public static LayerDefinition createChestBoatModel() {
        List<String> parts = new ArrayList<>(BOAT_PARTS);
        parts.addAll(List.of("chest_bottom", "chest_lid", "chest_lock"));
        return new LayerDefinition(parts, 128, 128);
    }
}
