// Stand-in for Minecraft's ServerGamePacketListenerImpl (not available here): only the members the mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public List<Packet<?>> sentPackets() {
        return List.copyOf(sent);
    }
}
