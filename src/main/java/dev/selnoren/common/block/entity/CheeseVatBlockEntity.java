package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.entity.container.CheeseVatMenu;
import dev.selnoren.common.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The cheese vat's slots and menu values. Slots: 0-2 recipe inputs, 3 result, 4 whey vessel in,
 * 5 whey vessel out, 6 the result preview. Values: 0 progress, 1 total time, 2 heated, 3 whey
 * flow, 4 whey amount.
 */
public final class CheeseVatBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 7;
    public static final int PREVIEW = 6;
    private static final String[] DATA_KEYS = {"CookTime", "CookTimeTotal", "Heated", "WheyFlow", "Whey"};

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private final SimpleContainerData data = new SimpleContainerData(DATA_KEYS.length);

    public CheeseVatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHEESE_VAT, pos, state);
    }

    /** Inputs take anything; the vessel slot takes containers; result, vessel out and preview take nothing. */
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot < 3 || slot == 4;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.selnoren.cheese_vat");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        return new CheeseVatMenu(id, inventory, this, data);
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

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        for (int i = 0; i < DATA_KEYS.length; i++) {
            data.set(i, input.getIntOr(DATA_KEYS[i], 0));
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        ContainerHelper.saveAllItems(output, items);
        for (int i = 0; i < DATA_KEYS.length; i++) {
            output.putInt(DATA_KEYS[i], data.get(i));
        }
        super.saveAdditional(output);
    }

    /** The preview is not a real item, so it is not dropped. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !level.isClientSide()) {
            items.set(PREVIEW, ItemStack.EMPTY);
            Containers.dropContents(level, pos, this);
        }
        super.preRemoveSideEffects(pos, state);
    }
}
