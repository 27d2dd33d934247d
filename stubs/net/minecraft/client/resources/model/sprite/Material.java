// Stand-in for Minecraft's Material (not available here): only the members the mod calls.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
}
