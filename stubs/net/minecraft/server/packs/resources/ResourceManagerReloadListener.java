// Stand-in for Minecraft's ResourceManagerReloadListener (not available here): only the members the mod calls.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
