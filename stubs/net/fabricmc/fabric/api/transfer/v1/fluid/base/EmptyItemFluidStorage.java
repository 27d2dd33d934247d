// Stand-in for Fabric's EmptyItemFluidStorage (not available here): an empty container filled whole into its full item.
package net.fabricmc.fabric.api.transfer.v1.fluid.base;

import java.util.Collections;
import java.util.Iterator;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

public final class EmptyItemFluidStorage implements Storage<FluidVariant> {
    private final ContainerItemContext context;
    private final Item emptyItem;
    private final Item fullItem;
    private final Fluid insertableFluid;
    private final long insertableAmount;

    public EmptyItemFluidStorage(ContainerItemContext context, Item fullItem, Fluid insertableFluid, long insertableAmount) {
        this.context = context;
        this.emptyItem = context.getItemStack().getItem();
        this.fullItem = fullItem;
        this.insertableFluid = insertableFluid;
        this.insertableAmount = insertableAmount;
    }

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        // A blank resource or a negative amount just gives 0 here, because the fluid or amount
        // test fails. Fabric's EmptyItemFluidStorage throws for either.
        if (!context.getItemStack().is(emptyItem) || resource.getFluid() != insertableFluid
                || maxAmount < insertableAmount) return 0;
        return context.exchangeOne(new ItemStack(fullItem), transaction) ? insertableAmount : 0;
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        return 0;
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return Collections.emptyIterator();
    }
}
