// Stand-in for Minecraft's HolderLookup (not available here): only the members the mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    // Every lookup here answers from BuiltInRegistries (the stand-in has no data-driven registries).
    interface Provider {
        @SuppressWarnings("unchecked")
        default <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
            return BuiltInRegistries.REGISTRY.getOptional(registryKey.identifier()).map(r -> (Registry<T>) r);
        }

        default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            return this.<T>lookup(registryKey).orElseThrow(() -> new IllegalStateException("Missing registry: " + registryKey));
        }
    }
}
