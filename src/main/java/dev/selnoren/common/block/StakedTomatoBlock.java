package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Tomatoes growing on a crop stake (placed by code only).
 */
public final class StakedTomatoBlock extends Block {
    public StakedTomatoBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
