/*
 * Replaces each legacy olive oil cauldron block with a fluid cauldron holding the same amount of
 * oil. Chunk loads only collect positions into a per-level queue, and the conversion runs at the
 * end of that level's next tick, which reads each position again before changing it. A conversion
 * whose oil cannot be inserted is rolled back to the legacy block.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** Converts legacy olive oil cauldrons into fluid cauldrons after their chunk loads. */
public final class LegacyOilCauldronMigration {
    /**
     * Keyed by level instance; onLevelTick removes a level's entry whole, so positions added
     * afterwards wait for the next tick.
     */
    private static final Map<ServerLevel, ArrayDeque<BlockPos>> PENDING = new IdentityHashMap<>();

    private LegacyOilCauldronMigration() { }

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register(LegacyOilCauldronMigration::onChunkLoad);
        ServerTickEvents.END_LEVEL_TICK.register(LegacyOilCauldronMigration::onLevelTick);
    }

    /** Queues every legacy olive oil cauldron in the loaded chunk for conversion on the next level tick. */
    private static void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generated) {
        LevelChunkSection[] sections = chunk.getSections();
        ChunkPos chunkPos = chunk.getPos();
        for (int i = 0; i < sections.length; i++) {
            LevelChunkSection section = sections[i];
            // maybeHas can report true for a section without the block, so states are still
            // checked one by one below; a false skips the whole 16 by 16 by 16 scan.
            if (!section.maybeHas(state -> state.is(ModBlocks.OLIVE_OIL_CAULDRON))) continue;
            // The section index becomes a section Y and then the block Y of that section's bottom
            // layer, to which local y is added.
            int baseY = SectionPos.sectionToBlockCoord(chunk.getSectionYFromSectionIndex(i));
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        BlockState state = section.getBlockState(x, y, z);
                        if (!state.is(ModBlocks.OLIVE_OIL_CAULDRON)) continue;
                        // Local x and z are offset by the chunk's minimum block coordinates: local
                        // (3, 5, 7) in a chunk starting at x=32, z=-16 with baseY 64 is queued as
                        // (35, 69, -9).
                        PENDING.computeIfAbsent(level, ignored -> new ArrayDeque<>()).addLast(new BlockPos(
                            chunkPos.getMinBlockX() + x, baseY + y, chunkPos.getMinBlockZ() + z));
                    }
                }
            }
        }
    }

    private static void onLevelTick(ServerLevel level) {
        ArrayDeque<BlockPos> queue = PENDING.remove(level);
        if (queue == null) return;
        while (!queue.isEmpty()) {
            BlockPos pos = queue.removeFirst();
            // Positions whose chunk is no longer loaded are dropped; the next load of that chunk
            // scans and queues them again.
            if (!level.hasChunkAt(pos)) continue;
            BlockState state = level.getBlockState(pos);
            if (!state.is(ModBlocks.OLIVE_OIL_CAULDRON)) continue;
            // The LEVEL value is copied as is and also sets the oil amount, so LEVEL 2 inserts
            // twice BOTTLE_AMOUNT.
            int quarters = state.getValue(OliveOilCauldronBlock.LEVEL);
            BlockState replacement = ModBlocks.FLUID_CAULDRON.defaultBlockState()
                .setValue(FluidCauldronBlock.LEVEL, quarters);
            // If the block could not be set, nothing changed and the position is left as it was.
            if (!level.setBlockAndUpdate(pos, replacement)) continue;
            // Restore the legacy cauldron if the oil could not be moved into the new block entity.
            if (!(level.getBlockEntity(pos) instanceof FluidCauldronBlockEntity cauldron)
                || !cauldron.insert("selnoren:olive_oil", quarters * FluidCauldronBlockEntity.BOTTLE_AMOUNT)) {
                level.setBlockAndUpdate(pos, state);
            }
        }
    }
}
