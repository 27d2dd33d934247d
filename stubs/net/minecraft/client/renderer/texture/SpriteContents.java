// Stand-in for Minecraft's SpriteContents (not available here): only the members the mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record SpriteContents(Identifier name) {
}
