// Stand-in for Minecraft's ClientGamePacketListener (not available here): only the members the mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
