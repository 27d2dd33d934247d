package dev.selnoren.common.block.entity.container;

import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
import dev.selnoren.common.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu over the cheese vat: 0-2 recipe inputs, 3 result, 4 whey vessel in, 5 whey vessel out,
 * 6 a preview of the result, then the 36 player slots. Data: 0 progress, 1 total time, 2 heated,
 * 3 whey flow, 4 whey amount.
 */
public final class CheeseVatMenu extends MachineMenu {
    private static final int PREVIEW = CheeseVatBlockEntity.PREVIEW;

    public CheeseVatMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(CheeseVatBlockEntity.SIZE), new SimpleContainerData(5));
    }

    public CheeseVatMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenuTypes.CHEESE_VAT, containerId, playerInventory, container, CheeseVatBlockEntity.SIZE, data, 5);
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

    /** The whey vessel slot first, then the recipe inputs. */
    @Override
    protected boolean moveToMachine(ItemStack stack) {
        return moveItemStackTo(stack, 4, 5, false) || moveItemStackTo(stack, 0, 3, false);
    }
}
