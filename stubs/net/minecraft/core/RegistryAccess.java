// Stand-in for Minecraft's RegistryAccess (not available here): only the members the mod calls.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {};
}
