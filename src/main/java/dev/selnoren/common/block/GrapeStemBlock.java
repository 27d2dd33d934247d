/*
 * Grows a grape vine as a crop whose fully aged stem turns a horizontal rope directly above it
 * into a canopy center of the same color. tryGrowCanopy holds that rule and is reached three ways:
 * a scheduled tick set when a rope appears above a mature stem, each random tick after normal crop
 * aging, and bonemeal. ropeAxis is shared with GrapeLeavesBlock to test for ropes and read their
 * axis.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class GrapeStemBlock extends CropBlock {
    /**
     * Chooses the seed item and which leaves block the canopy uses.
     */
    private final boolean whiteGrapes;

    public GrapeStemBlock(BlockBehaviour.Properties properties) { this(properties, false); }

    public GrapeStemBlock(BlockBehaviour.Properties properties, boolean whiteGrapes) {
        super(properties);
        this.whiteGrapes = whiteGrapes;
    }

    @Override protected ItemLike getBaseSeedId() {
        return whiteGrapes ? ModBlocks.WHITE_GRAPE_SEEDS : ModBlocks.GRAPE_SEEDS;
    }

    public boolean isWhiteGrapes() { return whiteGrapes; }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Young stems (age below 6) break instantly.
        return state.getValue(AGE) < 6 ? 1.0F : super.getDestroyProgress(state, player, level, pos);
    }

    /** @return rope axis if the block is a horizontal rope, otherwise null. */
    public static Direction.Axis ropeAxis(BlockState rope) {
        return rope.is(ModBlocks.HORIZONTAL_ROPE)
            ? rope.getValue(HorizontalRopeBlock.AXIS) : null;
    }

    /**
     * Returns false without changes unless the block is a GrapeStemBlock at MAX_AGE with a loaded
     * horizontal rope above; otherwise the rope becomes a center canopy (DISTANCE left at its
     * default 0) on the rope's axis with its tie flags, and setBlock's result is returned.
     */
    public static boolean tryGrowCanopy(ServerLevel level, BlockPos pos, BlockState current) {
        if (!(current.getBlock() instanceof GrapeStemBlock stem)
            || current.getValue(AGE) < MAX_AGE) return false;
        BlockPos above = pos.above();
        if (!level.isLoaded(above)) return false;
        Direction.Axis axis = ropeAxis(level.getBlockState(above));
        if (axis == null) return false;
        BlockState canopy = (stem.isWhiteGrapes()
                ? ModBlocks.WHITE_GRAPE_LEAVES : ModBlocks.GRAPE_LEAVES)
            .defaultBlockState().setValue(GrapeLeavesBlock.AXIS, axis);
        if (level.getBlockState(above).is(ModBlocks.HORIZONTAL_ROPE)) {
            canopy = canopy
                .setValue(GrapeLeavesBlock.TIED_NEGATIVE,
                    level.getBlockState(above).getValue(HorizontalRopeBlock.TIED_NEGATIVE))
                .setValue(GrapeLeavesBlock.TIED_POSITIVE,
                    level.getBlockState(above).getValue(HorizontalRopeBlock.TIED_POSITIVE));
        }
        return level.setBlock(above, canopy, Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighborPos,
                                     BlockState neighbor, RandomSource random) {
        // An update from above that leaves a rope over a mature stem schedules a one-tick check,
        // so canopy growth follows rope placement instead of waiting for a random tick.
        if (direction == Direction.UP && state.getValue(AGE) == MAX_AGE && ropeAxis(neighbor) != null) {
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighbor, random);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        tryGrowCanopy(level, pos, state);
    }

    @Override public boolean isRandomlyTicking(BlockState state) { return true; }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);
        // The state is read again after super.randomTick, so a stem that just reached MAX_AGE can
        // grow its canopy on the same tick.
        tryGrowCanopy(level, pos, level.getBlockState(pos));
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state,
                                         BonemealSource source) {
        // Young stems always take bonemeal; mature ones only when a rope above gives the canopy
        // somewhere to grow.
        if (!isMaxAge(state)) return true;
        return ropeAxis(level.getBlockState(pos.above())) != null;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos,
                                BlockState state, BonemealSource source) {
        // Aging runs only below MAX_AGE and the fresh state is passed on, so bonemeal that reaches
        // MAX_AGE can also grow the canopy at once.
        if (!isMaxAge(state)) super.performBonemeal(level, random, pos, state, source);
        tryGrowCanopy(level, pos, level.getBlockState(pos));
    }
}
