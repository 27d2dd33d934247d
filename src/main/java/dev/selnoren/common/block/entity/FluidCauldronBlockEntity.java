/*
 * Keeps a single fluid tank of up to 1000 mb for a cauldron block and ties the block's LEVEL
 * property to how much the tank holds. Reads and writes go through the tank. On the server, the
 * tank's change callback marks the entity dirty, pushes the new data to clients and resizes or
 * replaces the block. The tank state is saved with the block entity and is also used as the client
 * update payload.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.FluidCauldronBlock;
import dev.selnoren.common.fluid.CompatibleFluidTank;
import dev.selnoren.common.registry.ModBlockEntities;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Block entity for Italian Delight fluid cauldrons. */
public final class FluidCauldronBlockEntity extends BlockEntity {
	public static final int CAPACITY = 1000;
	public static final int BOTTLE_AMOUNT = 250;

	/**
	 * The tank is given changedAndSync as a callback, and this class never calls that method
	 * itself. So saving, client sync and block level updates all depend on the tank invoking it.
	 */
	private final CompatibleFluidTank tank = new CompatibleFluidTank(CAPACITY, true, () -> true, this::changedAndSync);

	public FluidCauldronBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.FLUID_CAULDRON, pos, state);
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

	public boolean insert(String fluid, int volume) {
		return tank.insertMb(fluid, volume);
	}

	public boolean extract(int volume) {
		return tank.extractMb(volume);
	}

	private void changedAndSync() {
		setChanged();
		// On the client, and before a level is attached, only setChanged runs, so the block state
		// is changed only on the server.
		if (level != null && !level.isClientSide()) {
			BlockState currentState = level.getBlockState(worldPosition);
			level.sendBlockUpdated(worldPosition, currentState, currentState, Block.UPDATE_CLIENTS);

			// The block's level mirrors the stored fluid amount; an empty tank reverts to a plain cauldron.
			if (currentState.getBlock() instanceof FluidCauldronBlock) {
				// Integer division rounds partial bottles down: 750 mb gives 3 levels, and 200 mb
				// gives 0, which turns the block back into a plain cauldron.
				int levels = getAmount() / BOTTLE_AMOUNT;
				if (levels == 0) {
					level.setBlockAndUpdate(worldPosition, Blocks.CAULDRON.defaultBlockState());
				} else if (levels != currentState.getValue(FluidCauldronBlock.LEVEL)) {
					// The block is rewritten only when the level actually differs, so a change
					// within the same bottle step causes no block update.
					level.setBlockAndUpdate(worldPosition, currentState.setValue(FluidCauldronBlock.LEVEL, levels));
				}
			}
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		tank.save(output);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		tank.load(input, false);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The full saved tag without metadata is the client payload, so clients get the same tank
		// data that is written to disk.
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
