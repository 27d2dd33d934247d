// Stand-in for Farmer's Delight's CuttingBoardTrigger (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.advancement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class CuttingBoardTrigger {
    private final Map<UUID, Integer> triggered = new HashMap<>();

    public void trigger(ServerPlayer player) {
        triggered.merge(player.getUUID(), 1, Integer::sum);
    }

    public int timesTriggered(ServerPlayer player) {
        return triggered.getOrDefault(player.getUUID(), 0);
    }
}
