/*
 * Client particle whose Provider is handed one SpriteSet and builds one particle per spawn
 * request, passing that set to each particle. The particle starts on the set's first sprite and
 * then picks its frame from age on construction and on every tick. It lives four ticks, falls
 * under a slight gravity, and moves with the velocity given by the spawner, such as the upward
 * 0.02 the cheese vat passes.
 */
package dev.selnoren.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A short-lived white bubble that pops over a working cheese vat. Its sprite follows its age.
 */
public final class WhiteBubblePopParticle extends SingleQuadParticle {
    /**
     * Kept so tick can choose a new frame from the same set the provider supplied.
     */
    private final SpriteSet sprites;

    private WhiteBubblePopParticle(ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, sprites.first());
        this.sprites = sprites;
        // Four ticks of life, so setSpriteFromAge spreads the set's frames over ages 0 to 3 and
        // the particle is removed once it reaches that age.
        this.lifetime = 4;
        // A small downward pull that slowly cancels the initial upward speed, so the bubble rises
        // briefly before it pops.
        this.gravity = 0.008F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        // Picks the age-0 frame at once, so the first frame drawn before any tick already matches
        // the animation.
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after super.tick has advanced age, so the frame always matches the new age.
        setSpriteFromAge(sprites);
    }

    @Override
    protected Layer getLayer() {
        // Drawn in the opaque particle layer, so the sprite gets no translucent blending.
        return Layer.OPAQUE;
    }

    /**
     * The particle registry calls createParticle for each spawn and reuses this one SpriteSet for
     * every particle.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed, RandomSource random) {
            return new WhiteBubblePopParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
