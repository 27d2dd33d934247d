// Stand-in for Minecraft's BucketItem (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    // Emptying a bucket of a placeable fluid puts its source block at or beside the clicked block.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState fluidBlock = content.defaultFluidState().createLegacyBlock();
        // An empty bucket passes here, where Minecraft's picks up the fluid source it points at,
        // acting through use with its own ray trace rather than useOn.
        if (content == Fluids.EMPTY || fluidBlock.isAir()) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.getBlockState(pos).canBeReplaced()) pos = pos.relative(context.getClickedFace());
        if (!level.getBlockState(pos).canBeReplaced()) return InteractionResult.FAIL;
        level.setBlock(pos, fluidBlock, Block.UPDATE_ALL_IMMEDIATE);
        Player player = context.getPlayer();
        if (player != null && !player.getAbilities().instabuild) {
            player.setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
        }
        return InteractionResult.SUCCESS;
    }
}
