// Stand-in for Minecraft's HolderLookup (not available here): only the members the mod calls.
package net.minecraft.core;

public interface HolderLookup {
    // Every lookup here answers from BuiltInRegistries (the stand-in has no data-driven registries).
    interface Provider {
    }
}
