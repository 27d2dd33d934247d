package dev.selnoren.common.block.entity.container;

import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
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
 * Menu over the cheese vat: 0-2 recipe inputs, 3 result, 4 whey vessel in, 5 whey vessel out,
 * 6 a preview of the result, then the 36 player slots. Data: 0 progress, 1 total time, 2 heated,
 * 3 whey flow, 4 whey amount.
 */
public final class CheeseVatMenu extends AbstractContainerMenu {
    private static final int PREVIEW = CheeseVatBlockEntity.PREVIEW;
    private static final int PLAYER_START = CheeseVatBlockEntity.SIZE;
    private static final int HOTBAR_START = PLAYER_START + 27;
    private static final int PLAYER_END = PLAYER_START + 36;

    private final Container container;
    private final ContainerData data;

    public CheeseVatMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(CheeseVatBlockEntity.SIZE), new SimpleContainerData(5));
    }

    public CheeseVatMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenuTypes.CHEESE_VAT, containerId);
        checkContainerSize(container, CheeseVatBlockEntity.SIZE);
        checkContainerDataCount(data, 5);
        this.container = container;
        this.data = data;
        container.startOpen(playerInventory.player);

        addInputSlot(0, 30, 17);
        addInputSlot(1, 48, 17);
        addInputSlot(2, 66, 17);
        addReturnSlot(3, 124, 35);
        addInputSlot(4, 152, 17);
        addReturnSlot(5, 152, 53);
        // The preview shows what the vat would make; nothing can be put in or taken out.
        addSlot(new Slot(container, PREVIEW, 124, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }

            @Override
            public ItemStack remove(int amount) {
                return ItemStack.EMPTY;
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

    private void addReturnSlot(int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    /** The 24-pixel arrow: 100 of 200 gives 12. */
    public int getCookProgressionScaled() {
        int total = data.get(1);
        return total > 0 ? data.get(0) * 24 / total : 0;
    }

    public boolean isHeated() {
        return data.get(2) != 0;
    }

    public boolean isWheyFlowEnabled() {
        return data.get(3) != 0;
    }

    public int getWheyAmount() {
        return data.get(4);
    }

    /** Button 0 toggles the whey flow, and only on a menu backed by a real vat. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != 0 || !(container instanceof CheeseVatBlockEntity)) {
            return false;
        }
        data.set(3, isWheyFlowEnabled() ? 0 : 1);
        container.setChanged();
        return true;
    }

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
        if (slotIndex < PLAYER_START) {
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 4, 5, false) && !moveItemStackTo(stack, 0, 3, false)) {
            // Items the vat refuses move between the main inventory and the hotbar.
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
