// Stand-in for Minecraft's MultiPlayerGameMode (not available here): only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;

// No server connection here: a menu button click goes straight to the given player's open menu.
public class MultiPlayerGameMode {
    private final Player serverPlayer;

    public MultiPlayerGameMode(Player serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        if (serverPlayer.containerMenu.containerId == containerId
                && serverPlayer.containerMenu.clickMenuButton(serverPlayer, buttonId)) {
            serverPlayer.containerMenu.broadcastChanges();
        }
    }
}
