// Stand-in for Minecraft's ClientboundSetActionBarTextPacket (not available here): only the members the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetActionBarTextPacket(Component text) implements Packet<ClientGamePacketListener> {
}
