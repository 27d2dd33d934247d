package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A wheel of cheese left to age, placed by code only (no item).
 */
public final class AgingCheeseBlock extends Block {
    public AgingCheeseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
