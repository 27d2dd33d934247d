// Stand-in for Fabric's ServerBlockEntityEvents (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ServerBlockEntityEvents {
    public static final Event<Load> BLOCK_ENTITY_LOAD = Event.create(listeners -> (blockEntity, level) -> {
        for (Load listener : listeners) listener.onLoad(blockEntity, level);
    });

    @FunctionalInterface
    public interface Load {
        void onLoad(BlockEntity blockEntity, ServerLevel level);
    }
}
