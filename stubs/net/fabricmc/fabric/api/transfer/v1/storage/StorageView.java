// Stand-in for Fabric's StorageView (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface StorageView<T> {
    T getResource();

    long getAmount();

    long getCapacity();

    boolean isResourceBlank();
}
