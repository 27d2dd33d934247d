/*
 * Sets the spread rules that olive oil and apple juice share, while each subclass supplies its own
 * source, flowing fluid, bucket and block. isSame and canBeReplacedWith both depend on the
 * getSource and getFlowing overrides.
 */
package dev.selnoren.common.fluid;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * What olive oil and apple juice share as placeable still + flowing pairs: they flow like a slow
 * liquid and never form new sources.
 */
public abstract class PlaceableFluid extends FlowingFluid {
    @Override
    public boolean isSame(Fluid fluid) {
        // Still and flowing forms count as one fluid, so they merge, and canBeReplacedWith below
        // refuses both forms.
        return fluid == getSource() || fluid == getFlowing();
    }

    /** It never forms new sources, unlike water. */
    @Override
    protected boolean canConvertToSource(ServerLevel level) {
        return false;
    }

    @Override
    protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        // A block washed away by the fluid drops its items. No block entity is passed.
        Block.dropResources(state, level, pos, null);
    }

    @Override
    protected int getSlopeFindDistance(LevelReader level) {
        return 4;
    }

    @Override
    protected int getDropOff(LevelReader level) {
        // Each step lowers the amount by 1, so a full source of 8 reaches 7 blocks out on flat
        // ground.
        return 1;
    }

    @Override
    public int getTickDelay(LevelReader level) {
        // Waits five game ticks between spread updates.
        return 5;
    }

    @Override
    protected float getExplosionResistance() {
        return 100.0F;
    }

    @Override
    protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        // Only a different fluid flowing down from above may replace it; the same fluid in either
        // form never does.
        return direction == Direction.DOWN && !isSame(fluid);
    }
}
