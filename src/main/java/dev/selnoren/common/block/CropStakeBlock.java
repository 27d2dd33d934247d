/*
 * A thin post block that other code asks about through isPost, which counts both plain stakes and
 * staked tomatoes. Using tomato seeds on a stake where a staked tomatoes state could survive swaps
 * the stake for that crop on the server and uses up one seed outside creative. Any other item, or
 * a spot where the crop cannot survive, is handed on to the empty-hand interaction.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import vectorwing.farmersdelight.common.registry.ModItems;

/**
 * A thin wooden post. Ropes tie to posts, soil under a post can be tilled, and tomato seeds used
 * on a post standing on farmland plant staked tomatoes, which count as a post too.
 */
public final class CropStakeBlock extends Block {
    /**
     * A 2 by 2 pixel column, centred, the full block high; it serves as both outline and
     * collision.
     */
    private static final VoxelShape SHAPE = Block.box(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D);

    public CropStakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The single test the rope block uses to decide whether an end is tied, so staked tomatoes
     * hold a rope just as a bare stake does.
     */
    public static boolean isPost(BlockState state) {
        return state.getBlock() instanceof CropStakeBlock || state.is(ModBlocks.STAKED_TOMATOES);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        BlockState tomatoes = ModBlocks.STAKED_TOMATOES.defaultBlockState();
        // The crop's own canSurvive at this position decides whether it can grow here.
        // TRY_WITH_EMPTY_HAND lets the game carry on with the empty-hand use for other items.
        if (!stack.is(ModItems.TOMATO_SEEDS.get()) || !tomatoes.canSurvive(level, pos)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            // Replaces the stake in place, so no separate stake item drops.
            level.setBlock(pos, tomatoes, UPDATE_ALL);
            // Creative players keep their seeds.
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
