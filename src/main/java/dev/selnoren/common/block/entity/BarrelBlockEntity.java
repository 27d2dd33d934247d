/*
 * Block entity that holds a barrel's fluid in a CompatibleFluidTank and exposes it as whole
 * amounts plus a fluid id. Every tank change calls changedAndSync, which marks the entity dirty
 * and, on the server, sends a block update. That update carries the full save data through
 * getUpdateTag. When the barrel is broken, preserveContents copies a non-empty tank into the
 * item's block entity data.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.BarrelBlock;
import dev.selnoren.common.fluid.CompatibleFluidTank;
import dev.selnoren.common.registry.ModBlockEntities;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Fluid storage for a barrel, synced to clients whenever it changes. */
public final class BarrelBlockEntity extends BlockEntity {
	/**
	 * Capacity in the same units as BUCKET_AMOUNT, so 16000 holds 16 buckets of 1000 each.
	 */
	public static final int CAPACITY = 16000;
	public static final int BUCKET_AMOUNT = 1000;
	/**
	 * A bottle is a quarter of a bucket: 4 × 250 = 1000.
	 */
	public static final int BOTTLE_AMOUNT = 250;

	/**
	 * The tank gets the capacity, a flag, a condition that is true while the barrel state is not
	 * WATERLOGGED, and a change callback that syncs clients.
	 */
	private final CompatibleFluidTank tank = new CompatibleFluidTank(
			CAPACITY,
			false,
			() -> !getBlockState().getValue(BarrelBlock.WATERLOGGED),
			this::changedAndSync);

	public BarrelBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.BARREL, pos, state);
	}

	public CompatibleFluidTank getFluidStorage() {
		return tank;
	}

	public FluidVariant getFluidVariant() {
		return tank.currentVariant();
	}

	public int getAmount() {
		return tank.amountMb();
	}

	public String getFluidId() {
		return tank.id();
	}

	public boolean isEmpty() {
		return tank.isEmptyTank();
	}

	public boolean insert(String id, int volume) {
		return tank.insertMb(id, volume);
	}

	public boolean extract(int volume) {
		return tank.extractMb(volume);
	}

	/**
	 * An empty tank writes nothing, so the dropped item carries no block entity data.
	 */
	public void preserveContents(ItemStack stack, HolderLookup.Provider registries) {
		if (tank.isEmptyTank()) {
			return;
		}
		TagValueOutput data = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registries);
		tank.save(data);
		BlockItem.setBlockEntityData(stack, getType(), data);
	}

	private void changedAndSync() {
		setChanged();
		// The dirty mark is applied on both sides, but only the server sends the client update.
		if (level != null && !level.isClientSide()) {
			BlockState state = level.getBlockState(worldPosition);
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
		}
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The client receives the same fields as a disk save, so the tank loads through the same
		// loadAdditional path.
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		tank.save(output);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		tank.load(input, true);
	}
}
