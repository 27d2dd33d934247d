// Stand-in for Minecraft's ParticleOptions (not available here): only the members the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
