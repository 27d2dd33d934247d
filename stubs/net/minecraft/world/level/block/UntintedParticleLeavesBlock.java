// Stand-in for Minecraft's UntintedParticleLeavesBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;

public class UntintedParticleLeavesBlock extends LeavesBlock {
    public UntintedParticleLeavesBlock(float leafParticleChance, ParticleOptions leafParticle,
                                       AmbientLeavesBlockSoundPlayer ambientSound, Properties properties) {
        super(leafParticleChance, properties);
    }
}
