package dev.selnoren.common.registry;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Particle types. Their client providers are registered in SelnoRenClient.
 */
public final class ModParticles {
    private ModParticles() {
    }

    public static final SimpleParticleType WHITE_BUBBLE_POP = Registry.register(BuiltInRegistries.PARTICLE_TYPE,
            ModRegistries.id("white_bubble_pop"), FabricParticleTypes.simple());

    /** Touchpoint: calling this loads the class, which registers everything above. */
    public static void register() {
    }
}
