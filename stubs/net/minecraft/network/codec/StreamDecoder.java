// Stand-in for Minecraft's StreamDecoder (not available here): only the members the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
