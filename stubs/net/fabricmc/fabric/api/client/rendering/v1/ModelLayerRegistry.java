// Stand-in for Fabric's ModelLayerRegistry (not available here): hands the layers to the game's layer definitions.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        LayerDefinitions.register(location, provider::createModelData);
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createModelData();
    }
}
