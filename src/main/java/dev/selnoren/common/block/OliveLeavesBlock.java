/*
 * Olive leaves carry a fruit stage from 0 to 4, and stage 4 is ripe and can be picked by hand.
 * Random ticks raise the stage, capped by a seasonal maximum from OrchardSeasonPolicy, and only
 * when OrchardFruitingCycle selects the position for olives. Bone meal adds one stage under the
 * same checks. A leaf that is persistent, has reached decay distance, is waterlogged or has no air
 * on any face falls back to stage 0, both on random ticks and when a neighbor changes. A
 * server-side bare-handed use on a ripe leaf resets it to 0 and drops olives.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.orchard.OrchardFruitingCycle;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.UntintedParticleLeavesBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class OliveLeavesBlock extends UntintedParticleLeavesBlock implements BonemealableBlock {
    /**
     * Fruit stage. 0 is bare and RIPE_STAGE is the only stage that can be harvested.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 4);
    public static final int RIPE_STAGE = 4;

    /**
     * Each eligible random tick advances the stage with a chance of 1 in this value, which is 1 in
     * 5.
     */
    private static final int ADVANCE_CHANCE = 5;

    public OliveLeavesBlock(Properties properties) {
        super(0.0F, ParticleTypes.CHERRY_LEAVES, AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
        // New leaves start bare, at stage 0.
        registerDefaultState(defaultBlockState().setValue(STAGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(STAGE);
    }

    /**
     * Leaves may hold fruit only if they are not persistent, are still short of the decay distance
     * and are not waterlogged. Every growth, bone meal and harvest path checks this.
     */
    private static boolean canDevelop(BlockState state) {
        return !state.getValue(PERSISTENT)
                && state.getValue(DISTANCE) < DECAY_DISTANCE
                && !state.getValue(WATERLOGGED);
    }

    /**
     * Scans all six faces for air. For changedSide it uses the supplied newNeighbor instead of
     * reading the level, so a shape update judges the neighbor that is arriving. When changedSide
     * is null, no face matches and every face is read from the level.
     */
    private static boolean hasAirFace(BlockGetter level, BlockPos pos, Direction changedSide, BlockState newNeighbor) {
        for (Direction face : Direction.values()) {
            BlockState neighbor = face == changedSide ? newNeighbor : level.getBlockState(pos.relative(face));
            if (neighbor.isAir()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAirFace(BlockGetter level, BlockPos pos) {
        return hasAirFace(level, pos, null, null);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Keeps the parent's random ticking for decay and adds ticking for leaves that can develop
        // fruit.
        return super.isRandomlyTicking(state) || canDevelop(state);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The parent tick may decay and remove the leaf, so the state is re-read and the method
        // stops if this block is gone.
        super.randomTick(state, level, pos, random);

        BlockState current = level.getBlockState(pos);
        if (!current.is(this)) {
            return;
        }

        // Any failed condition clears the fruit instead of freezing it. The write is skipped when
        // the stage is already 0.
        if (!canDevelop(current) || !hasAirFace(level, pos)
                || !OrchardFruitingCycle.isSelected(level, pos, OrchardSeasonPolicy.Fruit.OLIVE)) {
            if (current.getValue(STAGE) != 0) {
                level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
            }
            return;
        }

        int stage = current.getValue(STAGE);
        // Example: with a seasonal maximum of 2, stage 3 is reset to 0, stage 1 has a 1 in 5
        // chance of reaching 2, and stage 2 stays put.
        int seasonalMax = OrchardSeasonPolicy.maxStage(level, pos, OrchardSeasonPolicy.Fruit.OLIVE, RIPE_STAGE);
        if (stage > seasonalMax) {
            level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
        } else if (stage < seasonalMax && random.nextInt(ADVANCE_CHANCE) == 0) {
            level.setBlock(pos, current.setValue(STAGE, stage + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
            BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // The parent runs first so that distance and waterlogging are current before the fruit
        // rules are checked against the updated state.
        BlockState updated = super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
        if (updated.is(this) && updated.getValue(STAGE) != 0
                && (!canDevelop(updated) || !hasAirFace(level, pos, direction, neighborState))) {
            return updated.setValue(STAGE, 0);
        }
        return updated;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
        // Cheap state checks come first. Stage must be below ripe, so the +1 in performBonemeal
        // stays within the property's 0..4 range.
        if (!state.is(this) || !canDevelop(state) || !hasAirFace(level, pos) || state.getValue(STAGE) >= RIPE_STAGE) {
            return false;
        }
        // The season and selection lookups need a Level. Any other reader makes the leaf an
        // invalid target.
        return level instanceof Level world
                && OrchardFruitingCycle.isSelected(world, pos, OrchardSeasonPolicy.Fruit.OLIVE)
                && state.getValue(STAGE) < OrchardSeasonPolicy.maxStage(world, pos, OrchardSeasonPolicy.Fruit.OLIVE, RIPE_STAGE);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // Bone meal always succeeds here because performBonemeal re-validates before it changes
        // anything.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // The state is re-read and re-validated at application time, so the stage never goes past
        // the seasonal maximum or RIPE_STAGE.
        BlockState current = level.getBlockState(pos);
        if (!isValidBonemealTarget(level, pos, current, source)) {
            return;
        }
        level.setBlock(pos, current.setValue(STAGE, current.getValue(STAGE) + 1), Block.UPDATE_CLIENTS);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client answers SUCCESS from the visible state alone. The server repeats every check
        // against the live state before it drops anything.
        if (state.getValue(STAGE) == RIPE_STAGE && canDevelop(state) && hasAirFace(level, pos)) {
            if (level instanceof ServerLevel server) {
                // Out of season, a ripe leaf is not picked and keeps its stage.
                if (OrchardSeasonPolicy.maxStage(server, pos, OrchardSeasonPolicy.Fruit.OLIVE, RIPE_STAGE) < RIPE_STAGE) {
                    return InteractionResult.PASS;
                }
                BlockState current = server.getBlockState(pos);
                if (!current.is(this) || current.getValue(STAGE) != RIPE_STAGE || !canDevelop(current) || !hasAirFace(server, pos)) {
                    return InteractionResult.PASS;
                }
                // A ripe leaf that is no longer selected for fruiting is cleared with no drop.
                if (!OrchardFruitingCycle.isSelected(server, pos, OrchardSeasonPolicy.Fruit.OLIVE)) {
                    server.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
                    return InteractionResult.PASS;
                }
                server.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
                // 1 + nextInt(3) gives 1 to 3 olives. The pitch below varies between 0.9 and 1.1.
                Block.popResource(server, pos, new ItemStack(ModItems.OLIVES, 1 + server.getRandom().nextInt(3)));
                server.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS,
                        0.75F, 0.9F + server.getRandom().nextFloat() * 0.2F);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
