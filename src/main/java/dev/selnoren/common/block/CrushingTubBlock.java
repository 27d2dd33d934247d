/*
 * A crushing tub whose block state keeps only the waterlogged flag, while the loaded items and the
 * crushed fluid live in a CrushingTubBlockEntity, ticked by serverTick on the server only. Using
 * an empty bucket or bottle draws fluid out; any other item is offered to the entity's insert,
 * which reports how many it took. An empty hand takes the loaded items back, and breaking the tub
 * drops them beside the block. finishStomp is the step that turns one loaded item into a stomp and
 * pushes its byproduct out above the tub.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.block.entity.CrushingTubBlockEntity;
import dev.selnoren.common.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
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
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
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

    /**
     * The default is dry; getStateForPlacement sets the flag from the water at the spot.
     */
    public CrushingTubBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    /** One stomp: uses up an item and pops its byproduct, if any, out of the tub. */
    public static void finishStomp(ServerLevel level, BlockPos pos, CrushingTubBlockEntity tub) {
        // The entity returns the byproduct of the stomp; null and empty both mean there is nothing
        // to drop.
        ItemStack byproduct = tub.stomp();
        if (byproduct != null && !byproduct.isEmpty()) {
            // Spawned in the block above the tub, so the byproduct lands outside the basin rather
            // than among the inputs.
            Block.popResource(level, pos.above(), byproduct);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrushingTubBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null on the client and for any other type, so stomps are only processed on the server;
        // the type check lets the lambda cast the entity.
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
        // FluidState.is compares the fluid type, so only source water sets the flag.
        return defaultBlockState().setValue(WATERLOGGED,
                context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged tub reports a still water source, as vanilla waterlogged blocks do.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /** A recipe item is loaded; a glass bottle or bucket draws 250 or 1000 of the fluid. */
    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // An empty hand, or a missing block entity, gets the default result, which leaves the
        // click to useWithoutItem below.
        if (held.isEmpty() || !(level.getBlockEntity(pos) instanceof CrushingTubBlockEntity tub)) {
            return super.useItemOn(held, state, level, pos, player, hand, hit);
        }
        boolean bucket = held.is(Items.BUCKET);
        // The amount is BUCKET_AMOUNT for a bucket and BOTTLE_AMOUNT for a bottle, and the filled
        // item is made from the tub's current fluid. If no such container exists or the tub holds
        // too little, extract is skipped or fails and the hand is left alone, but SUCCESS is still
        // returned, so a bucket or bottle is never offered as a crushing input.
        if (bucket || held.is(Items.GLASS_BOTTLE)) {
            int amount = bucket ? BarrelBlockEntity.BUCKET_AMOUNT : BarrelBlockEntity.BOTTLE_AMOUNT;
            ItemStack filled = BarrelFluidContainers.makeFilled(tub.getFluidId(), amount);
            if (!level.isClientSide() && !filled.isEmpty() && tub.extract(amount)) {
                player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, filled));
            }
            return InteractionResult.SUCCESS;
        }
        // The client cannot see what the server's insert will accept, so it predicts from the
        // recipe lookup alone: SUCCESS for an item that has a recipe, PASS otherwise.
        if (level.isClientSide()) return CrushingTubRecipes.find(held) != null ? InteractionResult.SUCCESS : InteractionResult.PASS;
        // insert returns how many items it took; 0, because the item has no recipe or the tub is
        // full, hands the click on with PASS.
        int taken = tub.insert(held);
        if (taken == 0) return InteractionResult.PASS;
        // The held stack shrinks by exactly the count taken, so loading three of a stack of five
        // leaves two; creative players keep all five.
        if (!player.getAbilities().instabuild) held.shrink(taken);
        return InteractionResult.SUCCESS;
    }

    /** An empty hand takes the loaded items back. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With nothing loaded, the empty hand has nothing to take back and the click is passed on.
        if (!(level.getBlockEntity(pos) instanceof CrushingTubBlockEntity tub) || tub.getInput().isEmpty()) {
            return InteractionResult.PASS;
        }
        // takeInputs empties the tub, and its stack replaces whatever is in the main hand.
        if (!level.isClientSide()) player.setItemInHand(InteractionHand.MAIN_HAND, tub.takeInputs());
        return InteractionResult.SUCCESS;
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Copied so that add works on whatever list super returns.
        List<ItemStack> drops = new ArrayList<>(super.getDrops(state, params));
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof CrushingTubBlockEntity tub
                && !tub.getInput().isEmpty()) {
            // Only the loaded items drop, beside the tub's own drop; unlike the barrel, no fluid
            // is written onto any dropped item.
            drops.add(tub.getInput());
        }
        return drops;
    }
}
