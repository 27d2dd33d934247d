/*
 * A rope block lying along X or Z, whose state holds the axis and one tie flag for each end.
 * withConnections recomputes both flags from CropStakeBlock.isPost at the two neighbours along the
 * axis. updateShape calls it on every neighbour update, so the flags follow posts as they are
 * placed or removed.
 */
package dev.selnoren.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A rope stretched along X or Z. Each end is tied when a post stands next to it: west or north is
 * the negative end, east or south the positive end.
 */
public final class HorizontalRopeBlock extends Block {
    /**
     * Only X and Z are allowed values, so no state of this block can lie along Y.
     */
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create(
        "axis", Direction.Axis.class, new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z});
    /**
     * True when a post stands at the west (X) or north (Z) neighbour; the positive flag covers
     * east or south.
     */
    public static final BooleanProperty TIED_NEGATIVE = BooleanProperty.create("tied_negative");
    public static final BooleanProperty TIED_POSITIVE = BooleanProperty.create("tied_positive");

    /**
     * A 2 by 2 pixel bar centred at heights 7 to 9, running the full length of its axis; the Z
     * shape is the same bar turned.
     */
    private static final VoxelShape SHAPE_X = Block.box(0.0D, 7.0D, 7.0D, 16.0D, 9.0D, 9.0D);
    private static final VoxelShape SHAPE_Z = Block.box(7.0D, 7.0D, 0.0D, 9.0D, 9.0D, 16.0D);

    public HorizontalRopeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new rope defaults to the X axis with both ends untied until withConnections sets the
        // flags.
        registerDefaultState(stateDefinition.any()
            .setValue(AXIS, Direction.Axis.X)
            .setValue(TIED_NEGATIVE, false)
            .setValue(TIED_POSITIVE, false));
    }

    /** Sets both tie flags from the posts at the two ends of the state's axis. */
    public static BlockState withConnections(BlockState state, BlockGetter level, BlockPos pos) {
        // For a Z rope at (0, 64, 0), the negative end checks (0, 64, -1) to the north and the
        // positive end checks (0, 64, 1) to the south.
        boolean x = state.getValue(AXIS) == Direction.Axis.X;
        return state
            .setValue(TIED_NEGATIVE, CropStakeBlock.isPost(level.getBlockState(pos.relative(x ? Direction.WEST : Direction.NORTH))))
            .setValue(TIED_POSITIVE, CropStakeBlock.isPost(level.getBlockState(pos.relative(x ? Direction.EAST : Direction.SOUTH))));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS, TIED_NEGATIVE, TIED_POSITIVE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(AXIS) == Direction.Axis.X ? SHAPE_X : SHAPE_Z;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Recomputes both ends on any neighbour update, whichever side changed. A removed post
        // only clears its flag; the rope itself stays in place.
        return withConnections(state, level, pos);
    }
}
