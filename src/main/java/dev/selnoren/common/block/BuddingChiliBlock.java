/*
 * Chili bush stage that reuses Farmer's Delight's budding tomato behaviour with its own seed item,
 * and turns into the chili crop block once it outgrows the bush. Three paths lead to the crop:
 * natural growth past the maximum age, any shape update while the age is 4, and bonemeal that
 * overshoots the maximum. Only the bonemeal path keeps the surplus, as the crop's CHILI_AGE; the
 * other two place the crop at its default state.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import vectorwing.farmersdelight.common.block.BuddingBushBlock;
import vectorwing.farmersdelight.common.block.BuddingTomatoBlock;

/**
 * The chili-pepper bush. Past its final age it turns into {@link ChiliCropBlock}.
 */
public final class BuddingChiliBlock extends BuddingTomatoBlock {

    public BuddingChiliBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // The parent class receives this as the seed item for the bush.
        return ModBlocks.CHILI_PEPPER_SEEDS;
    }

    @Override
    public void growPastMaxAge(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The state and random arguments are unused; the crop always starts from its default
        // state, so its age resets.
        level.setBlockAndUpdate(pos, ModBlocks.CHILI_CROP.defaultBlockState());
    }

    @Override
    public BlockState updateShape(
            BlockState state,
            LevelReader level,
            ScheduledTickAccess ticks,
            BlockPos pos,
            Direction direction,
            BlockPos neighbourPos,
            BlockState neighbour,
            RandomSource random) {
        // A bush at age 4 becomes the chili crop.
        if (state.getValue(BuddingBushBlock.AGE) == 4) {
            // A different state returned from updateShape replaces the block on any neighbour
            // update, whichever side changed.
            return ModBlocks.CHILI_CROP.defaultBlockState();
        }
        return super.updateShape(state, level, ticks, pos, direction, neighbourPos, neighbour, random);
    }

    /** Bonemeal ages the bush; growth past its max age carries over into the crop's age. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos,
            BlockState state, BonemealSource source) {
        // The sum is capped at 7 before the comparison, so a large bonemeal increase cannot
        // overshoot further.
        int newAge = Math.min(getAge(state) + getBonemealAgeIncrease(level), 7);
        if (newAge <= getMaxAge()) {
            level.setBlockAndUpdate(pos, state.setValue(BuddingBushBlock.AGE, newAge));
        } else {
            // Age maxAge+1 maps to crop age 0. For example, with a max age of 3 and a capped
            // newAge of 6, cropAge is 6 - 3 - 1 = 2.
            int cropAge = newAge - getMaxAge() - 1;
            level.setBlockAndUpdate(pos, ModBlocks.CHILI_CROP.defaultBlockState().setValue(ChiliCropBlock.CHILI_AGE, cropAge));
        }
    }

}
