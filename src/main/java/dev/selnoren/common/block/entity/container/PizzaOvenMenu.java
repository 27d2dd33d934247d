package dev.selnoren.common.block.entity.container;

import dev.selnoren.common.block.entity.PizzaOvenBlockEntity;
import dev.selnoren.common.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Furnace-style menu over the oven's input, fuel and result slots (menu slots 0-2), then the 36
 * player slots. Data: 0 fuel left, 1 fuel total, 2 progress, 3 progress target.
 */
public final class PizzaOvenMenu extends AbstractContainerMenu {
    private static final int PLAYER_START = PizzaOvenBlockEntity.SIZE;
    private static final int HOTBAR_START = PLAYER_START + 27;
    private static final int PLAYER_END = PLAYER_START + 36;

    private final Container container;
    private final ContainerData data;

    public PizzaOvenMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(PizzaOvenBlockEntity.SIZE), new SimpleContainerData(4));
    }

    public PizzaOvenMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenuTypes.PIZZA_OVEN, containerId);
        checkContainerSize(container, PizzaOvenBlockEntity.SIZE);
        checkContainerDataCount(data, 4);
        this.container = container;
        this.data = data;
        container.startOpen(playerInventory.player);

        addInputSlot(PizzaOvenBlockEntity.INPUT, 56, 17);
        addInputSlot(PizzaOvenBlockEntity.FUEL, 56, 53);
        // The result slot is output only.
        addSlot(new Slot(container, PizzaOvenBlockEntity.RESULT, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    private void addInputSlot(int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(index, stack);
            }
        });
    }

    /** The 24-pixel arrow: 600 of 1200 gives 12. */
    public int getCookProgressionScaled() {
        int target = data.get(3);
        return target == 0 ? 0 : data.get(2) * 24 / target;
    }

    /** The 13-pixel flame: 100 of 200 fuel left gives 6; no fuel total gives 0. */
    public int getBurnProgressionScaled() {
        int total = data.get(1);
        return total == 0 ? 0 : data.get(0) * 13 / total;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (slotIndex < PLAYER_START) {
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, PizzaOvenBlockEntity.INPUT, PizzaOvenBlockEntity.RESULT, false)) {
            // Items the oven refuses move between the main inventory and the hotbar.
            boolean main = slotIndex < HOTBAR_START;
            if (!moveItemStackTo(stack, main ? HOTBAR_START : PLAYER_START, main ? PLAYER_END : HOTBAR_START, false)) {
                return ItemStack.EMPTY;
            }
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, original.copyWithCount(original.getCount() - stack.getCount()));
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
