/*
 * Crushing tub that holds up to 64 of one recipe input and up to 8000 units of a single fluid.
 * serverTick watches living entities inside the basin. An entity seen in the air above the rim and
 * then seen on the basin floor within 20 ticks triggers CrushingTubBlock.finishStomp. stomp turns
 * one input item into the recipe's fluid and returns a copy of its byproduct. Every change to
 * items or fluid goes through changedAndSync, and getUpdateTag sends the full save data to
 * clients.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.CrushingTubBlock;
import dev.selnoren.common.block.CrushingTubRecipes;
import dev.selnoren.common.registry.ModBlockEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public final class CrushingTubBlockEntity extends BlockEntity {
	public static final int CAPACITY = 8_000;
	public static final int MAX_ITEMS = 64;
	private ItemStack input = ItemStack.EMPTY;
	/**
	 * The empty string means no fluid. It is kept together with amount so that both are empty or
	 * both are set.
	 */
	private String fluidId = "";
	private int amount;
	/**
	 * Maps each entity UUID to the game time it was last seen airborne above the rim, which arms a
	 * stomp.
	 */
	private final Map<UUID, Long> airborneInside = new HashMap<>();
	/**
	 * The detection box is the block inset by 1/16 on each side and reaches 2.25 blocks up, so
	 * entities jumping above the tub are found.
	 */
	private final AABB activeArea;
	private static final double RIM_CLEARANCE_Y = 10.0 / 16.0;
	private static final double BASIN_FLOOR_Y = 1.0 / 16.0;

	public CrushingTubBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.CRUSHING_TUB, pos, state);
		this.activeArea = new AABB(pos.getX() + 1.0 / 16.0, pos.getY(), pos.getZ() + 1.0 / 16.0,
					       pos.getX() + 15.0 / 16.0, pos.getY() + 2.25, pos.getZ() + 15.0 / 16.0);
	}

	public ItemStack getInput() {
		return input.copy();
	}

	public int getAmount() {
		return amount;
	}

	public String getFluidId() {
		return fluidId;
	}

	public boolean isEmpty() {
		return amount == 0;
	}

	/**
	 * Returns how many items were taken in and does not shrink the held stack. For example, with
	 * 60 already stored and 10 held, n is min(10, 4) = 4.
	 */
	public int insert(ItemStack held) {
		if (held.isEmpty() || CrushingTubRecipes.find(held) == null) {
			return 0;
		}
		if (!input.isEmpty() && !ItemStack.isSameItemSameComponents(input, held)) {
			return 0;
		}

		int n = Math.min(held.getCount(), MAX_ITEMS - input.getCount());
		if (n <= 0) {
			return 0;
		}
		if (input.isEmpty()) {
			input = held.copy();
			input.setCount(n);
		} else {
			input.grow(n);
		}
		changedAndSync();
		return n;
	}

	/**
	 * The stored stack itself is returned and the tub drops its reference to it, so the caller
	 * owns the result.
	 */
	public ItemStack takeInputs() {
		if (input.isEmpty()) {
			return ItemStack.EMPTY;
		}
		var result = input;
		input = ItemStack.EMPTY;
		changedAndSync();
		return result;
	}

	/**
	 * Returns null, with nothing changed, if there is no recipe, the recipe amount would overflow,
	 * or the fluid differs from the one stored. For example, 7900 stored plus a 250 recipe exceeds
	 * 8000.
	 */
	public ItemStack stomp() {
		var recipe = CrushingTubRecipes.find(input);
		if (recipe == null || recipe.amount() > CAPACITY - amount
		    || amount > 0 && !fluidId.equals(recipe.fluidId())) {
			return null;
		}

		// The first stomp into an empty tub sets which fluid the tub holds.
		if (amount == 0) {
			fluidId = recipe.fluidId();
		}
		amount += recipe.amount();
		input.shrink(1);
		if (input.isEmpty()) {
			input = ItemStack.EMPTY;
		}
		changedAndSync();
		return recipe.byproduct().copy();
	}

	/**
	 * A stomp counts when an entity is seen airborne above the rim and then lands on the basin
	 * floor within 20 ticks.
	 */
	public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, CrushingTubBlockEntity tub) {
		// A waterlogged or empty tub discards every armed entry, so stomps cannot carry over.
		if (state.getValue(CrushingTubBlock.WATERLOGGED) || tub.input.isEmpty()) {
			tub.airborneInside.clear();
			return;
		}

		long now = level.getGameTime();
		// Once every 20 ticks, entries armed more than 40 ticks ago are purged so the map cannot
		// grow without bound.
		if (now % 20L == 0L) {
			tub.airborneInside.entrySet().removeIf(e -> now - e.getValue() > 40L);
		}
		for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, tub.activeArea)) {
			double x = entity.getX() - pos.getX();
			double z = entity.getZ() - pos.getZ();
			// Only entities whose position lies strictly between 2/16 and 14/16 on both axes
			// count, which excludes entities standing on the rim.
			if (x <= 2.0 / 16.0 || x >= 14.0 / 16.0 || z <= 2.0 / 16.0 || z >= 14.0 / 16.0) {
				continue;
			}
			double feetY = entity.getY() - pos.getY();
			if (!entity.onGround() && feetY > RIM_CLEARANCE_Y && feetY < 2.25) {
				tub.airborneInside.put(entity.getUUID(), now);
				continue;
			}
			// A landing counts only if feetY is within 1/16 of the floor height, that is, between
			// 0 and 2/16.
			if (!entity.onGround() || Math.abs(feetY - BASIN_FLOOR_Y) > BASIN_FLOOR_Y) {
				continue;
			}
			// Removing the entry uses up the arming, so one jump produces at most one stomp.
			Long armedAt = tub.airborneInside.remove(entity.getUUID());
			if (armedAt == null || now - armedAt > 20L) {
				continue;
			}
			CrushingTubBlock.finishStomp(level, pos, tub);
			// Once the input runs out, the other entities in this tick are not processed.
			if (tub.input.isEmpty()) {
				break;
			}
		}
	}

	public boolean canExtract(int volume) {
		return volume > 0 && volume <= amount;
	}

	public boolean extract(int volume) {
		if (!canExtract(volume)) {
			return false;
		}
		amount -= volume;
		// Draining to zero also clears the fluid id, so the next stomp may start a different
		// fluid.
		if (amount == 0) {
			fluidId = "";
		}
		changedAndSync();
		return true;
	}

	public boolean discardFluid() {
		if (amount == 0) {
			return false;
		}
		amount = 0;
		fluidId = "";
		changedAndSync();
		return true;
	}

	private void changedAndSync() {
		setChanged();
		if (level != null && !level.isClientSide()) {
			BlockState state = level.getBlockState(worldPosition);
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		if (!input.isEmpty()) {
			output.store("Input", ItemStack.CODEC, input);
		}
		output.putString("FluidId", fluidId);
		output.putInt("Amount", amount);
	}

	@Override
	protected void loadAdditional(ValueInput inputData) {
		super.loadAdditional(inputData);
		this.input = inputData.read("Input", ItemStack.CODEC).orElse(ItemStack.EMPTY);
		// Loaded data is clamped to the limits of 64 items and 8000 fluid units.
		if (input.getCount() > MAX_ITEMS) {
			input.setCount(MAX_ITEMS);
		}
		this.amount = Math.clamp(inputData.getIntOr("Amount", 0), 0, CAPACITY);
		// A stored minecraft:honey id is read as selnoren:honey.
		this.fluidId = inputData.getStringOr("FluidId", "").replace("minecraft:honey", "selnoren:honey");
		// Zero fluid or a blank id resets both, keeping the rule that amount and fluidId are empty
		// together.
		if (amount == 0 || fluidId.isBlank()) {
			amount = 0;
			fluidId = "";
		}
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
