// Stand-in for Fabric's FullItemFluidStorage (not available here): a filled item that empties whole into its container.
package net.fabricmc.fabric.api.transfer.v1.fluid.base;

import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FullItemFluidStorage implements Storage<FluidVariant>, StorageView<FluidVariant> {
    private final ContainerItemContext context;
    private final Item fullItem;
    private final Item emptyItem;
    private final FluidVariant contained;
    private final long amount;

    public FullItemFluidStorage(ContainerItemContext context, Item emptyItem, FluidVariant contained, long amount) {
        this.context = context;
        this.fullItem = context.getItemStack().getItem();
        this.emptyItem = emptyItem;
        this.contained = contained;
        this.amount = amount;
    }

    private boolean holdsFull() {
        return context.getItemStack().is(fullItem);
    }

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        return 0;
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        // A blank resource or a negative amount just gives 0 here, because the equality or amount
        // test fails. Fabric's FullItemFluidStorage throws for either.
        if (!holdsFull() || !contained.equals(resource) || maxAmount < amount) return 0;
        return context.exchangeOne(new ItemStack(emptyItem), transaction) ? amount : 0;
    }

    @Override
    public FluidVariant getResource() {
        return holdsFull() ? contained : FluidVariant.blank();
    }

    @Override
    public long getAmount() {
        return holdsFull() ? amount : 0;
    }

    @Override
    public long getCapacity() {
        return amount;
    }

    @Override
    public boolean isResourceBlank() {
        return getResource().isBlank();
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return List.<StorageView<FluidVariant>>of(this).iterator();
    }
}
