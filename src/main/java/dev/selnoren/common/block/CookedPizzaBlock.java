/*
 * Placed cooked pizza whose block state records which of its four quarters are left, as a 4-bit
 * mask, along with the direction it faces. A block entity holds the pizza contents and the slice
 * belonging to each quarter. Right-clicking with an empty main hand works out which quarter was
 * hit, gives that slice to the player and clears its bit; the block is removed when the last
 * quarter is taken. Breaking returns the whole pizza item if nothing was ever served from it, and
 * otherwise one slice per remaining quarter. The pizza needs support below and is destroyed on the
 * tick after losing it.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaDoughSupport;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaQuarterSelection;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CookedPizzaBlock extends Block implements EntityBlock
{
	/**
	 * Mask of uneaten quarters, where bit n stands for quarter n. 15 (0b1111) is a full pizza.
	 */
	public static final IntegerProperty REMAINING = IntegerProperty.create("remaining", 0, 15);
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

	/**
	 * Order of facings that matches the first index of QUARTER_SHAPES and the switch in getShape.
	 */
	private static final Direction[] DIRECTIONS = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
	/**
	 * Outline for every facing and remaining mask (4 by 16 entries), built once so that getShape
	 * only indexes an array.
	 */
	private static final VoxelShape[][] QUARTER_SHAPES = buildShapes();

	public CookedPizzaBlock(Properties properties)
	{
		super(properties);
		registerDefaultState(stateDefinition.any()
				.setValue(REMAINING, 15)
				.setValue(FACING, Direction.NORTH));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new CookedPizzaBlockEntity(pos, state);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		super.createBlockStateDefinition(builder);
		builder.add(REMAINING, FACING);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		Direction facing = state.getValue(FACING);
		// Maps FACING to the DIRECTIONS index order. FACING only holds horizontal values, so the
		// default branch is never reached.
		int facingIndex = switch (facing)
		{
			case NORTH -> 0;
			case EAST -> 1;
			case SOUTH -> 2;
			case WEST -> 3;
			default -> 0;
		};
		return QUARTER_SHAPES[facingIndex][state.getValue(REMAINING)];
	}

	private static VoxelShape[][] buildShapes()
	{
		VoxelShape[][] shapes = new VoxelShape[DIRECTIONS.length][16];
		for (int facingIndex = 0; facingIndex < DIRECTIONS.length; facingIndex++)
		{
			Direction forward = DIRECTIONS[facingIndex];
			// The right vector is the forward step turned a quarter turn clockwise. For NORTH
			// (stepX 0, stepZ -1) it is (1, 0), which points east.
			int rightX = -forward.getStepZ();
			int rightZ = forward.getStepX();
			int frontX = forward.getStepX();
			int frontZ = forward.getStepZ();
			for (int mask = 0; mask <= 15; mask++)
			{
				VoxelShape shape = Shapes.empty();
				for (int quarter = 0; quarter < 4; quarter++)
				{
					if ((mask & (1 << quarter)) == 0)
					{
						continue;
					}
					// Quarters 2 and 3 lie on the right half and odd quarters on the front half.
					// Each centre is 3.5 pixels from the middle along both axes.
					double right = quarter >= 2 ? 3.5D : -3.5D;
					double front = (quarter & 1) != 0 ? 3.5D : -3.5D;
					// Example facing NORTH, quarter 0: centerX = round(8 - 3.5) = 5 and centerZ =
					// round(8 + 3.5) = 12, giving a 7 by 7 box from (1, 8) to (8, 15) that is two
					// pixels high. Math.round rounds halves up, and the -4/+3 edges make
					// neighbouring quarters meet at pixel 8.
					int centerX = (int) Math.round(8.0D + rightX * right + frontX * front);
					int centerZ = (int) Math.round(8.0D + rightZ * right + frontZ * front);
					shape = Shapes.or(shape, Block.box(centerX - 4, 0.0D, centerZ - 4, centerX + 3, 2.0D, centerZ + 3));
				}
				shapes[facingIndex][mask] = shape.optimize();
			}
		}
		return shapes;
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos)
	{
		BlockPos below = pos.below();
		return PizzaDoughSupport.canSupport(level, below);
	}

	@Override
	protected BlockState updateShape(
			BlockState state,
			LevelReader level,
			ScheduledTickAccess scheduledTickAccess,
			BlockPos pos,
			Direction direction,
			BlockPos neighborPos,
			BlockState neighborState,
			RandomSource random)
	{
		// Only a change below can remove the support. Breaking is deferred to a tick one game tick
		// later instead of happening inside the shape update.
		if (direction == Direction.DOWN && !canSurvive(state, level, pos))
		{
			scheduledTickAccess.scheduleTick(pos, this, 1);
		}
		return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random)
	{
		if (!canSurvive(state, level, pos))
		{
			// Support is checked again when the tick runs, since the block below may have changed
			// meanwhile. destroyBlock with true drops items through getDrops.
			level.destroyBlock(pos, true);
		}
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
	{
		// A held main-hand item, or no permission to use the block, passes the click.
		if (!player.getMainHandItem().isEmpty() || !player.mayUseItemAt(pos, hit.getDirection(), ItemStack.EMPTY))
		{
			return InteractionResult.PASS;
		}
		// The client returns SUCCESS at once, and all slicing happens on the server.
		if (level.isClientSide())
		{
			return InteractionResult.SUCCESS;
		}
		if (!(level instanceof ServerLevel serverLevel)
				|| !(serverLevel.getBlockEntity(pos) instanceof CookedPizzaBlockEntity cookedPizza))
		{
			return InteractionResult.FAIL;
		}

		Direction facing = state.getValue(FACING);
		double localX = hit.getLocation().x - pos.getX();
		double localZ = hit.getLocation().z - pos.getZ();
		// The hit point, taken relative to the block's corner, is turned into the quarter index
		// whose bit is tested in REMAINING.
		int quarter = PizzaQuarterSelection.physicalQuarter(facing.getName(), localX, localZ);
		int bit = 1 << quarter;
		int remaining = state.getValue(REMAINING);
		if ((remaining & bit) == 0)
		{
			return InteractionResult.PASS;
		}

		ItemStack slice = PizzaSliceFactory.create(cookedPizza.sliceAt(quarter));
		// With no room for the slice nothing changes, but SUCCESS is still returned, so the click
		// is consumed.
		if (!canReceiveSlice(player, slice))
		{
			return InteractionResult.SUCCESS;
		}

		// Taking the last quarter removes the block, which drops nothing because the slice goes to
		// the player. Otherwise only that bit is cleared; for example, remaining 0b0110 with bit
		// 0b0010 becomes 0b0100.
		boolean changed = remaining == bit
				? serverLevel.removeBlock(pos, false)
				: serverLevel.setBlock(pos, state.setValue(REMAINING, remaining & ~bit), UPDATE_ALL);
		if (!changed)
		{
			return InteractionResult.FAIL;
		}

		// The served mark is only recorded while the block, and so its block entity, remains.
		if (remaining != bit)
		{
			cookedPizza.markServed(quarter);
		}
		// If addItem cannot store the whole stack, whatever is left is dropped at the player.
		if (!player.addItem(slice) && !slice.isEmpty())
		{
			player.drop(slice, false, Prediction.SERVER_ONLY);
		}
		serverLevel.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.6F, 1.0F);
		return InteractionResult.SUCCESS;
	}

	private static boolean canReceiveSlice(Player player, ItemStack slice)
	{
		// There is room if an inventory slot is free, or if a main-inventory stack has the same
		// item and components and is below its max size.
		if (player.getInventory().getFreeSlot() >= 0)
		{
			return true;
		}
		for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++)
		{
			ItemStack current = player.getInventory().getItem(slot);
			if (!current.isEmpty()
					&& ItemStack.isSameItemSameComponents(current, slice)
					&& current.getCount() < current.getMaxStackSize())
			{
				return true;
			}
		}
		return false;
	}

	private static List<ItemStack> remainingDrops(BlockState state, CookedPizzaBlockEntity cookedPizza)
	{
		// With no block entity there are no contents to build items from, so nothing drops.
		if (cookedPizza == null)
		{
			return List.of();
		}
		PizzaItemData pizza = cookedPizza.pizza();
		int remaining = state.getValue(REMAINING);
		// All four quarters present and none ever served gives one cooked pizza item carrying the
		// contents and display name. Any other case gives one slice per set bit, in quarter order.
		if (remaining == 0b1111 && !cookedPizza.servedEver())
		{
			ItemStack whole = new ItemStack(ModItems.COOKED_PIZZA);
			whole.set(ModDataComponents.PIZZA_CONTENTS, pizza);
			PizzaDisplayNames.nameWholeStack(whole, pizza);
			return List.of(whole);
		}
		List<ItemStack> drops = new ArrayList<>();
		for (int quarter = 0; quarter < 4; quarter++)
		{
			if ((remaining & (1 << quarter)) != 0)
			{
				drops.add(PizzaSliceFactory.create(cookedPizza.sliceAt(quarter)));
			}
		}
		return List.copyOf(drops);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder)
	{
		// The block entity is taken from the loot context. When it is absent or of another type,
		// the drop list is empty.
		return remainingDrops(
				state,
				builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof CookedPizzaBlockEntity cookedPizza
						? cookedPizza
						: null);
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData)
	{
		// Pick-block gives the whole pizza when it is intact and otherwise the slice of the lowest
		// remaining quarter. It gives an empty stack when there is no block entity.
		CookedPizzaBlockEntity cookedPizza = level.getBlockEntity(pos) instanceof CookedPizzaBlockEntity entity
				? entity
				: null;
		List<ItemStack> remaining = remainingDrops(state, cookedPizza);
		return remaining.isEmpty() ? ItemStack.EMPTY : remaining.get(0);
	}
}
