// Stand-in for Minecraft's EntityRendererProvider (not available here): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<? super T> create(Context context);

    class Context {
        /**
         * This Context holds only a model set, where the game's Context also carries many other
         * renderer services.
         */
        private final EntityModelSet modelSet;

        public Context() {
            this(new EntityModelSet(LayerDefinitions.createRoots()));
        }

        public Context(EntityModelSet modelSet) {
            this.modelSet = modelSet;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return modelSet.bakeLayer(location);
        }
    }
}
