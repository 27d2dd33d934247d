package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A wooden rack that holds cheese while it ages.
 */
public final class CheeseAgingRackBlock extends Block {
    public CheeseAgingRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
