/*
 * Chili pepper crop that reuses the tomato crop's growth and rope behaviour but has its own age
 * property, seed item and harvest. On farmland it survives whenever crop conditions are good, and
 * elsewhere the inherited survival rule decides. Once fully grown, bonemeal either makes the plant
 * climb onto a rope above or passes the bonemeal up to a rope-grown chili. Climbing stops when the
 * column reaches three chili blocks. Right-clicking a ripe plant drops peppers and resets its age
 * to zero, so it regrows in place instead of being broken.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import vectorwing.farmersdelight.common.block.TomatoBlock;

public class ChiliCropBlock extends TomatoBlock
{
	/**
	 * Age property with values 0 to 7, used in place of the parent's. getAgeProperty and
	 * createBlockStateDefinition both return it, so the growth code reads the property the state
	 * actually has.
	 */
	public static final IntegerProperty CHILI_AGE = BlockStateProperties.AGE_7;
	/**
	 * Age a ripe plant goes back to after picking, restarting it at the first stage.
	 */
	private static final int FRUIT_REGROWTH_AGE = 0;

	public ChiliCropBlock(Properties properties)
	{
		super(properties);
	}

	protected ChiliCropBlock(Properties properties, boolean noPlant)
	{
		super(properties, noPlant);
	}

	@Override
	public IntegerProperty getAgeProperty()
	{
		return CHILI_AGE;
	}

	@Override
	public int getMaxAge()
	{
		return MAX_AGE;
	}

	@Override
	protected ItemLike getBaseSeedId()
	{
		return ModBlocks.CHILI_PEPPER_SEEDS;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		// Only the chili age and ROPELOGGED are registered. The parent's definition is not called,
		// so its own age property is not part of this block's states.
		builder.add(CHILI_AGE, ROPELOGGED);
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos)
	{
		// On farmland only hasGoodCropConditions decides survival. Any other ground goes through
		// the parent's rule.
		if (StakeSoilTilling.isFarmland(level.getBlockState(pos.below())))
		{
			return hasGoodCropConditions(level, pos);
		}
		return super.canSurvive(state, level, pos);
	}

	/**
	 * Returns the rope-grown chili state when the given block can be climbed, or null otherwise,
	 * so callers must check for null.
	 */
	public BlockState getClimbingState(BlockState state)
	{
		if (canClimbBlock(state))
		{
			return ModBlocks.CHILI_ON_ROPE.defaultBlockState();
		}
		return null;
	}

	public void climbRopeAbove(ServerLevel level, BlockPos pos)
	{
		// Does nothing unless the 3x3x3 area around the plant is loaded, so reading neighbours
		// never reaches into unloaded chunks.
		if (!level.hasChunksAt(pos.offset(-1, -1, -1), pos.offset(1, 1, 1)))
		{
			return;
		}

		// Counts this block plus the chili blocks directly below it, stopping at three. Example:
		// with two chili blocks below, the count reaches 3 and nothing is placed, so a column
		// never grows past three blocks.
		int chiliCounter = 1;
		BlockPos posBelow = pos.below();
		while (chiliCounter < 3)
		{
			BlockState belowState = level.getBlockState(posBelow);
			if (belowState.is(ModBlocks.CHILI_CROP) || belowState.is(ModBlocks.CHILI_ON_ROPE))
			{
				++chiliCounter;
				posBelow = posBelow.below();
			}
			else
			{
				break;
			}
		}
		if (chiliCounter >= 3) return;

		BlockState aboveState = level.getBlockState(pos.above());
		BlockState climbingState = getClimbingState(aboveState);
		if (climbingState != null)
		{
			level.setBlockAndUpdate(pos.above(), climbingState);
		}
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source)
	{
		// Valid when the parent accepts it or the plant is still growing. A ripe plant is valid
		// only if the two blocks above offer rope to climb or an unripe rope chili.
		if (super.isValidBonemealTarget(level, pos, state, source))
		{
			return true;
		}
		if (!this.isMaxAge(state))
		{
			return true;
		}

		// A climbable block ends the search with true. A ripe rope chili is skipped to look one
		// block higher. Anything else ends it with false.
		for (int i = 1; i < 3; i++)
		{
			BlockState aboveState = level.getBlockState(pos.above(i));
			if (canClimbBlock(aboveState))
			{
				return true;
			}
			else if (aboveState.is(ModBlocks.CHILI_ON_ROPE))
			{
				if (!this.isMaxAge(aboveState))
				{
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source)
	{
		// Unripe plants grow through the parent's bonemeal. Ripe ones climb, or hand the bonemeal
		// to the rope chili above, which repeats this same logic one block higher.
		if (!this.isMaxAge(state))
		{
			super.performBonemeal(level, random, pos, state, source);
		}
		else
		{
			BlockState aboveState = level.getBlockState(pos.above());
			if (canClimbBlock(aboveState))
			{
				climbRopeAbove(level, pos);
			}
			else if (aboveState.is(ModBlocks.CHILI_ON_ROPE))
			{
				((ChiliCropBlock) aboveState.getBlock()).performBonemeal(level, random, pos.above(), aboveState, source);
			}
		}
	}

	@Override
	public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
	{
		// A non-spectator right-click harvests a ripe plant. The client only returns SUCCESS, and
		// the server drops the peppers and resets the age.
		if (isMaxAge(state) && !player.isSpectator())
		{
			if (level instanceof ServerLevel serverLevel)
			{
				// The state is read again from the level and must still be this block at full age.
				// Otherwise the click passes and nothing drops.
				BlockState currentState = serverLevel.getBlockState(pos);
				if (!currentState.is(this) || !isMaxAge(currentState))
				{
					return InteractionResult.PASS;
				}
				// One harvest in 42 yields a single ghost pepper instead of 1-2 chili peppers
				boolean ghostPepper =
						serverLevel.getRandom().nextInt(42) == 0;
				// A ghost pepper harvest always yields 1. Otherwise nextInt(2) adds 0 or 1, giving
				// 1 or 2 chili peppers.
				int yield = ghostPepper
						? 1
						: 1
						+ serverLevel.getRandom().nextInt(2);
				ItemStack chiliStack = new ItemStack(
						ghostPepper ? ModItems.GHOST_PEPPER : ModItems.CHILI_PEPPER,
						yield);
				popResource(serverLevel, pos, chiliStack);

				// Picking sound, with the pitch randomised between 0.9 and 1.1.
				serverLevel.playSound(
						null,
						pos,
						SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES,
						SoundSource.BLOCKS,
						0.8F,
						0.9F + serverLevel.getRandom().nextFloat() * 0.2F);

				// Built from currentState so ROPELOGGED is kept. UPDATE_CLIENTS syncs clients without
				// neighbour updates.
				BlockState newState = currentState.setValue(CHILI_AGE, FRUIT_REGROWTH_AGE);
				serverLevel.setBlock(pos, newState, Block.UPDATE_CLIENTS);
			}
			return InteractionResult.SUCCESS;
		}
		// Unripe plants, and clicks by spectators, fall back to the parent's interaction.
		return super.useWithoutItem(state, level, pos, player, hit);
	}
}
