/*
 * Block half of a fluid barrel: the block state holds only the waterlogged flag, and the fluid
 * lives in a BarrelBlockEntity made for each position. Using an item on the barrel tries the
 * Fabric transfer bridge against the entity's fluid storage first. If that does not apply,
 * BarrelFluidContainers maps a filled container to a portion to insert, or an empty bucket or
 * bottle to an amount to extract. When the barrel breaks, its own dropped item gets the contents
 * written onto it through preserveContents.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.fluid.FluidTransferBridge;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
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

/**
 * A barrel holding one fluid in its BarrelBlockEntity. A waterlogged barrel takes and gives
 * nothing.
 */
public final class BarrelBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
    /** The vanilla property, which the barrel renderer reads directly. */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public BarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement sets the flag to match the water at the spot.
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BarrelBlockEntity(pos, state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // FluidState.is compares the fluid type, so only source water sets the flag; flowing water
        // leaves it false.
        return defaultBlockState().setValue(WATERLOGGED,
                context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged barrel reports a still water source, so the water renders and behaves as
        // in vanilla waterlogged blocks.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /** Fabric fluid items go through the transfer bridge; other buckets and bottles move 1000 or 250. */
    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // Without its block entity the barrel ignores the click and lets other handlers try.
        if (!(level.getBlockEntity(pos) instanceof BarrelBlockEntity barrel)) return InteractionResult.PASS;
        // A non-null storage means the held item is a Fabric fluid container. On the client the
        // click ends here at once. On the server it also ends if the transfer moved fluid, or if
        // it failed while the held item's source is not blank; only a blank source falls through
        // to the bucket and bottle handling below.
        if (FluidTransferBridge.itemStorage(player, hand) != null) {
            if (level.isClientSide() || FluidTransferBridge.transfer(player, hand, barrel.getFluidStorage())
                    || !FluidTransferBridge.heldSource(player, hand).isBlank()) {
                return InteractionResult.SUCCESS;
            }
        }
        // Non-null only for a known filled container; it then gives the fluid id, amount and empty
        // container to hand back.
        BarrelFluidContainers.Portion portion = BarrelFluidContainers.filledContainer(held);
        boolean bucket = held.is(Items.BUCKET);
        // Anything that is neither a known filled container nor an empty bucket or bottle is
        // passed on untouched.
        if (portion == null && !bucket && !held.is(Items.GLASS_BOTTLE)) return InteractionResult.PASS;
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // A filled portion uses its own amount; an empty bucket asks for BUCKET_AMOUNT and an
        // empty bottle for BOTTLE_AMOUNT, 1000 or 250 as the method comment gives.
        int amount = portion != null ? portion.amount()
                : bucket ? BarrelBlockEntity.BUCKET_AMOUNT : BarrelBlockEntity.BOTTLE_AMOUNT;
        // For an insert the result is the portion's empty container; for an extract it is a
        // container filled with the barrel's current fluid, and an empty result means no such
        // container exists.
        ItemStack result = portion != null ? new ItemStack(portion.empty())
                : BarrelFluidContainers.makeFilled(barrel.getFluidId(), amount);
        // An empty result, or an insert or extract the barrel refuses, leaves the hand unchanged,
        // yet the click still returns SUCCESS so nothing else acts on it.
        if (!result.isEmpty() && (portion != null ? barrel.insert(portion.id(), amount) : barrel.extract(amount))) {
            // Swaps one held item for the result, following vanilla's rules for larger stacks and
            // creative mode.
            player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, result));
        }
        return InteractionResult.SUCCESS;
    }

    /** The dropped barrel keeps its fluid; placing it loads it back. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Only drops that are this barrel's own item get the contents; any other drop, or loot
        // built without a block entity, is returned unchanged.
        List<ItemStack> drops = super.getDrops(state, params);
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof BarrelBlockEntity barrel) {
            for (ItemStack drop : drops) {
                if (drop.is(asItem())) barrel.preserveContents(drop, params.getLevel().registryAccess());
            }
        }
        return drops;
    }
}
