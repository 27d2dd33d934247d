// Stand-in for Farmer's Delight's CuttingBoardTrigger (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.advancement;

import net.minecraft.server.level.ServerPlayer;

public final class CuttingBoardTrigger {
    public void trigger(ServerPlayer player) {
    }
}
