// Stand-in for Fabric's ClientModInitializer (not available here): only the members the mod calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
