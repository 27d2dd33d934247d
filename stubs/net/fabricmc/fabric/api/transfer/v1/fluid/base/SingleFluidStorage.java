// Stand-in for Fabric's SingleFluidStorage (not available here): one fluid and amount, rolled back on abort.
package net.fabricmc.fabric.api.transfer.v1.fluid.base;

import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SingleFluidStorage extends SnapshotParticipant<SingleFluidStorage.Contents>
        implements Storage<FluidVariant>, StorageView<FluidVariant> {
    public FluidVariant variant = FluidVariant.blank();
    public long amount;

    protected abstract long getCapacity(FluidVariant variant);

    protected boolean canInsert(FluidVariant variant) {
        return true;
    }

    protected boolean canExtract(FluidVariant variant) {
        return true;
    }

    @Override
    public long insert(FluidVariant insertedVariant, long maxAmount, TransactionContext transaction) {
        // A blank variant or a non-positive amount simply gives 0 here. Fabric's
        // SingleVariantStorage instead throws for a blank variant or a negative amount.
        if (insertedVariant.isBlank() || maxAmount <= 0) return 0;
        if (!(variant.isBlank() || variant.equals(insertedVariant)) || !canInsert(insertedVariant)) return 0;
        long inserted = Math.min(maxAmount, getCapacity(insertedVariant) - amount);
        if (inserted <= 0) return 0;
        updateSnapshots(transaction);
        variant = insertedVariant;
        amount += inserted;
        return inserted;
    }

    @Override
    public long extract(FluidVariant extractedVariant, long maxAmount, TransactionContext transaction) {
        // Extraction has the same check: blank or non-positive input gives 0 here, where Fabric
        // throws for a blank variant or a negative amount.
        if (extractedVariant.isBlank() || maxAmount <= 0) return 0;
        if (!extractedVariant.equals(variant) || !canExtract(extractedVariant)) return 0;
        long extracted = Math.min(maxAmount, amount);
        if (extracted <= 0) return 0;
        updateSnapshots(transaction);
        amount -= extracted;
        if (amount == 0) variant = FluidVariant.blank();
        return extracted;
    }

    @Override
    public FluidVariant getResource() {
        return variant;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public long getCapacity() {
        return getCapacity(variant);
    }

    @Override
    public boolean isResourceBlank() {
        return variant.isBlank();
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return List.<StorageView<FluidVariant>>of(this).iterator();
    }

    @Override
    protected Contents createSnapshot() {
        return new Contents(variant, amount);
    }

    @Override
    protected void readSnapshot(Contents snapshot) {
        variant = snapshot.variant();
        amount = snapshot.amount();
    }

    protected record Contents(FluidVariant variant, long amount) {
    }
}
