// Stand-in for Fabric's BlockTransformerHelper (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.item.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class BlockTransformerHelper {
    private static final Map<Block, Block> STRIPPED = new LinkedHashMap<>();

    public static void registerStripping(Block input, Block stripped) {
        STRIPPED.put(input, stripped);
    }

    public static Block getStripped(Block input) {
        return STRIPPED.get(input);
    }
}
