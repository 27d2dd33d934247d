// Stand-in for Minecraft's AbstractContainerMenu (not available here): only the members the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final List<Integer> dataIndices = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        // The menu type is dropped in this stub; Minecraft's menu keeps it, and asking for the
        // type of a menu with no type throws there.
        this.containerId = containerId;
    }

    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
        }
    }

    protected static void checkContainerDataCount(ContainerData data, int count) {
        if (data.getCount() < count) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    // The 27 main slots in three rows, then the hotbar 58 pixels below the top.
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, left + col * 18, top + 58));
        }
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataSlots.add(data);
            dataIndices.add(i);
        }
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(dataIndices.get(id), value);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /**
     * Empty in this stub; Minecraft's menu sends changed slots, the carried stack and data values
     * to its listeners here.
     */
    public void broadcastChanges() {
    }

    public abstract ItemStack quickMoveStack(Player player, int slotIndex);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    // Shift-click repeats quickMoveStack while it keeps moving the same item; a plain click swaps or merges with the carried stack.
    public void clicked(int slotIndex, int button, ClickType type, Player player) {
        // An index outside the slots does nothing here; in Minecraft a click outside the window
        // (index -999) drops the carried stack.
        if (slotIndex < 0 || slotIndex >= slots.size()) return;
        Slot slot = slots.get(slotIndex);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotIndex);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotIndex);
            }
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                slot.onTake(player, taken);
                carried = taken;
            }
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty()) {
                int amount = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
                slot.setByPlayer(carried.split(amount));
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int amount = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(inSlot) - inSlot.getCount());
                inSlot.grow(Math.max(0, amount));
                carried.shrink(Math.max(0, amount));
                slot.setChanged();
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack swap = inSlot;
                slot.setByPlayer(carried);
                carried = swap;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    // Merges into matching stacks first, then fills empty slots that accept the stack.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int room = slot.getMaxStackSize(target) - target.getCount();
                    if (room > 0) {
                        int amount = Math.min(room, stack.getCount());
                        target.grow(amount);
                        stack.shrink(amount);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            moved = true;
            break;
        }
        return moved;
    }
}
