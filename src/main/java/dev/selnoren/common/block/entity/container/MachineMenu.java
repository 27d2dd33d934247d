package dev.selnoren.common.block.entity.container;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * What the brewing barrel, cheese vat and pizza oven menus share: the machine's slots first, then the 36 player
 * slots; shift-clicks move between the two, or between the main inventory and the hotbar.
 */
abstract class MachineMenu extends AbstractContainerMenu {
    protected final Container container;
    protected final ContainerData data;
    private final int playerStart;

    MachineMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int size,
                ContainerData data, int dataCount) {
        super(type, containerId);
        checkContainerSize(container, size);
        checkContainerDataCount(data, dataCount);
        this.container = container;
        this.data = data;
        this.playerStart = size;
        container.startOpen(playerInventory.player);
    }

    protected void addInputSlot(int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(index, stack);
            }
        });
    }

    /** Output only: nothing can be put in. */
    protected void addReturnSlot(int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    /** Moves a stack from the player's slots into the machine; false when the machine takes none. */
    protected abstract boolean moveToMachine(ItemStack stack);

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int hotbarStart = playerStart + 27, playerEnd = playerStart + 36;
        // Machine slots empty into the player inventory, filled from the end, so the hotbar comes
        // first.
        if (slotIndex < playerStart) {
            if (!moveItemStackTo(stack, playerStart, playerEnd, true)) return ItemStack.EMPTY;
        } else if (!moveToMachine(stack)) {
            // Items the machine refuses move between the main inventory and the hotbar.
            boolean main = slotIndex < hotbarStart;
            if (!moveItemStackTo(stack, main ? hotbarStart : playerStart, main ? playerEnd : hotbarStart, false)) {
                return ItemStack.EMPTY;
            }
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        // Reports only the moved count: 16 held with 4 left gives onTake 12.
        slot.onTake(player, original.copyWithCount(original.getCount() - stack.getCount()));
        // A non-empty return makes the caller retry while the slot still holds the same item. The
        // EMPTY returns above end that loop.
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Pairs with startOpen in the constructor.
        container.stopOpen(player);
    }
}
