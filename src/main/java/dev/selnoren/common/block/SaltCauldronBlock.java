package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A cauldron in which water evaporates into salt.
 */
public final class SaltCauldronBlock extends Block {
    public SaltCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
