/*
 * Grows almonds on leaf blocks in stages 0 to 4 and lets a player pick them by hand at stage 4.
 * Random ticks drive growth and need three conditions: the leaves are natural, below decay
 * distance and dry; at least one face touches air; and OrchardFruitingCycle selects the position.
 * OrchardSeasonPolicy caps the reachable stage and supplies a separate seasonal visual value.
 * Random ticks reset STAGE to 0 when any condition fails, neighbour updates when the first two
 * fail, and harvest when the position is no longer selected. Bone meal advances one stage under
 * the same checks.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.orchard.OrchardFruitingCycle;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.orchard.OrchardSeasonPolicy.Fruit;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Almond leaves that ripen almonds in stages and can be harvested by hand once ripe.
 * Growth requires natural, dry leaves with an air face, the season's allowed stage
 * and the orchard fruiting cycle selecting this tree.
 */
public final class AlmondLeavesBlock extends UntintedParticleLeavesBlock implements BonemealableBlock {
    /**
     * Maturity of the almond cluster; only RIPE_STAGE can be harvested.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 4);
    /**
     * Written from OrchardSeasonPolicy.foliagePhase on each random tick and sent to clients; it
     * has no effect on growth.
     */
    public static final IntegerProperty SEASONAL_VISUAL = IntegerProperty.create("seasonal", 0, 2);
    public static final int RIPE_STAGE = 4;

    /**
     * An eligible random tick advances a stage when nextInt(11) returns 0 or 1, a chance of 2 in
     * 11.
     */
    private static final int ADVANCE_CHANCE = 11;
    private static final int ADVANCE_SUCCESSES = 2;

    public AlmondLeavesBlock(final BlockBehaviour.Properties properties) {
        super(0.0F, ParticleTypes.CHERRY_LEAVES, AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
        // Starts from the leaves' own default state, so the inherited DISTANCE, PERSISTENT and
        // WATERLOGGED defaults are kept and stage 0 and seasonal 0 are added.
        this.registerDefaultState(this.defaultBlockState().setValue(STAGE, 0).setValue(SEASONAL_VISUAL, 0));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(STAGE, SEASONAL_VISUAL);
    }

    /**
     * Only natural leaves develop: PERSISTENT leaves are excluded, as are leaves at DECAY_DISTANCE
     * and waterlogged ones.
     */
    private static boolean canDevelop(final BlockState state) {
        return !state.getValue(PERSISTENT) && state.getValue(DISTANCE) < DECAY_DISTANCE && !state.getValue(WATERLOGGED);
    }

    private static boolean hasAirFace(final BlockGetter level, final BlockPos pos,
                                      final Direction changedSide,
                                      final BlockState newNeighbor) {
        // The neighbour on changedSide comes from newNeighbor instead of the level, so the check
        // uses the state passed to updateShape.
        for (final Direction face : Direction.values()) {
            final BlockState neighbor = face == changedSide ? newNeighbor : level.getBlockState(pos.relative(face));
            if (neighbor.isAir()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAirFace(final BlockGetter level, final BlockPos pos) {
        // With a null side no face matches, so all six neighbours are read from the level.
        return hasAirFace(level, pos, null, null);
    }

    @Override
    protected boolean isRandomlyTicking(final BlockState state) {
        // Every state ticks randomly, persistent leaves included, so seasonal visuals update on
        // all of them even though only natural leaves grow.
        return true;
    }

    @Override
    protected void randomTick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        super.randomTick(state, level, pos, random); // vanilla leaf decay may remove the block
        // Re-read because the parent call may have replaced or removed the block, making the
        // passed state stale.
        BlockState current = level.getBlockState(pos);
        if (!current.is(this)) {
            return;
        }
        final int visual = OrchardSeasonPolicy.foliagePhase(level, pos, Fruit.ALMOND);
        if (current.getValue(SEASONAL_VISUAL) != visual) {
            // Reassigning current makes the later setValue calls build on the new visual instead
            // of reverting it.
            level.setBlock(pos, current = current.setValue(SEASONAL_VISUAL, visual), Block.UPDATE_CLIENTS);
        }
        // Any failed condition returns the cluster to stage 0 rather than leaving a partly grown
        // one in place.
        if (!canDevelop(current) || !hasAirFace(level, pos) || !OrchardFruitingCycle.isSelected(level, pos, Fruit.ALMOND)) {
            if (current.getValue(STAGE) != 0) {
                level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
            }
            return;
        }
        final int stage = current.getValue(STAGE);
        final int seasonalMax = OrchardSeasonPolicy.maxStage(level, pos, Fruit.ALMOND, RIPE_STAGE);
        // A stage above the season's cap drops straight to 0 rather than to the cap; for example,
        // stage 3 with a cap of 2 becomes 0. A stage equal to the cap holds.
        if (stage > seasonalMax) {
            level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
        } else if (stage < seasonalMax && random.nextInt(ADVANCE_CHANCE) < ADVANCE_SUCCESSES) {
            level.setBlock(pos, current.setValue(STAGE, stage + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected BlockState updateShape(final BlockState state, final LevelReader level, final ScheduledTickAccess ticks, final BlockPos pos,
                                     final Direction direction, final BlockPos neighborPos, final BlockState neighborState, final RandomSource random) {
        // The parent may change distance or return a different block, so the checks run on its
        // result.
        final BlockState updated = super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
        if (!updated.is(this)) {
            return updated;
        }
        // The changed neighbour is judged through neighborState; the fruiting cycle and season are
        // not consulted here and are left to random ticks.
        if (updated.getValue(STAGE) == 0
                || (canDevelop(updated) && hasAirFace(level, pos, direction, neighborState))) {
            return updated;
        }
        return updated.setValue(STAGE, 0); // a block update only ever resets maturity to zero
    }

    // region Bonemeal — advances a selected, in-season cluster by one stage.
    @Override
    public boolean isValidBonemealTarget(final LevelReader level, final BlockPos pos, final BlockState state, final BonemealSource source) {
        // A LevelReader that is not a Level fails the instanceof check, so the target is invalid
        // there. The stage must be below both 4 and the season cap, so one step never exceeds
        // either.
        return state.is(this)
                && canDevelop(state)
                && hasAirFace(level, pos)
                && state.getValue(STAGE) < RIPE_STAGE
                && level instanceof Level world
                && OrchardFruitingCycle.isSelected(world, pos, Fruit.ALMOND)
                && state.getValue(STAGE) < OrchardSeasonPolicy.maxStage(world, pos, Fruit.ALMOND, RIPE_STAGE);
    }

    @Override
    public boolean isBonemealSuccess(final Level level, final RandomSource random, final BlockPos pos, final BlockState state, final BonemealSource source) { return true; }

    @Override
    public void performBonemeal(final ServerLevel level, final RandomSource random, final BlockPos pos,
                                final BlockState state, final BonemealSource source) {
        // Reads the live state and validates it again, so a change since the validity check makes
        // this call a no-op.
        final BlockState current = level.getBlockState(pos);
        if (isValidBonemealTarget(level, pos, current, source)) {
            level.setBlock(pos, current.setValue(STAGE, current.getValue(STAGE) + 1), Block.UPDATE_CLIENTS);
        }
    }
    // endregion

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hit) {
        // This state-only check runs on both sides; past it, the client returns SUCCESS without
        // the season and cycle checks.
        if (state.getValue(STAGE) != RIPE_STAGE || !canDevelop(state) || !hasAirFace(level, pos)) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server) {
            // Picking requires the season cap to reach ripeness.
            if (OrchardSeasonPolicy.maxStage(server, pos, Fruit.ALMOND, RIPE_STAGE) < RIPE_STAGE) {
                return InteractionResult.PASS; // off-season casings can exist, but are not harvestable
            }
            final BlockState currentState = server.getBlockState(pos);
            // Re-reads the level state and repeats the checks against it.
            if (!currentState.is(this) || currentState.getValue(STAGE) != RIPE_STAGE
                    || !canDevelop(currentState) || !hasAirFace(server, pos)) {
                return InteractionResult.PASS;
            }
            if (!OrchardFruitingCycle.isSelected(server, pos, Fruit.ALMOND)) {
                // A ripe cluster on a tree the cycle no longer selects is cleared without a drop.
                server.setBlock(pos, currentState.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
                return InteractionResult.PASS;
            }
            server.setBlock(pos, currentState.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
            // nextInt(3) gives 0 to 2, so 1 to 3 almonds drop at the leaves' position; the sound
            // pitch varies between 0.9 and 1.1.
            Block.popResource(server, pos, new ItemStack(ModItems.ALMONDS, 1 + server.getRandom().nextInt(3)));
            server.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES,
                    SoundSource.BLOCKS, 0.75F, 0.9F + server.getRandom().nextFloat() * 0.2F);
        }
        return InteractionResult.SUCCESS;
    }
}
