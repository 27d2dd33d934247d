package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.CrushingTubBlockEntity;
import dev.selnoren.common.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An open wooden tub: items inside are crushed into fluid when an entity jumps in and lands on
 * the basin floor. A waterlogged tub does nothing.
 */
public final class CrushingTubBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
    /** The vanilla property, which the tub renderer reads directly. */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * A 1-pixel floor and walls 10 pixels high, so a landing entity stands at 1/16, where the
     * block entity's stomp check looks for it.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D),
            Block.box(0.0D, 1.0D, 0.0D, 16.0D, 10.0D, 2.0D),
            Block.box(0.0D, 1.0D, 14.0D, 16.0D, 10.0D, 16.0D),
            Block.box(0.0D, 1.0D, 2.0D, 2.0D, 10.0D, 14.0D),
            Block.box(14.0D, 1.0D, 2.0D, 16.0D, 10.0D, 14.0D));

    public CrushingTubBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    /** One stomp: uses up an item and pops its byproduct, if any, out of the tub. */
    public static void finishStomp(ServerLevel level, BlockPos pos, CrushingTubBlockEntity tub) {
        ItemStack byproduct = tub.stomp();
        if (byproduct != null && !byproduct.isEmpty()) {
            Block.popResource(level, pos.above(), byproduct);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrushingTubBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level instanceof ServerLevel && type == ModBlockEntities.CRUSHING_TUB
                ? (tickLevel, pos, tickState, tub) -> CrushingTubBlockEntity.serverTick(
                        (ServerLevel) tickLevel, pos, tickState, (CrushingTubBlockEntity) tub)
                : null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(WATERLOGGED,
                context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
