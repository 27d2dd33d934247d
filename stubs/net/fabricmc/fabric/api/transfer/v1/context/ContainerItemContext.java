// Stand-in for Fabric's ContainerItemContext (not available here): the stack in a player's hand, swapped transactionally.
package net.fabricmc.fabric.api.transfer.v1.context;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ContainerItemContext extends SnapshotParticipant<ContainerItemContext.State> {
    private final Player player;
    private final InteractionHand hand;
    // Items made from a stack of more than one; given to the player once the outer transaction commits.
    private final List<ItemStack> overflow = new ArrayList<>();

    private ContainerItemContext(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public static ContainerItemContext ofPlayerHand(Player player, InteractionHand hand) {
        return new ContainerItemContext(player, hand);
    }

    public <A> A find(ItemApiLookup<A, ContainerItemContext> lookup) {
        return lookup.find(getItemStack(), this);
    }

    public ItemStack getItemStack() {
        return player.getItemInHand(hand);
    }

    /** Replaces one item of the held stack with the given stack; false if the hand is empty. */
    public boolean exchangeOne(ItemStack replacement, TransactionContext transaction) {
        ItemStack current = getItemStack();
        if (current.isEmpty()) return false;
        updateSnapshots(transaction);
        if (current.getCount() == 1) {
            player.setItemInHand(hand, replacement);
        } else {
            ItemStack rest = current.copy();
            rest.shrink(1);
            player.setItemInHand(hand, rest);
            overflow.add(replacement);
        }
        return true;
    }

    @Override
    protected State createSnapshot() {
        return new State(getItemStack().copy(), overflow.size());
    }

    @Override
    protected void readSnapshot(State snapshot) {
        player.setItemInHand(hand, snapshot.held());
        overflow.subList(snapshot.overflowCount(), overflow.size()).clear();
    }

    @Override
    protected void onFinalCommit() {
        for (ItemStack stack : overflow) {
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
        overflow.clear();
    }

    protected record State(ItemStack held, int overflowCount) {
    }
}
