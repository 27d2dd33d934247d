// Stand-in for Minecraft's BlockTintSources (not available here): only the members the mod calls.
package net.minecraft.client.color.block;

public class BlockTintSources {
    // No biomes here: the world colours are the plains defaults.
    private static final BlockTintSource FOLIAGE = constant(0xFF48B518);
    private static final BlockTintSource WATER = constant(0xFF3F76E4);

    public static BlockTintSource foliage() {
        return FOLIAGE;
    }

    public static BlockTintSource water() {
        return WATER;
    }

    public static BlockTintSource constant(int color) {
        return state -> color;
    }
}
