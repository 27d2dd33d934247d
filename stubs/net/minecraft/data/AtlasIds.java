// Stand-in for Minecraft's AtlasIds (not available here): only the members the mod calls.
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public final class AtlasIds {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("blocks");
}
