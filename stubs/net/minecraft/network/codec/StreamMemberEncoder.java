// Stand-in for Minecraft's StreamMemberEncoder (not available here): only the members the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
