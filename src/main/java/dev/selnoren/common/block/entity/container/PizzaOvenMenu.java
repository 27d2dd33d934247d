package dev.selnoren.common.block.entity.container;

import dev.selnoren.common.block.entity.PizzaOvenBlockEntity;
import dev.selnoren.common.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Furnace-style menu over the oven's input, fuel and result slots (menu slots 0-2), then the 36
 * player slots. Data: 0 fuel left, 1 fuel total, 2 progress, 3 progress target.
 */
public final class PizzaOvenMenu extends MachineMenu {
    public PizzaOvenMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(PizzaOvenBlockEntity.SIZE), new SimpleContainerData(4));
    }

    public PizzaOvenMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenuTypes.PIZZA_OVEN, containerId, playerInventory, container, PizzaOvenBlockEntity.SIZE, data, 4);
        addInputSlot(PizzaOvenBlockEntity.INPUT, 56, 17);
        addInputSlot(PizzaOvenBlockEntity.FUEL, 56, 53);
        addReturnSlot(PizzaOvenBlockEntity.RESULT, 116, 35);
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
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
    protected boolean moveToMachine(ItemStack stack) {
        return moveItemStackTo(stack, PizzaOvenBlockEntity.INPUT, PizzaOvenBlockEntity.RESULT, false);
    }
}
