// Stand-in for Farmer's Delight's ReplaceOnRemoval (not available here): only the members the mod calls.
package vectorwing.farmersdelight.refabricated.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public interface ReplaceOnRemoval {
    boolean onRemove(BlockState state, BlockState newState, LevelAccessor level, BlockPos pos, int flags);
}
