/*
 * Cauldron holding a mod fluid, whose contents live in a block entity. Its LEVEL property (1 to 4)
 * is set from the stored amount divided by the bottle amount. Right-clicking first tries a
 * fluid-storage transfer for items that expose their own storage, then falls back to filled
 * containers, buckets and glass bottles. After each insert or extract the level is worked out
 * again, and an empty tank turns back into a plain vanilla cauldron.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.fluid.FluidTransferBridge;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class FluidCauldronBlock extends BaseEntityBlock
{
	/**
	 * Fill level from 1 to 4. Zero is never stored, because a tank below one bottle portion
	 * becomes a vanilla cauldron.
	 */
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 4);
	/**
	 * Copies the vanilla cauldron's outline, read once from its default state, and uses it for
	 * both selection and collision.
	 */
	private static final VoxelShape SHAPE = Blocks.CAULDRON.defaultBlockState()
			.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);

	public FluidCauldronBlock(Properties props)
	{
		super(props);
		this.registerDefaultState(this.stateDefinition.any().setValue(LEVEL, 4));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new FluidCauldronBlockEntity(pos, state);
	}

	@Override
	public RenderShape getRenderShape(BlockState state)
	{
		return RenderShape.MODEL;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b)
	{
		super.createBlockStateDefinition(b);
		b.add(LEVEL);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		return SHAPE;
	}

	@Override
	public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		return SHAPE;
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData)
	{
		// Pick-block gives the vanilla cauldron item.
		return new ItemStack(Items.CAULDRON);
	}

	@Override
	protected InteractionResult useItemOn(
			ItemStack held, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		if (player.isSpectator()) return InteractionResult.PASS;

		// Items exposing their own fluid storage are handled through the transfer bridge first.
		if (FluidTransferBridge.itemStorage(player, hand) != null)
		{
			// The client returns SUCCESS at once, and the server performs the transfer.
			if (world.isClientSide()) return InteractionResult.SUCCESS;
			if (!(world.getBlockEntity(pos) instanceof FluidCauldronBlockEntity storageTank))
			{
				return InteractionResult.FAIL;
			}
			if (FluidTransferBridge.transfer(player, hand, storageTank.getFluidStorage()))
			{
				return InteractionResult.SUCCESS;
			}
			// When the held item reports a fluid source, or the tank's fluid carries components, a
			// failed transfer still ends here with SUCCESS. Otherwise handling falls through to
			// the container logic below.
			if (!FluidTransferBridge.heldSource(player, hand).isBlank()
					|| storageTank.getFluidVariant().hasComponents())
			{
				return InteractionResult.SUCCESS;
			}
		}

		BarrelFluidContainers.Portion portion = BarrelFluidContainers.filledContainer(held);
		boolean bucket = held.is(Items.BUCKET);
		boolean emptyVessel = held.is(Items.GLASS_BOTTLE);
		// Only filled containers (to deposit), buckets or glass bottles (to withdraw) go on;
		// anything else passes.
		if (portion == null && !bucket && !emptyVessel) return InteractionResult.PASS;

		if (world.isClientSide()) return InteractionResult.SUCCESS;
		if (!(world.getBlockEntity(pos) instanceof FluidCauldronBlockEntity tank))
		{
			return InteractionResult.FAIL;
		}

		boolean depositing = portion != null;
		// A deposit uses the portion's own amount, while a bucket withdraws 1000 and a bottle 250.
		int amount = depositing ? portion.amount() : bucket ? 1000 : 250;
		ItemStack filled = depositing ? new ItemStack(portion.empty())
				: BarrelFluidContainers.makeFilled(tank.getFluidId(), amount);
		// An empty result stack, for example when no filled container exists for the stored fluid,
		// leaves everything unchanged but still reports SUCCESS.
		if (filled.isEmpty()) return InteractionResult.SUCCESS;
		// A rejected insert or extract also changes nothing and still reports SUCCESS.
		if (depositing ? !tank.insert(portion.id(), amount) : !tank.extract(amount))
		{
			return InteractionResult.SUCCESS;
		}
		// Level counts the whole bottle portions left, and the block state is only rewritten when
		// that number differs from the current LEVEL.
		int levels = tank.getAmount() / FluidCauldronBlockEntity.BOTTLE_AMOUNT;
		if (levels == 0) world.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
		else if (levels != state.getValue(LEVEL)) world.setBlockAndUpdate(pos, state.setValue(LEVEL, levels));

		// createFilledResult swaps the held item for the result, handing it over separately when
		// the hand holds more than one.
		player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, filled));

		// An amount of 1000 plays the bucket sounds; any other amount plays the bottle sounds.
		world.playSound(null, pos,
				depositing ? (amount == 1000 ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY)
						: (amount == 1000 ? SoundEvents.BUCKET_FILL : SoundEvents.BOTTLE_FILL),
				SoundSource.BLOCKS, 1.0f, 1.0f);
		return InteractionResult.SUCCESS;
	}
}
