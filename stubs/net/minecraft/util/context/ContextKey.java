// Stand-in for Minecraft's ContextKey (not available here): only the members the mod calls.
package net.minecraft.util.context;

public record ContextKey<T>(String name) {
}
