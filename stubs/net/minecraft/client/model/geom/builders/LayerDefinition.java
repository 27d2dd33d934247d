// Stand-in for Minecraft's LayerDefinition (not available here): only the members the mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.List;

public record LayerDefinition(List<String> parts, int textureWidth, int textureHeight) {
    public LayerDefinition {
        parts = List.copyOf(parts);
    }
}
