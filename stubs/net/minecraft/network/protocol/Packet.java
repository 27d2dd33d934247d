// Stand-in for Minecraft's Packet (not available here): only the members the mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
