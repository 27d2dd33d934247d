/*
 * Handles a player placing or taking toppings on fully shaped pizza dough, and only the server
 * changes anything. Both actions check use permission, confirm the block is dough at its maximum
 * stage with a dough block entity, pick a quarter zone from the hit position, and pass the
 * composition to PizzaCompositionOperations. The result is stored back on the block entity before
 * items are taken or given. Removal falls back to lifting the mozzarella base when the chosen zone
 * has no topping left.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Server-side shared-block interaction for pizza compositions. */
public final class PizzaToppingInteractions
{
	private PizzaToppingInteractions()
	{
	}

	/**
	 * Both the item's mapped type and the catalogue entry for that type's ID must be non-planned.
	 */
	public static boolean isImplementedTopping(final ItemStack held)
	{
		return PizzaToppingMappings.find(held)
			.filter(type -> !type.planned() &&
				PizzaToppingCatalog.isActiveType(type.id()))
			.isPresent();
	}

	public static InteractionResult add(
		final Player player,
		final Level level,
		final BlockPos pos,
		final BlockHitResult hit,
		final ItemStack held
	)
	{
		// This runs before the client-side shortcut, so a refused interaction fails on both sides.
		if (!player.mayUseItemAt(pos, hit.getDirection(), held)) return InteractionResult.FAIL;
		// The client reports success without changing anything; the server branch below makes the
		// change.
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		// Toppings only go on dough at its final stage (4).
		if (!(level instanceof ServerLevel server) ||
			!server.getBlockState(pos).is(ModBlocks.PIZZA_DOUGH) ||
			server.getBlockState(pos).getValue(PizzaDoughBlock.STAGE) != PizzaDoughBlock.MAX_STAGE ||
			!(server.getBlockEntity(pos) instanceof PizzaDoughBlockEntity pizza)) {
			return InteractionResult.FAIL;
		}
		// PASS lets an item that is not a topping go to other handling instead of being consumed.
		if (!isImplementedTopping(held)) return InteractionResult.PASS;

		final PizzaComposition current = pizza.composition();
		final int zone = PizzaQuarterSelection.selectMask(current, pos, hit.getLocation());
		final Optional<PizzaComposition> updated =
			PizzaCompositionOperations.add(current, held, zone);
		// A rejected placement still returns SUCCESS, but the composition and the held item stay
		// unchanged.
		if (updated.isEmpty()) return InteractionResult.SUCCESS;

		pizza.setComposition(updated.get());
		// Players who can build instantly keep the item.
		if (!player.getAbilities().instabuild) held.shrink(1);
		server.playSound(
			null,
			pos,
			SoundEvents.WOOL_PLACE,
			SoundSource.BLOCKS,
			0.55F,
			1.05F
		);
		return InteractionResult.SUCCESS;
	}

	public static InteractionResult remove(
		final Player player,
		final Level level,
		final BlockPos pos,
		final BlockHitResult hit
	)
	{
		final ItemStack hand = player.getMainHandItem();
		// Removal works only with an empty main hand.
		if (!hand.isEmpty() || !player.mayUseItemAt(pos, hit.getDirection(), hand)) {
			return InteractionResult.FAIL;
		}
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		if (!(level instanceof ServerLevel server) ||
			!server.getBlockState(pos).is(ModBlocks.PIZZA_DOUGH) ||
			server.getBlockState(pos).getValue(PizzaDoughBlock.STAGE) != PizzaDoughBlock.MAX_STAGE ||
			!(server.getBlockEntity(pos) instanceof PizzaDoughBlockEntity pizza)) {
			return InteractionResult.FAIL;
		}

		final PizzaComposition current = pizza.composition();
		final int zone = PizzaQuarterSelection.selectMask(current, pos, hit.getLocation());
		final Optional<PizzaCompositionOperations.Removal> removed =
			PizzaCompositionOperations.removeLast(current, zone);
		if (removed.isPresent()) {
			final PizzaCompositionOperations.Removal result = removed.get();
			pizza.setComposition(result.composition());
			final ItemStack refund = result.refund();
			// addItem can insert part of the stack and shrink it, so whatever is left is dropped
			// at the player.
			if (!refund.isEmpty() && !player.addItem(refund) && !refund.isEmpty()) {
				player.drop(refund, false);
			}
			server.playSound(
				null,
				pos,
				SoundEvents.WOOL_PLACE,
				SoundSource.BLOCKS,
				0.55F,
				0.8F
			);
			return InteractionResult.SUCCESS;
		}

		// No topping left in the zone: take the mozzarella base off instead.
		final BlockState state = server.getBlockState(pos);
		// With no mozzarella either, nothing changes, but the click still returns SUCCESS.
		if (state.getValue(PizzaDoughBlock.MOZZARELLA)) {
			// UPDATE_ALL updates neighbours and syncs clients. If the block cannot be set, no
			// mozzarella is refunded.
			if (!server.setBlock(pos, state.setValue(PizzaDoughBlock.MOZZARELLA, false), Block.UPDATE_ALL)) {
				return InteractionResult.FAIL;
			}
			final ItemStack refund = new ItemStack(ModItems.MOZZARELLA);
			if (!player.addItem(refund) && !refund.isEmpty()) {
				player.drop(refund, false);
			}
			server.playSound(
				null,
				pos,
				SoundEvents.WOOL_PLACE,
				SoundSource.BLOCKS,
				0.55F,
				0.8F
			);
		}
		return InteractionResult.SUCCESS;
	}
}
