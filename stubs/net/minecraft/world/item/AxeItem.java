// Stand-in for Minecraft's AxeItem (not available here): strips the blocks the loader's stripping registry names.
package net.minecraft.world.item;

import net.fabricmc.fabric.api.item.v1.BlockTransformerHelper;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public class AxeItem extends Item {
    public AxeItem(Properties properties) {
        super(properties);
    }

    // The stripped block keeps the log's axis; the axe takes one damage.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Only stripping happens here; Minecraft's axe also scrapes oxidized copper and removes
        // wax, and plays a sound.
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        Block stripped = BlockTransformerHelper.getStripped(state.getBlock());
        if (stripped == null) return InteractionResult.PASS;
        BlockState result = stripped.defaultBlockState();
        if (state.hasProperty(RotatedPillarBlock.AXIS) && result.hasProperty(RotatedPillarBlock.AXIS)) {
            result = result.setValue(RotatedPillarBlock.AXIS, state.getValue(RotatedPillarBlock.AXIS));
        }
        context.getLevel().setBlock(context.getClickedPos(), result, Block.UPDATE_ALL_IMMEDIATE);
        if (context.getPlayer() != null) context.getItemInHand().hurtAndBreak(1, context.getPlayer(), context.getHand());
        return InteractionResult.SUCCESS;
    }
}
