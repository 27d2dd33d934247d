// Stand-in for Fabric's DataResourceLoader (not available here): reload listeners are kept so the host can run them.
package net.fabricmc.fabric.api.resource.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class DataResourceLoader {
    private static final DataResourceLoader INSTANCE = new DataResourceLoader();
    private final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

    public static DataResourceLoader get() {
        return INSTANCE;
    }

    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
        if (listeners.putIfAbsent(id, listener) != null) {
            throw new IllegalStateException("Reload listener already registered: " + id);
        }
    }

    public Map<Identifier, ResourceManagerReloadListener> listeners() {
        return Map.copyOf(listeners);
    }

    public void reload(ResourceManager resources) {
        for (ResourceManagerReloadListener listener : listeners.values()) {
            listener.onResourceManagerReload(resources);
        }
    }
}
