/*
 * Builds the menu for a six-slot barrel, with three input slots and three return slots placed
 * before the 36 player slots. addDataSlots syncs nine values to the client, and the getters read
 * them by index: 0 input amount, 1 output amount, 2 culture amount, 3 progress, 4 input kind, 5
 * output quality, 6 culture quality, 7 output kind and 8 culture kind. moveToMachine chooses the
 * barrel slot for a stack shift-moved into the barrel.
 */
package dev.selnoren.common.block.entity.container;

import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BrewingBarrelMenu extends MachineMenu {
    public static final int MACHINE_Y_OFFSET = 20;
    public static final int INVENTORY_Y_OFFSET = 32;

    /**
     * Client constructor: it starts from an empty container of the barrel's size and nine zeroed
     * values, which fill in as the server syncs slots and data.
     */
    public BrewingBarrelMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(BrewingBarrelBlockEntity.SIZE),
                new SimpleContainerData(9));
    }

    public BrewingBarrelMenu(int containerId, Inventory playerInventory,
                             Container container, ContainerData data) {
        super(ModMenuTypes.BREWING_BARREL, containerId, playerInventory, container,
                BrewingBarrelBlockEntity.SIZE, data, 9);

        // Menu slot indices: 0-5 are the barrel slots, 6-41 are the 36 player slots. Menu index
        // equals container index only because the barrel slots are added first; quickMoveStack
        // relies on that order.
        addInputSlot(0, 62, 27);
        addInputSlot(1, 116, 27);
        addInputSlot(2, 26, 35);

        addReturnSlot(3, 62, 83);
        addReturnSlot(4, 116, 83);
        addReturnSlot(5, 26, 75);

        addStandardInventorySlots(playerInventory, 8, 116);
        addDataSlots(data);
    }

    public int getInputAmount() { return data.get(0); }
    public int getOutputAmount() { return data.get(1); }
    public int getCultureAmount() { return data.get(2); }
    public int getProgress() { return data.get(3); }
    /**
     * This value is not synced; the brew length is a constant of the block entity.
     */
    public int getMaxBrewTime() { return BrewingBarrelBlockEntity.BREW_TIME; }
    public int getOutputQuality() { return data.get(5); }
    public int getCultureQuality() { return data.get(6); }
    public int getCultureWineKind() { return data.get(8); }
    public int getOutputKind() { return data.get(7); }
    public int getInputKind() { return data.get(4); }
    /**
     * Input kind 2 means apple juice and kind 1 white grape juice, while output kinds 1 and 6 both
     * count as vinegar.
     */
    public boolean isAppleJuice() { return getInputKind() == 2; }
    public boolean hasVinegarOutput() {
        return getOutputKind() == 1
                || getOutputKind() == 6;
    }
    public boolean isBrewing() { return getProgress() > 0; }
    public boolean hasWhiteGrapeJuice() { return data.get(4) == 1; }

    @Override
    protected boolean moveToMachine(ItemStack stack) {
        // Empty glass bottles and buckets try slots 1, 0 and 2 in that order, and they are the
        // only items ever sent to slot 1.
        if (stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET)) {
            for (int targetIndex : new int[]{1, 0, 2}) {
                if (container.canPlaceItem(targetIndex, stack)
                        && moveItemStackTo(stack, targetIndex, targetIndex + 1, false)) {
                    return true;
                }
            }
            return false;
        }
        // Other stacks go only to the first of slots 0 and 2 that accepts them, and -1 means
        // neither does. If the chosen slot is full, the move fails without trying the other slot.
        int targetIndex = container.canPlaceItem(0, stack) ? 0
                : container.canPlaceItem(2, stack) ? 2 : -1;
        return targetIndex >= 0
                && moveItemStackTo(stack, targetIndex, targetIndex + 1, false);
    }
}
