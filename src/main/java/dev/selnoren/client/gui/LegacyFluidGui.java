/*
 * Draws one texture-atlas sprite, looked up by its resource id, into a GUI area; the private
 * constructor keeps the holder from being instantiated.
 */
package dev.selnoren.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

final class LegacyFluidGui {
    private LegacyFluidGui() {}

    static void blit(GuiGraphics graphics, ResourceLocation id, int x, int y, int width, int height) {
        // The atlas lookup returns a function from id to sprite, applied at once to id, and its
        // deprecation warning is suppressed here.
        @SuppressWarnings("deprecation")
        TextureAtlasSprite sprite =
                Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(id);
        graphics.m_280159_(x, y, 0, width, height, sprite);
    }
}
