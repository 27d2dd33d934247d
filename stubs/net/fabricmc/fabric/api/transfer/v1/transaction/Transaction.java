// Stand-in for Fabric's Transaction (not available here): nested transactions whose participants roll back on abort.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static Transaction innermost;
    private final Transaction parent;
    private final int depth;
    private final List<CloseCallback> closeCallbacks = new ArrayList<>();
    private boolean closed;

    private Transaction(Transaction parent) {
        this.parent = parent;
        this.depth = parent == null ? 0 : parent.depth + 1;
    }

    /**
     * Only outer transactions can be opened in this stub, since it has no openNested, so each
     * transaction has depth 0. The single open transaction is shared by all threads, whereas
     * Fabric ties an open transaction to the thread that opened it.
     */
    public static Transaction openOuter() {
        if (innermost != null) throw new IllegalStateException("A transaction is already open");
        return innermost = new Transaction(null);
    }

    @Override
    public int nestingDepth() {
        return depth;
    }

    @Override
    public TransactionContext getOpenTransaction(int nestingDepth) {
        Transaction tx = this;
        while (tx != null && tx.depth != nestingDepth) tx = tx.parent;
        if (tx == null || tx.closed) throw new IllegalArgumentException("No open transaction at depth " + nestingDepth);
        return tx;
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        closeCallbacks.add(callback);
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    public void abort() {
        close(Result.ABORTED);
    }

    @Override
    public void close() {
        if (!closed) abort();
    }

    private void checkInnermost() {
        if (closed || innermost != this) throw new IllegalStateException("Not the innermost open transaction");
    }

    private void close(Result result) {
        checkInnermost();
        closed = true;
        innermost = parent;
        // Callbacks run last-registered first; a committed nested participant may register on the parent here.
        for (int i = closeCallbacks.size() - 1; i >= 0; i--) {
            closeCallbacks.get(i).onClose(this, result);
        }
        closeCallbacks.clear();
    }
}
