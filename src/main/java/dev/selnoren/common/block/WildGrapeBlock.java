/*
 * A two-block wild grape plant that can only stand on blocks in the wild-crops tag and is never
 * replaced by placement. Every bonemeal use is accepted, and each use succeeds with a 30% chance.
 * A success drops one more wild grape item at the lower half, but only when both halves are
 * intact.
 */
package dev.selnoren.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import vectorwing.farmersdelight.refabricated.FDRefabricatedTags;

/**
 * Wild grapes are a two-block plant; bonemeal may drop another wild grape item.
 */
public final class WildGrapeBlock extends DoublePlantBlock implements BonemealableBlock {
	public WildGrapeBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public boolean mayPlaceOn(BlockState ground, BlockGetter level, BlockPos pos) {
		// Placement and survival are limited to ground in the GROWS_WILD_CROPS block tag.
		return ground.is(FDRefabricatedTags.Blocks.GROWS_WILD_CROPS);
	}

	@Override
	public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
		// Returning false means placing another block into this space never overwrites the plant.
		return false;
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
		// Any state accepts bonemeal, so the item is always consumed and isBonemealSuccess alone
		// decides whether there is a drop.
		return true;
	}

	@Override
	public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		// A 0.3 threshold on a uniform float in [0, 1) gives about a 30% chance per bonemeal use.
		return random.nextFloat() < 0.3f;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		// The lower half is found from either half, so bonemealing the top or the bottom drops the
		// item at the same spot.
		BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
		BlockState lowerState = level.getBlockState(lower);
		BlockState upperState = level.getBlockState(lower.above());
		// If either half is missing or has the wrong HALF value, nothing drops.
		if (!lowerState.is(this) || lowerState.getValue(HALF) != DoubleBlockHalf.LOWER
				|| !upperState.is(this) || upperState.getValue(HALF) != DoubleBlockHalf.UPPER) {
			return;
		}

		popResource(level, lower, new ItemStack(this));
	}
}
