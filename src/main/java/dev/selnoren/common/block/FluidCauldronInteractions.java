/*
 * Adds a block-use handler that turns a plain cauldron into a mod fluid cauldron when the player
 * holds a container of a fluid other than water or lava. It first tries the Fabric transfer API on
 * the held item. There it sizes the new cauldron from the matching fluid the item holds and moves
 * the fluid through FluidTransferBridge. Failing that, it looks the stack up in
 * BarrelFluidContainers, inserts that container's fixed amount and swaps the item for its empty
 * form. On either path the client only reports success, while the server places the block, fills
 * it and reverts to a plain cauldron if filling fails.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.fluid.FluidTransferBridge;
import dev.selnoren.common.registry.ModBlocks;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;

/**
 * Right-clicking an empty vanilla cauldron with a container of a fluid other than
 * water or lava turns it into a fluid cauldron filled from that container.
 */
public final class FluidCauldronInteractions {
	private FluidCauldronInteractions() {
	}

	public static void register() {
		// Returning PASS lets other handlers and vanilla cauldron behaviour run, so spectators and
		// any block other than an empty vanilla cauldron are left alone.
		UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
			if (player.isSpectator() || !level.getBlockState(hit.getBlockPos()).is(Blocks.CAULDRON)) {
				return InteractionResult.PASS;
			}
			ItemStack held = player.getItemInHand(hand);
			Storage<FluidVariant> storage = FluidTransferBridge.itemStorage(player, hand);
			if (storage != null) {
				FluidVariant source = FluidTransferBridge.heldSource(player, hand);
				// A blank, water or lava source falls through to the container lookup below, which
				// also rejects water and lava by id.
				if (!source.isBlank() && source.getFluid() != Fluids.WATER && source.getFluid() != Fluids.LAVA) {
					if (level.isClientSide()) {
						return InteractionResult.SUCCESS;
					}
					// Only views holding the same variant as the held source count, so a bucket's
					// worth or more gives level 4 and anything less gives level 1.
					long available = 0L;
					for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
						if (source.equals(view.getResource())) {
							available += view.getAmount();
						}
					}
					int fillLevel = available >= FluidConstants.BUCKET ? 4 : 1;
					if (!level.setBlockAndUpdate(hit.getBlockPos(), ModBlocks.FLUID_CAULDRON.defaultBlockState().setValue(FluidCauldronBlock.LEVEL, fillLevel))) {
						return InteractionResult.FAIL;
					}
					BlockEntity entity = level.getBlockEntity(hit.getBlockPos());
					if (entity instanceof FluidCauldronBlockEntity cauldron && FluidTransferBridge.transfer(player, hand, cauldron.getFluidStorage())) {
						level.playSound(null, hit.getBlockPos(), fillLevel == 4 ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
						return InteractionResult.SUCCESS;
					}
					// The block was already swapped, so it is put back when the block entity is
					// missing or the transfer moved nothing.
					level.setBlockAndUpdate(hit.getBlockPos(), Blocks.CAULDRON.defaultBlockState());
					return InteractionResult.FAIL;
				}
			}
			var container = BarrelFluidContainers.filledContainer(held);
			if (container == null || "minecraft:water".equals(container.id()) || "minecraft:lava".equals(container.id())
					|| container.amount() <= 0 || container.amount() > FluidCauldronBlockEntity.CAPACITY) {
				return InteractionResult.PASS;
			}
			if (level.isClientSide()) {
				return InteractionResult.SUCCESS;
			}
			// The level is the amount divided by BOTTLE_AMOUNT, rounded down by integer division.
			int fillLevel = container.amount() / FluidCauldronBlockEntity.BOTTLE_AMOUNT;
			if (!level.setBlockAndUpdate(hit.getBlockPos(), ModBlocks.FLUID_CAULDRON.defaultBlockState().setValue(FluidCauldronBlock.LEVEL, fillLevel))) {
				return InteractionResult.FAIL;
			}
			BlockEntity entity = level.getBlockEntity(hit.getBlockPos());
			if (!(entity instanceof FluidCauldronBlockEntity cauldron) || !cauldron.insert(container.id(), container.amount())) {
				level.setBlockAndUpdate(hit.getBlockPos(), Blocks.CAULDRON.defaultBlockState());
				return InteractionResult.FAIL;
			}
			// createFilledResult keeps the held stack in creative mode; otherwise it shrinks the
			// stack and hands over the empty container.
			player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(container.empty())));
			level.playSound(null, hit.getBlockPos(), container.amount() == 1_000 ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
			return InteractionResult.SUCCESS;
		});
	}
}
