// Stand-in for Minecraft's ItemUtils (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemUtils {
    private ItemUtils() {
    }

    // One of the held stack is used up and the filled stack given back (in hand if the held stack ran out).
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack filled) {
        if (player.getAbilities().instabuild) {
            if (!player.getInventory().contains(filled)) player.getInventory().add(filled);
            return held;
        }
        held.shrink(1);
        if (held.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return held;
    }

    public static void spawnItemEntity(Level level, ItemStack stack, double x, double y, double z,
                                       double dx, double dy, double dz) {
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.setDeltaMovement(dx, dy, dz);
        level.addFreshEntity(entity);
    }
}
