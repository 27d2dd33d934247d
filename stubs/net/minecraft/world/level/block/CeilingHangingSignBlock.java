// Stand-in for Minecraft's CeilingHangingSignBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.WoodType;

public class CeilingHangingSignBlock extends SignBlock {
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, 15);

    public CeilingHangingSignBlock(WoodType type, Properties properties) {
        super(type, properties);
        registerDefaultState(defaultBlockState().setValue(ROTATION, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only ROTATION is registered here, while Minecraft's ceiling hanging sign also has
        // ATTACHED and WATERLOGGED.
        builder.add(ROTATION);
    }

    @Override
    protected BlockEntityType<BlockEntity> blockEntityType() {
        return BlockEntityType.HANGING_SIGN;
    }
}
