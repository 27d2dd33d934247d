package dev.selnoren.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import vectorwing.farmersdelight.common.registry.ModBlocks;
import vectorwing.farmersdelight.refabricated.block.ReplaceOnRemoval;

/**
 * A chili plant that has climbed onto the rope above a chili crop. Growth and harvest come from
 * ChiliCropBlock; the noPlant constructor registers no default state, so it is set here. It grows
 * on a rope, so it leaves the rope behind when removed.
 */
public final class HangingChiliBlock extends ChiliCropBlock implements ReplaceOnRemoval {
    public HangingChiliBlock(BlockBehaviour.Properties properties) {
        super(properties, true);
        registerDefaultState(stateDefinition.any().setValue(CHILI_AGE, 0).setValue(ROPELOGGED, true));
    }

    @Override
    public boolean onRemove(BlockState state, BlockState newState, LevelAccessor level, BlockPos pos, int flags) {
        return newState.isAir() && level.setBlock(pos, ModBlocks.ROPE.get().defaultBlockState(), Block.UPDATE_ALL);
    }
}
