/*
 * Models a grape canopy that a mature stem below grows into and that then spreads sideways along
 * horizontal ropes, one block each way on its axis. A center block (DISTANCE 0) must sit on a
 * full-age stem of the same color, while side blocks (DISTANCE 1) must touch a center on their
 * axis and are the only ones that bear fruit. Random ticks, scheduled ticks and bonemeal share the
 * same pieces: canSurvive decides removal, spread turns rope into side leaves, and advanceFruit
 * steps the fruit toward ripe grapes. Tie flags come from the rope that was replaced and are
 * refreshed from CropStakeBlock.isPost on the neighbors at each end; removal to air puts a rope
 * back.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import vectorwing.farmersdelight.refabricated.block.ReplaceOnRemoval;

/**
 * Grape canopy that grows from a mature grape stem along horizontal ropes.
 * The center block (distance 0) sits on the stem; side blocks (distance 1) bear fruit.
 */
public final class GrapeLeavesBlock extends Block implements BonemealableBlock, ReplaceOnRemoval {
    /**
     * Picks the white or the default variant: which stem counts as support and which grape item
     * drops.
     */
    private final boolean whiteGrapes;

    /**
     * 0 marks the center block above the stem, 1 a side block one step along AXIS.
     */
    public static final IntegerProperty DISTANCE = IntegerProperty.create("distance", 0, 1);
    /**
     * Restricted to the two horizontal axes, the directions a horizontal rope can run.
     */
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create(
        "axis", Direction.Axis.class, new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z});
    public static final BooleanProperty GRAPES = BooleanProperty.create("grapes");
    public static final IntegerProperty FRUIT_STAGE = IntegerProperty.create("fruit_stage", 0, 3);

    /**
     * advanceFruit sets GRAPES instead of raising the stage past this value, so from stage 0 a
     * side block needs four advances to ripen: 0 to 1, 1 to 2, 2 to 3, then GRAPES becomes true
     * while the stage stays at 3.
     */
    private static final int FINAL_UNRIPE_STAGE = 3;

    /**
     * Whether the negative (west or north) and positive (east or south) end along AXIS is tied.
     */
    public static final BooleanProperty TIED_NEGATIVE = BooleanProperty.create("tied_negative");
    public static final BooleanProperty TIED_POSITIVE = BooleanProperty.create("tied_positive");

    public GrapeLeavesBlock(BlockBehaviour.Properties properties) { this(properties, false); }

    public GrapeLeavesBlock(BlockBehaviour.Properties properties, boolean whiteGrapes) {
        super(properties);
        this.whiteGrapes = whiteGrapes;
        // New canopies start as an unripe center on the X axis with both ends untied; spread and
        // GrapeStemBlock.tryGrowCanopy override axis, distance and ties.
        registerDefaultState(stateDefinition.any()
            .setValue(DISTANCE, 0)
            .setValue(AXIS, Direction.Axis.X)
            .setValue(GRAPES, false)
            .setValue(FRUIT_STAGE, 0)
            .setValue(TIED_NEGATIVE, false)
            .setValue(TIED_POSITIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DISTANCE, AXIS, GRAPES, FRUIT_STAGE, TIED_NEGATIVE, TIED_POSITIVE);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                               CollisionContext context) {
        // Centers fill the whole cube; side blocks are a 10 by 10 bar, from 3 to 13 on the two
        // cross axes, running the full length of their own axis.
        if (state.getValue(DISTANCE) == 0) return box(0, 0, 0, 16, 16, 16);
        return state.getValue(AXIS) == Direction.Axis.X
            ? box(0, 3, 3, 16, 13, 13)
            : box(3, 3, 0, 13, 13, 16);
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                        CollisionContext context) {
        // Collision uses the same outline, so a side bar only blocks the space it draws.
        return getShape(state, level, pos, context);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // A center needs the matching-color stem directly below at CropBlock.MAX_AGE; a younger
        // stem or one of the other color makes it fail.
        if (state.getValue(DISTANCE) == 0) {
            BlockState below = level.getBlockState(pos.below());
            return below.is(whiteGrapes ? ModBlocks.WHITE_GRAPE_STEM
                                       : ModBlocks.GRAPE_STEM)
                && below.getValue(CropBlock.AGE) == CropBlock.MAX_AGE;
        }
        // A side block lives only while a center on the same axis sits next to it along that axis,
        // on either side.
        if (state.getValue(AXIS) == Direction.Axis.X) {
            return isCenter(level, pos.east(), Direction.Axis.X)
                || isCenter(level, pos.west(), Direction.Axis.X);
        }
        return isCenter(level, pos.north(), Direction.Axis.Z)
            || isCenter(level, pos.south(), Direction.Axis.Z);
    }

    private boolean isCenter(LevelReader level, BlockPos pos, Direction.Axis axis) {
        BlockState neighbor = level.getBlockState(pos);
        return neighbor.is(this) && neighbor.getValue(DISTANCE) == 0
            && neighbor.getValue(AXIS) == axis;
    }

    private void spread(ServerLevel level, BlockPos pos, BlockState state) {
        // Only centers spread, so a side block never extends the canopy further.
        if (state.getValue(DISTANCE) != 0) return;
        Direction[] directions = state.getValue(AXIS) == Direction.Axis.X
            ? new Direction[] {Direction.EAST, Direction.WEST}
            : new Direction[] {Direction.NORTH, Direction.SOUTH};
        for (Direction direction : directions) {
            BlockPos target = pos.relative(direction);
            // Skipping unloaded targets avoids reading blocks in chunks that are not loaded.
            if (!level.isLoaded(target)) continue;
            BlockState old = level.getBlockState(target);
            Direction.Axis axis = GrapeStemBlock.ropeAxis(old);
            // ropeAxis is null for anything but a horizontal rope, so this keeps only ropes
            // running along the center's own axis; a crossing rope or any other block is left
            // alone.
            if (axis != state.getValue(AXIS)) continue;
            BlockState grown = defaultBlockState().setValue(AXIS, state.getValue(AXIS)).setValue(DISTANCE, 1);
            // The rope's tie flags carry over so the leaves keep the same tied ends.
            if (old.is(ModBlocks.HORIZONTAL_ROPE)) {
                grown = grown.setValue(TIED_NEGATIVE, old.getValue(HorizontalRopeBlock.TIED_NEGATIVE))
                    .setValue(TIED_POSITIVE, old.getValue(HorizontalRopeBlock.TIED_POSITIVE));
            }
            level.setBlock(target, grown, Block.UPDATE_ALL);
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) { return true; }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checked first so a canopy whose support went away is removed instead of growing.
        if (!state.canSurvive(level, pos)) { removeUnsupportedCanopy(level, pos); return; }
        if (state.getValue(DISTANCE) == 0) {
            // A center spreads on about one random tick in five.
            if (random.nextInt(5) == 0) spread(level, pos, state);
            return;
        }
        // Fruit only hangs over air: any block below clears a partly grown or ripe bunch, and the
        // write happens only when there is something to reset.
        if (!level.getBlockState(pos.below()).isAir()) {
            if (state.getValue(GRAPES) || state.getValue(FRUIT_STAGE) != 0) {
                level.setBlock(pos, state.setValue(GRAPES, false).setValue(FRUIT_STAGE, 0), Block.UPDATE_CLIENTS);
            }
            return;
        }
        // Otherwise an unripe side block advances one step on about one random tick in six.
        if (!state.getValue(GRAPES) && random.nextInt(6) == 0) {
            level.setBlock(pos, advanceFruit(state), Block.UPDATE_CLIENTS);
        }
    }

    private static BlockState advanceFruit(BlockState state) {
        // Ripe states come back unchanged, so calling this on grapes already grown does nothing.
        if (state.getValue(GRAPES)) return state;
        int stage = state.getValue(FRUIT_STAGE);
        return stage < FINAL_UNRIPE_STAGE
            ? state.setValue(FRUIT_STAGE, stage + 1)
            : state.setValue(GRAPES, true);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction side, BlockPos neighborPos,
                                     BlockState neighbor, RandomSource random) {
        // Removal itself happens in tick one game tick later; here the support is only checked and
        // the tick scheduled.
        if (!state.canSurvive(level, pos)) ticks.scheduleTick(pos, this, 1);
        // A block placed under a side block wipes its fruit, the same rule randomTick applies.
        if (state.getValue(DISTANCE) == 1 && side == Direction.DOWN
            && !neighbor.isAir() && (state.getValue(GRAPES) || state.getValue(FRUIT_STAGE) > 0)) {
            state = state.setValue(GRAPES, false).setValue(FRUIT_STAGE, 0);
        }
        // Ends map per axis: west or north feeds TIED_NEGATIVE, east or south TIED_POSITIVE; any
        // fruit reset above stays in the returned state.
        Direction.Axis axis = state.getValue(AXIS);
        if ((axis == Direction.Axis.X && side == Direction.WEST)
            || (axis == Direction.Axis.Z && side == Direction.NORTH)) {
            return state.setValue(TIED_NEGATIVE, CropStakeBlock.isPost(neighbor));
        }
        if ((axis == Direction.Axis.X && side == Direction.EAST)
            || (axis == Direction.Axis.Z && side == Direction.SOUTH)) {
            return state.setValue(TIED_POSITIVE, CropStakeBlock.isPost(neighbor));
        }
        return state;
    }

    private void removeUnsupportedCanopy(ServerLevel level, BlockPos pos) {
        BlockState current = level.getBlockState(pos);
        // The state is read again because the scheduled tick may run after the block changed or
        // regained support.
        if (!current.is(this) || current.canSurvive(level, pos)) return;
        // Ripe grapes fall as one item into the air below before the block goes.
        if (current.getValue(DISTANCE) == 1
            && current.getValue(GRAPES) && level.getBlockState(pos.below()).isAir()) {
            Block.popResource(level, pos.below(), new ItemStack(
                whiteGrapes ? ModItems.WHITE_GRAPES : ModItems.GRAPES));
        }
        level.removeBlock(pos, false);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) removeUnsupportedCanopy(level, pos);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Centers, unripe blocks and spectators let the click pass to other handling.
        if (player.isSpectator() || !state.getValue(GRAPES) || state.getValue(DISTANCE) == 0) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server) {
            BlockState current = server.getBlockState(pos);
            // The server checks the live state and the air below again, so grapes over a block
            // cannot be picked.
            if (!current.is(this) || !current.getValue(GRAPES) || !server.getBlockState(pos.below()).isAir()) {
                return InteractionResult.PASS;
            }
            // Picking resets the fruit to stage 0 and drops one or two items, since nextInt(2)
            // yields 0 or 1.
            server.setBlock(pos, current.setValue(GRAPES, false).setValue(FRUIT_STAGE, 0), Block.UPDATE_CLIENTS);
            Block.popResource(server, pos.below(), new ItemStack(
                whiteGrapes ? ModItems.WHITE_GRAPES : ModItems.GRAPES,
                1 + server.getRandom().nextInt(2)));
            server.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES,
                SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        // The client also returns SUCCESS for a ripe side block without changing anything.
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state,
                                         BonemealSource source) {
        // Centers always accept bonemeal; side blocks only while unripe and over air, the same
        // conditions randomTick grows fruit under.
        return state.getValue(DISTANCE) == 0
            || (!state.getValue(GRAPES) && level.getBlockState(pos.below()).isAir());
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state,
                                     BonemealSource source) { return true; }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos,
                                BlockState state, BonemealSource source) {
        if (!state.canSurvive(level, pos)) return;
        // Unlike random ticks, bonemeal makes a center spread every time and moves a side block
        // exactly one fruit step.
        if (state.getValue(DISTANCE) == 0) spread(level, pos, state);
        else if (level.getBlockState(pos.below()).isAir()) level.setBlock(pos, advanceFruit(state), Block.UPDATE_CLIENTS);
    }

    @Override
    public boolean onRemove(BlockState state, BlockState newState, LevelAccessor level,
                            BlockPos pos, int flags) {
        // Only a removal to air, not a state change of this same block or a replacement by another
        // block, triggers the rope; otherwise false is returned with nothing placed.
        if (!newState.isAir() || state.is(newState.getBlock())) return false;
        // The rope keeps the canopy's axis and is passed through
        // HorizontalRopeBlock.withConnections for this position; the result of setBlock is
        // returned.
        BlockState rope = ModBlocks.HORIZONTAL_ROPE.defaultBlockState()
            .setValue(HorizontalRopeBlock.AXIS, state.getValue(AXIS));
        return level.setBlock(pos, HorizontalRopeBlock.withConnections(rope, level, pos),
            Block.UPDATE_ALL);
    }

}
