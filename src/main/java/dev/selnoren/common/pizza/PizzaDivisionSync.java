/*
 * Records where dough block entities load on a server level, then at the end of that level's tick
 * asks each dough entity still at a recorded position to sync its division block state; the
 * pending map carries positions from the load event to the tick, and register must run once to
 * hook both events.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Risincronizza lo stato di divisione degli impasti caricati alla fine del tick del livello. */
public final class PizzaDivisionSync {
    /**
     * Weak keys let a level's pending set go once nothing else references that level.
     */
    private static final Map<ServerLevel, Set<BlockPos>> PENDING = new WeakHashMap<>();

    private PizzaDivisionSync() {
    }

    public static void register() {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register((blockEntity, level) -> {
            if (blockEntity instanceof PizzaDoughBlockEntity) {
                // immutable() keeps a stored position from changing later; the set drops repeat
                // loads at one position.
                PENDING.computeIfAbsent(level, ignored -> new HashSet<>())
                    .add(blockEntity.getBlockPos().immutable());
            }
        });
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            // Removing takes and clears the batch, so each queued position is synced once.
            Set<BlockPos> pending = PENDING.remove(level);
            if (pending == null) {
                return;
            }
            for (BlockPos pos : pending) {
                // Al tick la posizione può non contenere più un impasto.
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity instanceof PizzaDoughBlockEntity pizza) {
                    pizza.syncDivisionBlockState();
                }
            }
        });
    }
}
