// Stand-in for Fabric's ServerChunkEvents (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = Event.create(listeners -> (level, chunk, generated) -> {
        for (Load listener : listeners) listener.onChunkLoad(level, chunk, generated);
    });

    @FunctionalInterface
    public interface Load {
        void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generated);
    }
}
