/*
 * A cauldron holds olive oil at levels 1 to 4, and right-clicking it with bottles or buckets moves
 * oil in or out. A bottle moves one level and a bucket moves four, so a bucket can only be filled
 * from a full cauldron or poured into an empty one. Taking out the last level turns the block back
 * into an empty vanilla cauldron. The client only reports success, and the block change, item swap
 * and sound happen on the server.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cauldron filled with olive oil: it uses the vanilla cauldron's shape, and its
 * levels (1..4, a quarter bucket each) take and give the oil in either bottle
 * units or whole buckets.
 */
public final class OliveOilCauldronBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 4);
    /**
     * Computed once, when the class loads, from the vanilla cauldron's default state. It serves as
     * both the outline and the collision shape.
     */
    private static final VoxelShape SHAPE =
            Blocks.CAULDRON.defaultBlockState().getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);

    public OliveOilCauldronBlock(Properties props) {
        super(props);
        // Placement defaults to a full cauldron, level 4.
        this.registerDefaultState(this.stateDefinition.any().setValue(LEVEL, 4));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(LEVEL);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block gives a plain cauldron because no oil cauldron item is involved.
        return new ItemStack(Items.CAULDRON);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.isSpectator()) {
            return InteractionResult.PASS;
        }

        boolean inBottle = held.is(ModItems.OLIVE_OIL_BOTTLE);
        boolean inBucket = held.is(ModItems.OLIVE_OIL_BUCKET);
        boolean outBottle = held.is(Items.GLASS_BOTTLE);
        boolean outBucket = held.is(Items.BUCKET);
        if (!inBottle && !inBucket && !outBottle && !outBucket) {
            return InteractionResult.PASS;
        }

        int current = state.getValue(LEVEL);
        boolean deposit = inBottle || inBucket;
        // Buckets, whether full or empty, move 4 levels and bottles move 1.
        int delta = (inBucket || outBucket) ? 4 : 1;
        // Example: level 3 plus a bottle reaches 4 and is allowed, level 1 plus a bucket would
        // reach 5 and is refused, and a bucket can only drain level 4. A refused click still
        // reports SUCCESS, so nothing else handles it, but nothing changes.
        if (deposit ? current + delta > 4 : current < delta) {
            return InteractionResult.SUCCESS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // next reaches 0 only when draining, for example a bottle from level 1 or a bucket from
        // level 4, and then the block becomes an empty vanilla cauldron.
        int next = current + (deposit ? delta : -delta);
        BlockState changed = next == 0
                ? Blocks.CAULDRON.defaultBlockState()
                : state.setValue(LEVEL, next);
        // If the block did not change, the items are not swapped and FAIL is returned.
        if (!level.setBlockAndUpdate(pos, changed)) {
            return InteractionResult.FAIL;
        }

        ItemStack result;
        if (deposit) {
            result = new ItemStack(delta == 4 ? Items.BUCKET : Items.GLASS_BOTTLE);
        } else {
            result = new ItemStack(delta == 4 ? ModItems.OLIVE_OIL_BUCKET : ModItems.OLIVE_OIL_BOTTLE);
        }
        // createFilledResult takes one item from the held stack and hands back the result, so a
        // stack of bottles fills one at a time.
        player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, result));
        level.playSound(null, pos, deposit
                        ? (delta == 4 ? SoundEvents.BUCKET_EMPTY : SoundEvents.BOTTLE_EMPTY)
                        : (delta == 4 ? SoundEvents.BUCKET_FILL : SoundEvents.BOTTLE_FILL),
                SoundSource.BLOCKS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }
}
