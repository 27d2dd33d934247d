// Stand-in for Minecraft's SingleQuadParticle (not available here): only the members the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class SingleQuadParticle extends Particle {
    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
    }

    /**
     * Ignores the sprite, unlike Minecraft, which keeps it for drawing the quad.
     */
    public void setSprite(TextureAtlasSprite sprite) {
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) setSprite(sprites.get(age, lifetime));
    }

    protected abstract Layer getLayer();

    public enum Layer {
        OPAQUE
    }
}
