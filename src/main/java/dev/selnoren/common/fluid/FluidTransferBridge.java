/*
 * Connects tanks to Fabric's fluid transfer API: block lookups for the barrel and the fluid
 * cauldron return their storage, and transfer moves fluid between the item in a player's hand and
 * a CompatibleFluidTank. Transfer first tries to empty the held item into the tank and fills the
 * item from the tank only if that moves nothing. Each attempt runs in its own outer transaction
 * and commits only when both sides agree on the amount.
 */
package dev.selnoren.common.fluid;

import dev.selnoren.common.registry.ModBlockEntities;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluids;

public final class FluidTransferBridge {
    private FluidTransferBridge() {
    }

    public static void register() {
        // The side argument is ignored, so every face exposes the same storage.
        FluidStorage.SIDED.registerForBlockEntity(
                (barrel, side) -> barrel.getFluidStorage(), ModBlockEntities.BARREL);
        FluidStorage.SIDED.registerForBlockEntity(
                (cauldron, side) -> cauldron.getFluidStorage(), ModBlockEntities.FLUID_CAULDRON);
    }

    public static Storage<FluidVariant> itemStorage(Player player, InteractionHand hand) {
        return ContainerItemContext.ofPlayerHand(player, hand).find(FluidStorage.ITEM);
    }

    public static boolean transfer(Player player, InteractionHand hand, CompatibleFluidTank tank) {
        Storage<FluidVariant> source = itemStorage(player, hand);
        if (source == null) return false;

        for (StorageView<FluidVariant> view : source.nonEmptyViews()) {
            FluidVariant variant = view.getResource();
            if (variant.isBlank() || variant.getFluid() == Fluids.LAVA) continue;

            // Requests no more than the free space; for example, a 27000-droplet bottle poured
            // into a tank with 13500 free asks for 13500.
            long requested = Math.min(view.getAmount(), tank.getCapacity() - tank.amountDroplets());
            if (requested <= 0) continue;
            try (Transaction context = Transaction.openOuter()) {
                long extracted = source.extract(variant, requested, context);
                // Leaving the try block without a commit closes the transaction and rolls back the
                // extraction. The same happens at the check below when the tank takes less than
                // was drained, for example after quarter-step rounding.
                if (extracted <= 0) continue;
                long accepted = tank.insert(variant, extracted, context);
                if (extracted == accepted) {
                    context.commit();
                    return true;
                }
            }
        }

        // A virtual fluid leaves the variant blank, so it is never poured into an item.
        FluidVariant held = tank.currentVariant();
        if (held.isBlank() || tank.amountDroplets() <= 0) return false;
        try (Transaction context = Transaction.openOuter()) {
            long inserted = source.insert(held, tank.amountDroplets(), context);
            if (inserted > 0 && tank.extract(held, inserted, context) == inserted) {
                context.commit();
                return true;
            }
        }
        return false;
    }

    public static FluidVariant heldSource(Player player, InteractionHand hand) {
        Storage<FluidVariant> source = itemStorage(player, hand);
        if (source == null) return FluidVariant.blank();
        for (StorageView<FluidVariant> view : source.nonEmptyViews()) {
            if (!view.getResource().isBlank()
                    && view.getAmount() >= FluidConstants.BOTTLE) return view.getResource();
        }
        return FluidVariant.blank();
    }
}
