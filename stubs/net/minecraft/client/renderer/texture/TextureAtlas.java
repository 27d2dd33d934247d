// Stand-in for Minecraft's TextureAtlas (not available here): only the members the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");
    private static final int GRID = 32;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(Identifier location) {
        sprite(MISSING);
    }

    // A sprite exists when its texture is on the class path; any other id gets the missing sprite.
    public synchronized TextureAtlasSprite getSprite(Identifier id) {
        TextureAtlasSprite known = sprites.get(id);
        if (known != null) return known;
        String path = "assets/" + id.getNamespace() + "/textures/" + id.getPath() + ".png";
        if (TextureAtlas.class.getClassLoader().getResource(path) == null) return sprites.get(MISSING);
        return sprite(id);
    }

    private TextureAtlasSprite sprite(Identifier id) {
        int index = sprites.size();
        float u0 = (index % GRID) / (float) GRID, v0 = (index / GRID % GRID) / (float) GRID;
        TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(id), u0, u0 + 1F / GRID, v0, v0 + 1F / GRID);
        sprites.put(id, sprite);
        return sprite;
    }
}
