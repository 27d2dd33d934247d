// Stand-in for Minecraft's SignBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class SignBlock extends BaseEntityBlock {
    protected SignBlock(WoodType type, Properties properties) {
        super(properties);
    }

    protected BlockEntityType<BlockEntity> blockEntityType() {
        return BlockEntityType.SIGN;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Minecraft creates a SignBlockEntity carrying the sign text, but this stub builds a plain
        // BlockEntity without any.
        return new BlockEntity(blockEntityType(), pos, state);
    }
}
