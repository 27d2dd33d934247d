/*
 * Block half of the brewing barrel, with all state held in a BrewingBarrelBlockEntity made per
 * position. Its ticker drives BrewingBarrelBlockEntity.serverTick on the server only, and using
 * the block with any hand opens that entity's menu.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.phys.BlockHitResult;

/**
 * A barrel that ferments juice; using it opens its menu. Its contents drop with the block entity.
 */
public final class BrewingBarrelBlock extends Block implements EntityBlock {
    public BrewingBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrewingBarrelBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker exists only on a ServerLevel and only for the brewing barrel type; on the
        // client it is null, so the entity never ticks there. The type check is what lets the
        // lambda cast the entity to BrewingBarrelBlockEntity.
        return level instanceof ServerLevel && type == ModBlockEntities.BREWING_BARREL
                ? (tickLevel, pos, tickState, barrel) -> BrewingBarrelBlockEntity.serverTick(
                        (ServerLevel) tickLevel, pos, tickState, (BrewingBarrelBlockEntity) barrel)
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu is opened on the server only, which then opens the matching screen for the
        // player.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BrewingBarrelBlockEntity barrel) {
            player.openMenu(barrel);
        }
        // Returns SUCCESS on both sides even without a block entity, so the click is always used
        // up here.
        return InteractionResult.SUCCESS;
    }
}
