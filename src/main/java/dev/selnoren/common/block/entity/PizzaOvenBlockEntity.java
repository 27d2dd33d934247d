/*
 * Runs a three-slot oven that bakes one raw pizza carrying pizza contents into a cooked pizza in
 * the result slot. Each server tick burns down fuel, refuels from the fuel slot only when a bake
 * is possible, advances or cools the progress through PizzaBaking, and keeps the block's LIT
 * property in step with burning. Fuel time, fuel total and progress are shared with the menu
 * through a ContainerData view and saved with the slot contents. Slot overrides reset progress
 * whenever the input changes. Face rules let automation insert from the top and sides and extract
 * from the bottom.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.PizzaOvenBlock;
import dev.selnoren.common.block.entity.container.PizzaOvenMenu;
import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaFurnaceRemainders;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public final class PizzaOvenBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
	public static final int INPUT = 0;
	public static final int FUEL = 1;
	public static final int RESULT = 2;
	public static final int SIZE = 3;
	/**
	 * Automation slots per face: the top reaches the input, the sides reach the fuel, and the
	 * bottom reaches the result and the fuel slot for returned buckets.
	 */
	private static final int[] FROM_TOP = {INPUT};
	private static final int[] FROM_SIDES = {FUEL};
	private static final int[] FROM_BOTTOM = {RESULT, FUEL};
	private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
	private int fuelRemaining;
	private int fuelTotal;
	private int cookingProgress;
	/**
	 * Menu indexes are 0 fuel left, 1 fuel total, 2 progress and 3 the fixed maximum progress.
	 * Writes clamp to valid ranges, and writes to index 3 or any other index are ignored.
	 */
	private final ContainerData data = new ContainerData() {
		@Override
		public int get(int index) {
			return switch (index) {
				case 0 -> fuelRemaining;
				case 1 -> fuelTotal;
				case 2 -> cookingProgress;
				case 3 -> PizzaBaking.MAX_PROGRESS;
				default -> 0;
			};
		}

		@Override
		public void set(int index, int value) {
			if (index == 0) {
				fuelRemaining = Math.max(0, value);
			}
			if (index == 1) {
				fuelTotal = Math.max(0, value);
			}
			if (index == 2) {
				cookingProgress = Math.clamp(value, 0, PizzaBaking.MAX_PROGRESS);
			}
		}

		@Override
		public int getCount() {
			return 4;
		}
	};

	public PizzaOvenBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.PIZZA_OVEN, pos, state);
	}

	public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, PizzaOvenBlockEntity oven) {
		// Captured before the decrement, so a tick that burns the last unit (1 to 0) with no
		// refuel sees wasBurning true and burning false, which turns LIT off.
		boolean wasBurning = oven.fuelRemaining > 0;
		if (oven.fuelRemaining > 0) {
			oven.fuelRemaining--;
			oven.setChanged();
		}

		ItemStack input = oven.items.get(INPUT);
		// A bake needs exactly one raw pizza with contents and an empty result slot; a stack of
		// two raw pizzas never cooks.
		boolean canCook = input.is(ModItems.RAW_PIZZA) && input.getCount() == 1
				&& input.get(ModDataComponents.PIZZA_CONTENTS) != null && oven.items.get(RESULT).isEmpty();
		// New fuel is consumed only when the old fuel has run out and something can bake, so an
		// idle oven keeps its fuel item.
		if (canCook && oven.fuelRemaining == 0) {
			ItemStack fuel = oven.items.get(FUEL);
			// Burn time comes from the item's cooking fuel component; an item without one yields 0
			// and is left untouched.
			int duration = ResolvableInt.getFromItem(
					fuel, DataComponents.COOKING_FUEL, CookingFuel::burnTime, oven.getLootContext(level), 0);
			if (duration > 0) {
				oven.fuelRemaining = duration;
				oven.fuelTotal = duration;
				// A lava bucket leaves an empty bucket in the fuel slot, which the bottom face can
				// then extract.
				if (fuel.is(Items.LAVA_BUCKET)) {
					oven.items.set(FUEL, new ItemStack(Items.BUCKET));
				} else {
					fuel.shrink(1);
					if (fuel.isEmpty()) {
						oven.items.set(FUEL, ItemStack.EMPTY);
					}
				}
				oven.setChanged();
			}
		}

		// Progress steps once per burning tick. Without a bakeable input it resets to 0, and with
		// fuel gone it cools by 2 per tick, so 5 becomes 3, then 1, then 0.
		if (canCook && oven.fuelRemaining > 0) {
			oven.cookingProgress = PizzaBaking.advance(
					oven.cookingProgress, PizzaBaking.Oven.PIZZA_OVEN, 1);
			oven.setChanged();
			if (oven.cookingProgress >= PizzaBaking.MAX_PROGRESS) {
				// Progress is already at the maximum here, so a failed finish means the input is
				// inconsistent and the tick throws.
				PizzaBaking.BakingResult result = PizzaBaking.finish(
						input, oven.cookingProgress).orElseThrow(
						() -> new IllegalStateException("Unable to finish a completed raw pizza"));
				oven.items.set(RESULT, result.cookedPizza());
				// The slots are written through the list directly, bypassing the setItem override,
				// so progress is reset explicitly on the next line.
				oven.items.set(INPUT, ItemStack.EMPTY);
				oven.cookingProgress = 0;
				oven.setChanged();
				for (ItemStack remainder : result.containers()) {
					PizzaFurnaceRemainders.deliver(level, pos, remainder);
				}
			}
		} else if (!canCook) {
			if (oven.cookingProgress != 0) {
				oven.cookingProgress = 0;
				oven.setChanged();
			}
		} else if (oven.cookingProgress > 0) {
			// Out of fuel with a valid pizza: progress slowly cools down instead of resetting.
			oven.cookingProgress = Math.max(
					0, oven.cookingProgress - 2);
			oven.setChanged();
		}

		boolean burning = oven.fuelRemaining > 0;
		// Also fixes a LIT value that disagrees with the fuel even when burning did not change
		// this tick, for example after loading.
		if (wasBurning != burning || state.getValue(PizzaOvenBlock.LIT) != burning) {
			oven.setVisualBurning(level, pos, state, burning);
		}
	}

	private void setVisualBurning(ServerLevel level, BlockPos pos, BlockState current, boolean burning) {
		if (current.getValue(PizzaOvenBlock.LIT) != burning) {
			level.setBlock(pos, current.setValue(PizzaOvenBlock.LIT, burning), Block.UPDATE_ALL);
		}
	}

	@Override
	protected Component getDefaultName() {
		return Component.translatable("block.selnoren.pizza_oven");
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return new PizzaOvenMenu(id, inventory, this, data);
	}

	@Override
	public int getContainerSize() {
		return SIZE;
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return items;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> value) {
		items = value;
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity(this, player);
	}

	/**
	 * Accepts only a single raw pizza with contents, and only when both input and result are
	 * empty. A copy is stored, so the caller still owns its stack, and setItem resets progress.
	 */
	public boolean insertFromPeel(ItemStack rawPizza) {
		if (rawPizza.isEmpty() || rawPizza.getCount() != 1 || !rawPizza.is(ModItems.RAW_PIZZA)
				|| rawPizza.get(ModDataComponents.PIZZA_CONTENTS) == null
				|| !items.get(INPUT).isEmpty() || !items.get(RESULT).isEmpty()) {
			return false;
		}
		setItem(INPUT, rawPizza.copy());
		setChanged();
		return true;
	}

	public ItemStack takeForPeel() {
		int slot;
		// A cooked result is returned before a raw input, so the peel always empties the finished
		// pizza first.
		if (items.get(RESULT).is(ModItems.COOKED_PIZZA)) {
			slot = RESULT;
		} else if (items.get(INPUT).is(ModItems.RAW_PIZZA)) {
			slot = INPUT;
		} else {
			return ItemStack.EMPTY;
		}
		// Stacks of more than one, or pizzas without contents, are left in place and nothing is
		// returned.
		if (items.get(slot).getCount() != 1 || items.get(slot).get(ModDataComponents.PIZZA_CONTENTS) == null) {
			return ItemStack.EMPTY;
		}
		ItemStack taken = removeItem(slot, 1);
		if (!taken.isEmpty()) {
			setChanged();
		}
		return taken;
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		return switch (slot) {
			// Input placement is refused while a result is waiting, which keeps a new pizza from
			// entering before the last one is taken.
			case INPUT -> stack.is(ModItems.RAW_PIZZA)
					&& stack.get(ModDataComponents.PIZZA_CONTENTS) != null
					&& items.get(RESULT).isEmpty();
			case FUEL -> stack.has(DataComponents.COOKING_FUEL);
			default -> false;
		};
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// Any replacement of the input, even with the same pizza, restarts baking from 0.
		if (slot == INPUT) {
			cookingProgress = 0;
		}
		super.setItem(slot, stack);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack taken = super.removeItem(slot, amount);
		// Progress resets only when something was actually removed, so removing from an empty
		// input leaves it alone.
		if (slot == INPUT && !taken.isEmpty()) {
			cookingProgress = 0;
			setChanged();
		}
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack taken = super.removeItemNoUpdate(slot);
		if (slot == INPUT && !taken.isEmpty()) {
			cookingProgress = 0;
			setChanged();
		}
		return taken;
	}

	@Override
	public void clearContent() {
		super.clearContent();
		cookingProgress = 0;
		setChanged();
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		if (side == Direction.UP) {
			return FROM_TOP;
		}
		if (side == Direction.DOWN) {
			return FROM_BOTTOM;
		}
		return FROM_SIDES;
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
		// Insertion is limited to input from the top and fuel from the four sides, and still
		// passes through canPlaceItem.
		return ((side == Direction.UP && slot == INPUT)
				|| (side != Direction.UP && side != Direction.DOWN && slot == FUEL))
				&& canPlaceItem(slot, stack);
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
		// Only a cooked pizza from the result slot or an empty bucket from the fuel slot can
		// leave, and only through the bottom; unburnt fuel stays inside.
		return side == Direction.DOWN
				&& ((slot == RESULT && stack.is(ModItems.COOKED_PIZZA))
				|| (slot == FUEL && stack.is(Items.BUCKET)));
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A fresh list means slots missing from the saved data load as empty instead of keeping
		// old stacks.
		items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, items);
		// Loaded values are clamped the same way as menu writes, so negative or oversized saved
		// numbers cannot break the tick.
		fuelRemaining = Math.max(0, input.getIntOr("EnergyRemaining", 0));
		fuelTotal = Math.max(0, input.getIntOr("FuelTotal", 0));
		cookingProgress = Math.clamp(input.getIntOr("CookTime", 0), 0, PizzaBaking.MAX_PROGRESS);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		ContainerHelper.saveAllItems(output, items);
		output.putInt("EnergyRemaining", fuelRemaining);
		output.putInt("FuelTotal", fuelTotal);
		output.putInt("CookTime", cookingProgress);
		super.saveAdditional(output);
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		if (level != null && !level.isClientSide()) {
			// Contents are dropped as items on the server before the block entity is removed; on
			// the client nothing is spawned.
			Containers.dropContents(level, pos, this);
		}
		super.preRemoveSideEffects(pos, state);
	}
}
