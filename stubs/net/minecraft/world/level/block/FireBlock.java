// Stand-in for Minecraft's FireBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    public FireBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        level.scheduleTick(pos, this, 30);
    }

    // Every 30 ticks each neighbour catches fire with its FlammableBlockRegistry spread chance out of 300.
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction side : Direction.values()) {
            BlockPos near = pos.relative(side);
            FlammableBlockRegistry.Entry entry = FlammableBlockRegistry.getDefaultInstance().get(level.getBlockState(near).getBlock());
            if (entry != null && random.nextInt(300) < entry.spread()) level.setBlock(near, state, UPDATE_ALL);
        }
        level.scheduleTick(pos, this, 30);
    }

}
