// Stand-in for Fabric's ModInitializer (not available here): only the members the mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
