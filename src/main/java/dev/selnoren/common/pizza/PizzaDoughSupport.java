package dev.selnoren.common.pizza;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

/** Support checks for placing pizza dough. */
public final class PizzaDoughSupport {

    private PizzaDoughSupport() {}

    /**
     * Dough needs a block below that can support a rigid block.
     */
    public static boolean canSupport(BlockGetter level, BlockPos supportPos) {
        // Only the support block is tested. The dough's own position and state play no part here.
        return Block.canSupportRigidBlock(level, supportPos);
    }
}
