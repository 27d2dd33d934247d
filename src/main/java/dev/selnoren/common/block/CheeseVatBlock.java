/*
 * Block half of the cheese vat. The state carries the WORKING flag, the work itself runs in
 * CheeseVatBlockEntity.serverTick through a server-only ticker, and using the block opens the
 * entity's menu. On the client, animateTick reads WORKING and spawns white bubble particles over
 * the vat while it is set.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The cheese vat; using it opens its menu. WORKING is set while a recipe counts on a heat source,
 * and shows white bubbles. Its contents drop with the block entity.
 */
public final class CheeseVatBlock extends Block implements EntityBlock {
    /**
     * Read by animateTick on the client; this block sets it only to false in the default state.
     */
    public static final BooleanProperty WORKING = BooleanProperty.create("working");

    public CheeseVatBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed vat starts not working, so it shows no bubbles until something sets the
        // flag.
        registerDefaultState(stateDefinition.any().setValue(WORKING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WORKING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CheeseVatBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is null on the client and for any other block entity type; the type check is
        // what lets the lambda cast the entity to CheeseVatBlockEntity.
        return level instanceof ServerLevel && type == ModBlockEntities.CHEESE_VAT
                ? (tickLevel, pos, tickState, vat) -> CheeseVatBlockEntity.serverTick(
                        (ServerLevel) tickLevel, pos, tickState, (CheeseVatBlockEntity) vat)
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The server opens the menu; the client only returns SUCCESS, even when no vat entity is
        // present.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CheeseVatBlockEntity vat) {
            player.openMenu(vat);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // While WORKING is set, each animation tick has a one in three chance of a bubble, so
        // bubbles come out irregularly rather than every tick.
        if (state.getValue(WORKING) && random.nextInt(3) == 0) {
            // x and z fall in the middle half of the block, 0.25 to 0.75; a draw of 0.6 gives 0.25
            // + 0.3 = 0.55. The bubble starts at 0.9 of the block height and rises at 0.02 per
            // tick until the particle's gravity slows it.
            level.addParticle(ModParticles.WHITE_BUBBLE_POP, pos.getX() + 0.25 + random.nextDouble() * 0.5,
                    pos.getY() + 0.9, pos.getZ() + 0.25 + random.nextDouble() * 0.5, 0.0, 0.02, 0.0);
        }
    }
}
