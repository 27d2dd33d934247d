// Stand-in for Fabric's BlockColorRegistry (not available here): stores the tint sources per block.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;

public final class BlockColorRegistry {
    private static final Map<Block, List<BlockTintSource>> TINTS = new LinkedHashMap<>();

    public static void register(List<BlockTintSource> tintSources, Block... blocks) {
        for (Block block : blocks) TINTS.put(block, List.copyOf(tintSources));
    }

    public static List<BlockTintSource> get(Block block) {
        return TINTS.get(block);
    }
}
