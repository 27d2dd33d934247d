package dev.selnoren.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reserves the space below a cheese hook for what hangs from it. It draws nothing itself.
 */
public final class CheeseHookOccupiedSpaceBlock extends Block {
    public CheeseHookOccupiedSpaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
