// Stand-in for Fabric's TransactionContext (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    int nestingDepth();

    TransactionContext getOpenTransaction(int nestingDepth);

    void addCloseCallback(CloseCallback callback);

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    enum Result {
        ABORTED, COMMITTED;

        public boolean wasCommitted() {
            return this == COMMITTED;
        }
    }
}
