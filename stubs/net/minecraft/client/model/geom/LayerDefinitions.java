// Stand-in for Minecraft's LayerDefinitions (not available here): only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

    // Where the loader's model layer registry adds layers; each location may be registered once.
    public static synchronized void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        if (LAYERS.putIfAbsent(location, definition) != null) {
            throw new IllegalArgumentException("Model layer registered twice: " + location);
        }
    }

    public static synchronized Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LAYERS.forEach((location, definition) -> roots.put(location, definition.get()));
        return roots;
    }
}
