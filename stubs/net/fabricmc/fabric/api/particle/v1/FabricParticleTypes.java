// Stand-in for Fabric's FabricParticleTypes (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.core.particles.SimpleParticleType;

public final class FabricParticleTypes {
    public static SimpleParticleType simple() {
        return new SimpleParticleType(false);
    }
}
