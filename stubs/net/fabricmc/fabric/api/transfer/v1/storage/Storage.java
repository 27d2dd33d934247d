// Stand-in for Fabric's Storage (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    long insert(T resource, long maxAmount, TransactionContext transaction);

    long extract(T resource, long maxAmount, TransactionContext transaction);

    default Iterable<StorageView<T>> nonEmptyViews() {
        // A copy, so callers may insert or extract while looping.
        List<StorageView<T>> views = new ArrayList<>();
        for (StorageView<T> view : this) {
            if (!view.isResourceBlank() && view.getAmount() > 0) views.add(view);
        }
        return views;
    }
}
