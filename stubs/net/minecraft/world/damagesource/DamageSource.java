// Stand-in for Minecraft's DamageSource (not available here): only the members the mod calls.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
