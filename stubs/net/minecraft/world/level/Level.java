// Stand-in for Minecraft's Level (not available here): only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import vectorwing.farmersdelight.refabricated.block.ReplaceOnRemoval;

/**
 * Keeps blocks, block entities and entities in in-memory maps and lists instead of chunks; a chunk
 * counts as unloaded only when listed in unloadedChunks, and no build-height check guards setBlock
 * as it does in the game.
 */
public abstract class Level implements LevelAccessor {
    private static final int UPDATE_NEIGHBORS = 1;
    private static final int UPDATE_KNOWN_SHAPE = 16;
    private static final int UPDATE_SUPPRESS_DROPS = 32;
    private static final int UPDATE_MOVE_BY_PISTON = 64;
    private static final int MAX_DEPTH = 512;

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ParticleOptions> particles = new ArrayList<>();
    protected final Set<ChunkPos> unloadedChunks = new HashSet<>();
    protected final RandomSource random = RandomSource.create();
    protected long gameTime;
    private int depth;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    /**
     * Fixed at -64 with a height of 384, so getMaxY is 319, while the game takes both from the
     * dimension type.
     */
    @Override
    public int getMinY() {
        return -64;
    }

    @Override
    public int getHeight() {
        return 384;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public boolean hasChunkAt(BlockPos pos) {
        return !unloadedChunks.contains(new ChunkPos(pos));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = states.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /**
     * Not a game method: only stored states are visited, so when fewer than size³ of them lie in
     * the cube, some cell must be air and the predicate is also tried on air.
     */
    public boolean anyStateIn(int minX, int minY, int minZ, int size, Predicate<BlockState> predicate) {
        int count = 0;
        for (Map.Entry<BlockPos, BlockState> entry : states.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.getX() >= minX && pos.getX() < minX + size && pos.getY() >= minY && pos.getY() < minY + size
                    && pos.getZ() >= minZ && pos.getZ() < minZ + size) {
                count++;
                if (predicate.test(entry.getValue())) {
                    return true;
                }
            }
        }
        return count < size * size * size && predicate.test(Blocks.AIR.defaultBlockState());
    }

    /**
     * Unlike the game, neighbours get only updateShape calls and never neighborChanged, even with
     * UPDATE_NEIGHBORS set, and a nesting depth of 512 makes this return false.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (depth >= MAX_DEPTH) {
            return false;
        }
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        BlockState old = getBlockState(key);
        if (old == state) {
            return false;
        }
        depth++;
        try {
            if (state.isAir()) {
                states.remove(key);
            } else {
                states.put(key, state);
            }
            boolean sameBlock = old.getBlock() == state.getBlock();
            BlockEntity oldEntity = blockEntities.get(key);
            if (oldEntity != null && (!sameBlock || !(state.getBlock() instanceof EntityBlock))) {
                if (!clientSide) {
                    oldEntity.preRemoveSideEffects(key, old);
                }
                oldEntity.setRemoved();
                blockEntities.remove(key);
                oldEntity = null;
            }
            if (oldEntity != null) {
                oldEntity.setBlockState(state);
            } else if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(key, state);
                if (created != null) {
                    created.setLevel(this);
                    blockEntities.put(key, created);
                }
            }
            if (!sameBlock) {
                state.onPlace(this, key, old, (flags & UPDATE_MOVE_BY_PISTON) != 0);
                if (this instanceof ServerLevel server) {
                    old.affectNeighborsAfterRemoval(server, key, (flags & UPDATE_MOVE_BY_PISTON) != 0);
                }
            }
            if (!sameBlock && old.getBlock() instanceof ReplaceOnRemoval replaced
                    && replaced.onRemove(old, state, this, key, flags)) {
                return true;
            }
            if ((flags & UPDATE_KNOWN_SHAPE) == 0) {
                updateNeighbourShapes(key, state, flags);
            }
            return true;
        } finally {
            depth--;
        }
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            BlockState neighbour = getBlockState(neighbourPos);
            if (neighbour.isAir()) {
                continue;
            }
            BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, state,
                    random);
            if (updated == neighbour) {
                continue;
            }
            if (updated.isAir()) {
                destroyBlock(neighbourPos, (flags & UPDATE_SUPPRESS_DROPS) == 0, null);
            } else {
                setBlock(neighbourPos, updated, flags & ~(UPDATE_NEIGHBORS | UPDATE_SUPPRESS_DROPS));
            }
        }
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Always leaves air, where the game puts back the cell's fluid state, and plays no break
     * effect.
     */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock && this instanceof ServerLevel server) {
            LootParams.Builder params = new LootParams.Builder(server)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                    .withParameter(LootContextParams.BLOCK_STATE, state)
                    .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                    .withOptionalParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos))
                    .withOptionalParameter(LootContextParams.THIS_ENTITY, breaker);
            for (ItemStack drop : state.getDrops(params)) {
                Block.popResource(this, pos, drop);
            }
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Scheduled ticks, sounds, game events and block-update packets below are all dropped here,
     * unlike the game.
     */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
    }

    @Override
    public void gameEvent(Entity source, GameEvent event, BlockPos pos) {
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    // Records the particle types asked for; nothing is drawn here.
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(particle);
    }

    public List<ParticleOptions> particles() {
        return List.copyOf(particles);
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Ignores state and context and is blocked by any non-item entity touching the whole cell,
     * unlike the game, which tests against the state's collision shape.
     */
    @Override
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        AABB cell = new AABB(pos);
        for (Entity entity : getAllEntities()) {
            if (!(entity instanceof ItemEntity) && entity.getBoundingBox().intersects(cell)) {
                return false;
            }
        }
        return true;
    }
}
