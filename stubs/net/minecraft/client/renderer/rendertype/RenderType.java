// Stand-in for Minecraft's RenderType (not available here): only the members the mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public record RenderType(String name, @Nullable Identifier texture, boolean translucent) {
}
