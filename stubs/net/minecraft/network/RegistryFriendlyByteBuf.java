// Stand-in for Minecraft's RegistryFriendlyByteBuf (not available here): only the members the mod calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
