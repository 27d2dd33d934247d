/*
 * Defines the pizza oven block, whose state holds a horizontal facing and a lit flag. Placement
 * turns the front toward the placer, and all baking runs in PizzaOvenBlockEntity.serverTick
 * through a ticker this block hands out on the server only. Using the block with an empty hand
 * opens the block entity's menu on the server; the client side only returns success.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.PizzaOvenBlockEntity;
import dev.selnoren.common.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The pizza oven. It faces the player who placed it, bakes through its block entity's ticker, and
 * opens its menu when used. Its contents drop with the block entity.
 */
public final class PizzaOvenBlock extends Block implements EntityBlock {
    /**
     * Reuses the vanilla horizontal facing, so the oven can only face north, east, south or west.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** The vanilla property, because the light level copied from the furnace reads it. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public PizzaOvenBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new oven is unlit and faces north; getStateForPlacement changes only the facing, so a
        // freshly placed oven always starts unlit.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PizzaOvenBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns a ticker only on the server and only for this mod's oven type, and null
        // otherwise, so the client never ticks. The casts in the lambda depend on that type check.
        return level instanceof ServerLevel && type == ModBlockEntities.PIZZA_OVEN
                ? (tickLevel, pos, tickState, oven) -> PizzaOvenBlockEntity.serverTick(
                        (ServerLevel) tickLevel, pos, tickState, (PizzaOvenBlockEntity) oven)
                : null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, because setValue throws for a property the
        // state does not have.
        builder.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The direction the player looks is reversed so the front faces them; a player looking
        // north gets an oven facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The pattern match checks both that a block entity exists and that it is an oven before
        // the menu opens.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof PizzaOvenBlockEntity oven) {
            player.openMenu(oven);
        }
        // Success is returned on both sides, even when no oven block entity was found.
        return InteractionResult.SUCCESS;
    }
}
