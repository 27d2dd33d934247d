// Stand-in for Minecraft's ServerLevel (not available here): only the members the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level implements WorldGenLevel {
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private long tickOrder;

    public ServerLevel() {
        super(false);
    }

    /**
     * Every level shares the recipes from the last ReloadableServerResources.load call. In
     * Minecraft the manager comes from the level's server.
     */
    public RecipeManager recipeAccess() {
        return ReloadableServerResources.recipeManager();
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        for (ScheduledTick tick : scheduled) {
            if (tick.pos.equals(key) && tick.block == block) {
                return;
            }
        }
        scheduled.add(new ScheduledTick(key, block, gameTime + delay, tickOrder++));
    }

    /**
     * Each tick advances game time, runs due scheduled block ticks and block entity tickers, then
     * fires END_LEVEL_TICK. Random ticks, entities and weather, which Minecraft's tick also runs,
     * are not run here.
     */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick tick : scheduled) {
            if (tick.time <= gameTime) {
                due.add(tick);
            }
        }
        scheduled.removeAll(due);
        due.sort((a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : Long.compare(a.order, b.order));
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos);
            if (state.is(tick.block)) {
                state.tick(this, tick.pos, random);
            }
        }
        for (BlockEntity entity : blockEntities()) {
            tickBlockEntity(entity);
        }
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        if (entity.isRemoved() || getBlockEntity(entity.getBlockPos()) != entity) {
            return;
        }
        BlockState state = getBlockState(entity.getBlockPos());
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.getType());
            if (ticker != null) {
                ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }

    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isRandomlyTicking()) {
            state.randomTick(this, pos, random);
        }
    }

    public LevelChunk loadChunk(ChunkPos pos) {
        unloadedChunks.remove(pos);
        LevelChunk chunk = new LevelChunk(this, pos);
        for (BlockEntity entity : blockEntities()) {
            if (new ChunkPos(entity.getBlockPos()).equals(pos)) {
                ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(entity, this);
            }
        }
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk, false);
        return chunk;
    }

    private record ScheduledTick(BlockPos pos, Block block, long time, long order) {
    }
}
