// Stand-in for Minecraft's StreamEncoder (not available here): only the members the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
