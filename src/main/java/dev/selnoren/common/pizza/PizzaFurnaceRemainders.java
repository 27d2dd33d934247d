/*
 * Moves a furnace remainder into the hopper directly below, topping up matching stacks and filling
 * empty slots in slot order. Whatever does not fit is dropped centred on top of the furnace.
 */
package dev.selnoren.common.pizza;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

/**
 * Sends pizza-furnace remainders into a hopper below the furnace before dropping the rest nearby.
 */
public final class PizzaFurnaceRemainders {
    private PizzaFurnaceRemainders() {
    }

    public static void deliver(ServerLevel level, BlockPos furnacePos, ItemStack remainder) {
        // Works on a copy, so the caller's stack is left unchanged.
        ItemStack left = remainder.copy();
        if (level.getBlockEntity(furnacePos.below()) instanceof HopperBlockEntity hopper) {
            for (int slot = 0; slot < hopper.getContainerSize() && !left.isEmpty(); slot++) {
                ItemStack existing = hopper.getItem(slot);
                // Slots holding a different item or different components are skipped.
                if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, left)) continue;
                int max = existing.isEmpty() ? left.getMaxStackSize() : existing.getMaxStackSize();
                // For example, 10 items meeting an existing stack of 60 with a maximum of 64 move
                // 4, and the remaining 6 go on to later slots.
                int moved = Math.min(left.getCount(), max - existing.getCount());
                if (moved <= 0) continue;
                if (existing.isEmpty()) hopper.setItem(slot, left.copyWithCount(moved));
                else {
                    // Growing the stack in place bypasses setItem, so the hopper is marked changed
                    // by hand.
                    existing.grow(moved);
                    hopper.setChanged();
                }
                left.shrink(moved);
            }
        }
        // This also covers the case of no hopper below, where the whole remainder drops.
        if (!left.isEmpty()) {
            Containers.dropItemStack(level, furnacePos.getX() + 0.5, furnacePos.getY() + 1.0,
                    furnacePos.getZ() + 0.5, left);
        }
    }
}
