// Stand-in for Minecraft's MenuProvider (not available here): only the members the mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jspecify.annotations.Nullable;

public interface MenuProvider {
    @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
