package dev.selnoren.common.block.entity.container;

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
import net.minecraft.world.item.Items;

/**
 * Menu over a six-slot barrel container. Slots 0-2 take input, slots 3-5 only hand items back, and
 * nine data values are synced to the client.
 */
public final class BrewingBarrelMenu extends AbstractContainerMenu {
    public static final int MACHINE_Y_OFFSET = 20;
    public static final int INVENTORY_Y_OFFSET = 32;

    /**
     * Menu slot indices: 0-5 are the barrel slots, 6-41 are the 36 player slots. Menu index equals
     * container index only because the barrel slots are added first.
     */
    private static final int MACHINE_END = 6;
    private static final int PLAYER_START = MACHINE_END;
    private static final int PLAYER_END = PLAYER_START + 36;
    // First hotbar slot, after the 27 main inventory slots.
    private static final int HOTBAR_START = PLAYER_START + 27;

    private final Container container;
    private final ContainerData data;

    public BrewingBarrelMenu(int containerId, Inventory playerInventory) {
        // Client-side constructor. Its local container and data must match the sizes the checks
        // below require, or opening the menu fails.
        this(containerId, playerInventory, new SimpleContainer(6), new SimpleContainerData(9));
    }

    public BrewingBarrelMenu(int containerId, Inventory playerInventory,
                             Container container, ContainerData data) {
        super(ModMenuTypes.BREWING_BARREL, containerId);
        checkContainerSize(container, 6);
        checkContainerDataCount(data, 9);
        this.container = container;
        this.data = data;
        container.startOpen(playerInventory.player);

        // Add order fixes the menu indices that MACHINE_END and quickMoveStack rely on.
        addInputSlot(0, 62, 27);
        addInputSlot(1, 116, 27);
        addInputSlot(2, 26, 35);

        addReturnSlot(3, 62, 83);
        addReturnSlot(4, 116, 83);
        addReturnSlot(5, 26, 75);

        addStandardInventorySlots(playerInventory, 8, 116);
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

    /**
     * Return slots refuse every placement. Players can only take items out.
     */
    private void addReturnSlot(int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    public int getInputAmount() { return data.get(0); }
    public int getOutputAmount() { return data.get(1); }
    public int getCultureAmount() { return data.get(2); }
    public int getProgress() { return data.get(3); }
    /**
     * A constant, not synced. Data index 4 holds the input kind, 5-8 the qualities and kinds read
     * below.
     */
    public int getMaxBrewTime() { return 12000; }
    public int getOutputQuality() { return data.get(5); }
    public int getCultureQuality() { return data.get(6); }
    public int getCultureWineKind() { return data.get(8); }
    public int getOutputKind() { return data.get(7); }
    public int getInputKind() { return data.get(4); }
    public boolean isAppleJuice() { return getInputKind() == 2; }
    public boolean hasVinegarOutput() {
        return getOutputKind() == 1
                || getOutputKind() == 6;
    }
    public boolean isBrewing() { return getProgress() > 0; }
    public boolean hasWhiteGrapeJuice() { return data.get(4) == 1; }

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
        // Machine slots empty into the player inventory, filled from the end, so the hotbar comes
        // first.
        if (slotIndex < MACHINE_END) {
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
        } else {
            boolean moved = false;
            if (stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET)) {
                // Empty bottles and buckets try slot 1, then 0, then 2, each only if the container
                // accepts the stack there.
                for (int targetIndex : new int[]{1, 0, 2}) {
                    if (container.canPlaceItem(targetIndex, stack)
                            && moveItemStackTo(stack, targetIndex, targetIndex + 1, false)) {
                        moved = true;
                        break;
                    }
                }
            } else {
                // Other items go to slot 0, else slot 2. -1 means no barrel slot takes them.
                int targetIndex = container.canPlaceItem(0, stack) ? 0
                        : container.canPlaceItem(2, stack) ? 2 : -1;
                moved = targetIndex >= 0
                        && moveItemStackTo(stack, targetIndex, targetIndex + 1, false);
            }
            // Items the barrel refuses move between the main inventory and the hotbar.
            if (!moved) {
                if (slotIndex < HOTBAR_START) {
                    if (!moveItemStackTo(stack, HOTBAR_START, PLAYER_END, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (!moveItemStackTo(stack, PLAYER_START, HOTBAR_START, false)) {
                    return ItemStack.EMPTY;
                }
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
