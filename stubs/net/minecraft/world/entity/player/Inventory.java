// Stand-in for Minecraft's Inventory (not available here): only the members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main inventory (0-8 hotbar), 36-39 armour, 40 offhand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        this.selected = slot;
    }

    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    public boolean contains(ItemStack stack) {
        for (ItemStack held : items) {
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
        }
        return false;
    }

    // Fills matching stacks (selected, offhand, then 0-35) before empty slots; true if anything was taken.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        mergeInto(selected, stack);
        mergeInto(SLOT_OFFHAND, stack);
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) mergeInto(i, stack);
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), getMaxStackSize(stack));
                items.set(i, stack.split(moved));
            }
        }
        return stack.getCount() < before;
    }

    private void mergeInto(int slot, ItemStack stack) {
        ItemStack held = items.get(slot);
        if (stack.isEmpty() || held.isEmpty() || !ItemStack.isSameItemSameComponents(held, stack)) return;
        int moved = Math.min(stack.getCount(), getMaxStackSize(held) - held.getCount());
        if (moved > 0) {
            held.grow(moved);
            stack.shrink(moved);
        }
    }

    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack, false);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    @Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }

    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /**
     * Empty in this stub; Minecraft's Inventory counts each change here.
     */
    @Override public void setChanged() { }

    @Override public boolean stillValid(Player player) { return player == this.player; }

    @Override public void clearContent() { items.clear(); }
}
