// Stand-in for Fabric's ModelLoadingPlugin (not available here): a plugin runs when registered; its item modifiers go to the model resolver.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.item.ItemModelResolver;

@FunctionalInterface
public interface ModelLoadingPlugin {
    void initialize(Context context);

    static void register(ModelLoadingPlugin plugin) {
        // Runs the plugin once, right away, unlike Fabric, which stores it and calls it on each
        // model load.
        plugin.initialize(Host.CONTEXT);
    }

    interface Context {
        Event<ModelModifier.AfterBakeItem> modifyItemModelAfterBake();
    }

    final class Host {
        private static final Event<ModelModifier.AfterBakeItem> AFTER_BAKE_ITEM = Event.create(listeners -> (model, context) -> {
            for (ModelModifier.AfterBakeItem listener : listeners) model = listener.modifyModelAfterBake(model, context);
            return model;
        });
        private static final Context CONTEXT = () -> AFTER_BAKE_ITEM;

        static {
            ItemModelResolver.addAfterBakeModifier((model, itemId) ->
                    AFTER_BAKE_ITEM.invoker().modifyModelAfterBake(model, new ModelModifier.AfterBakeItem.Context(itemId)));
        }
    }
}
