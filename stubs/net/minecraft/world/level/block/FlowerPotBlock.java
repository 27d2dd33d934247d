// Stand-in for Minecraft's FlowerPotBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class FlowerPotBlock extends Block {
    private static final Map<Block, Block> POTTED_BY_CONTENT = new HashMap<>();
    private final Block potted;

    public FlowerPotBlock(Block potted, Properties properties) {
        super(properties);
        this.potted = potted;
        POTTED_BY_CONTENT.put(potted, this);
    }

    public boolean isEmpty() {
        return potted == Blocks.AIR;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        Block content = stack.getItem() instanceof BlockItem item ? item.getBlock() : Blocks.AIR;
        Block pot = content == Blocks.AIR ? null : POTTED_BY_CONTENT.get(content);
        if (pot == null) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!isEmpty()) {
            return InteractionResult.CONSUME;
        }
        // After filling the pot, this stub neither awards the pot-flower statistic nor emits a
        // block-change game event, though Minecraft does both.
        level.setBlock(pos, pot.defaultBlockState(), UPDATE_ALL);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (isEmpty()) {
            return InteractionResult.CONSUME;
        }
        ItemStack content = new ItemStack(potted);
        if (!player.addItem(content)) {
            player.drop(content, false);
        }
        // Minecraft also emits a block-change game event when it empties the pot, and this stub
        // does not.
        level.setBlock(pos, Blocks.FLOWER_POT.defaultBlockState(), UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }
}
