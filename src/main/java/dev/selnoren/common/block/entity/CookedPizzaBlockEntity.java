package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceData;
import dev.selnoren.common.pizza.PizzaToppingApplication;
import dev.selnoren.common.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Server-authoritative pizza state.  A pizza block is represented as one complete gameplay
 * object, while each of its four slices can be inspected, consumed and replaced as one
 * complete slice.  Individual ingredients are render data; they are not separately placed or picked up.
 */
public final class CookedPizzaBlockEntity extends BlockEntity {
	/** The original component payload of the placed pizza. */
	private PizzaItemData pizza = PizzaItemData.empty();

	/** Set once any slice has been taken or inserted. */
	private boolean servedEver;

	/** Slices inserted into an empty destination quarter.  Empty for untouched pizzas. */
	private List<PizzaSliceData> insertedSlices = List.of();

	/**
	 * Cached conversion of this block to the shared pizza-composition model.  It is rebuilt after
	 * gameplay mutations, after loading, or when the remaining slices or facing change.
	 */
	private PizzaComposition cachedRenderComposition;
	/**
	 * Holds the REMAINING value the cache was built for. The field is read only when
	 * cachedRenderComposition is non-null.
	 */
	private int cachedRemaining = -1;
	private String cachedFacing;

	/**
	 * Holds a cooked pizza on the server: the placed pizza's data, slices inserted into emptied
	 * quarters, and a served flag. The four quarters are numbered 0 to 3 and read through sliceAt,
	 * where an inserted slice for a quarter overrides the slice derived from the original pizza.
	 * Every mutator refuses to run on the client, resets the render cache and calls updateClients.
	 * renderComposition turns the quarters set in the block's REMAINING bitmask into topping
	 * applications and caches the result against REMAINING and FACING.
	 */
	public CookedPizzaBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.COOKED_PIZZA, pos, state);
	}

	public PizzaItemData pizza() {
		return pizza;
	}

	/**
	 * Replacing the pizza clears inserted slices and the served flag, so the block counts as
	 * untouched again.
	 */
	public void setPizza(PizzaItemData data) {
		Objects.requireNonNull(data, "data");
		if (level != null && level.isClientSide()) {
			throw new IllegalStateException("Cooked pizza is server-authoritative");
		}
		this.pizza = data;
		this.servedEver = false;
		this.insertedSlices = List.of();
		this.cachedRenderComposition = null;
		updateClients();
	}

	public boolean servedEver() {
		return servedEver;
	}

	/**
	 * An out-of-range quarter throws here, while canInsertSlice returns false for the same input.
	 */
	public PizzaSliceData sliceAt(int quarter) {
		if (quarter < 0 || quarter >= PizzaComposition.QUARTER_COUNT) {
			throw new IllegalArgumentException("Pizza quarter must be 0..3");
		}
		for (PizzaSliceData slice : insertedSlices) {
			if (slice.quarter() == quarter) {
				return slice;
			}
		}
		return PizzaSliceData.fromPizza(pizza, quarter);
	}

	/**
	 * Removes any inserted slice at this quarter so the quarter falls back to the original pizza's
	 * slice. The REMAINING block property is not changed here, and the quarter is not
	 * range-checked.
	 */
	public void markServed(int quarter) {
		if (level != null && level.isClientSide()) {
			throw new IllegalStateException("Cooked pizza is server-authoritative");
		}
		var updated = new ArrayList<PizzaSliceData>();
		for (PizzaSliceData slice : insertedSlices) {
			if (slice.quarter() != quarter) {
				updated.add(slice);
			}
		}
		insertedSlices = List.copyOf(updated);
		servedEver = true;
		cachedRenderComposition = null;
		updateClients();
	}

	/**
	 * Checks only the range and whether the quarter already holds an inserted slice. Whether the
	 * quarter is currently eaten is not checked.
	 */
	public boolean canInsertSlice(int quarter) {
		if (quarter < 0 || quarter >= PizzaComposition.QUARTER_COUNT) {
			return false;
		}
		for (PizzaSliceData slice : insertedSlices) {
			if (slice.quarter() == quarter) {
				return false;
			}
		}
		return true;
	}

	public void insertSlice(int quarter, PizzaSliceData source) {
		if (level != null && level.isClientSide()) {
			throw new IllegalStateException("Cannot insert a pizza slice on the client");
		}
		if (quarter < 0 || quarter >= PizzaComposition.QUARTER_COUNT) {
			throw new IllegalArgumentException("Invalid destination quarter");
		}
		for (PizzaSliceData slice : insertedSlices) {
			if (slice.quarter() == quarter) {
				throw new IllegalStateException("Destination quarter already inserted");
			}
		}
		var updated = new ArrayList<>(insertedSlices);
		// The stored slice takes the destination quarter, not the source's own quarter, and keeps
		// the source's toppings and mozzarella flag.
		updated.add(new PizzaSliceData(quarter, source.toppings(), source.legacyMozzarella()));
		insertedSlices = List.copyOf(updated);
		servedEver = true;
		cachedRenderComposition = null;
		updateClients();
	}

	/**
	 * Converts the toppings of the slices still present into a pizza composition for rendering.
	 */
	public PizzaComposition renderComposition() {
		// REMAINING is read as a bitmask in which bit q set means quarter q is still on the block.
		// For example, 0b0101 keeps quarters 0 and 2.
		int remaining = getBlockState().getValue(CookedPizzaBlock.REMAINING);
		String facing = getBlockState().getValue(CookedPizzaBlock.FACING).getName();
		if (cachedRenderComposition != null && cachedRemaining == remaining && facing.equals(cachedFacing)) {
			return cachedRenderComposition;
		}
		var applications = new ArrayList<PizzaToppingApplication>();
		// Sequence numbers start at 1 and increase across all quarters. The value after the last
		// topping is passed to the composition.
		long sequence = 1L;
		for (int quarter = 0; quarter < PizzaComposition.QUARTER_COUNT; quarter++) {
			if ((remaining & (1 << quarter)) != 0) {
				for (PizzaSliceData.Topping topping : sliceAt(quarter).toppings()) {
					// Each topping covers only its own quarter. With REMAINING 0b1010, two
					// toppings in quarter 1 get sequences 1 and 2 with mask 2, one topping in
					// quarter 3 gets sequence 3 with mask 8, and the final sequence is 4.
					int mask = 1 << quarter;
					applications.add(new PizzaToppingApplication(sequence++, topping.canonicalId(),
							topping.originalStack(), mask, mask));
				}
			}
		}
		// The render seed always comes from the original pizza's composition, even for inserted
		// slices, and the facing name comes from the block state.
		cachedRenderComposition = new PizzaComposition(PizzaComposition.FORMAT_VERSION, 0, facing, sequence,
				pizza.composition().renderSeed(), applications);
		cachedRemaining = remaining;
		cachedFacing = facing;
		return cachedRenderComposition;
	}

	/**
	 * Sets bit q when quarter q is present and its slice has legacyMozzarella. For example,
	 * REMAINING 0b0011 with mozzarella only on quarter 1 gives 0b0010.
	 */
	public int renderLegacyMask() {
		int remaining = getBlockState().getValue(CookedPizzaBlock.REMAINING);
		int mask = 0;
		for (int quarter = 0; quarter < PizzaComposition.QUARTER_COUNT; quarter++) {
			if ((remaining & (1 << quarter)) != 0 && sliceAt(quarter).legacyMozzarella()) {
				mask |= 1 << quarter;
			}
		}
		return mask;
	}

	private void updateClients() {
		setChanged();
		// This has no client-side guard of its own, but each caller throws on the client before
		// reaching it.
		if (level != null) {
			BlockState state = level.getBlockState(worldPosition);
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// Missing keys load as an empty pizza, not served, and no inserted slices.
		this.pizza = input.read("CookedPizza", PizzaItemData.CODEC).orElseGet(PizzaItemData::empty);
		this.servedEver = input.getBooleanOr("ServedEver", false);
		this.insertedSlices = List.copyOf(input.read("InsertedSlices", PizzaSliceData.CODEC.listOf()).orElse(List.of()));
		// Clearing the composition forces renderComposition to rebuild, even if the cached
		// REMAINING and facing values still match.
		this.cachedRenderComposition = null;
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.store("CookedPizza", PizzaItemData.CODEC, pizza);
		output.putBoolean("ServedEver", servedEver);
		output.store("InsertedSlices", PizzaSliceData.CODEC.listOf(), insertedSlices);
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
