package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * An iron hook for hanging cheese; what hangs from it fills the space below.
 */
public final class CheeseHookBlock extends Block {
    public CheeseHookBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
