// Stand-in for Minecraft's AtlasManager (not available here): only the members the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

public class AtlasManager {
    private final Map<Identifier, TextureAtlas> atlases = new HashMap<>();

    public AtlasManager() {
        atlases.put(AtlasIds.BLOCKS, new TextureAtlas(TextureAtlas.LOCATION_BLOCKS));
    }

    public TextureAtlas getAtlasOrThrow(Identifier id) {
        TextureAtlas atlas = atlases.get(id);
        if (atlas == null) throw new IllegalArgumentException("Unknown atlas " + id);
        return atlas;
    }
}
