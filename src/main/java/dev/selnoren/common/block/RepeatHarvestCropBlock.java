/*
 * A crop that is harvested by hand without breaking. Using it at MAX_AGE drops 1 to 3 produce, or
 * one rare item when a rare item is configured and a 1 in 42 roll hits, and then sets the crop
 * back to age 3 to regrow. The client only checks the age, and the server re-reads the state
 * before it changes anything.
 */
package dev.selnoren.common.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class RepeatHarvestCropBlock extends CropBlock {
    private final Supplier<Item> seeds;
    private final Supplier<Item> produce;
    /**
     * Null when the three-argument constructor is used, which disables the rare roll.
     */
    private final Supplier<Item> rareProduce;

    public RepeatHarvestCropBlock(Properties properties, Supplier<Item> seeds, Supplier<Item> produce) {
        super(properties);
        this.seeds = seeds;
        this.produce = produce;
        this.rareProduce = null;
    }

    public RepeatHarvestCropBlock(Properties properties, Supplier<Item> seeds, Supplier<Item> produce,
                                  Supplier<Item> rareProduce) {
        super(properties);
        this.seeds = seeds;
        this.produce = produce;
        this.rareProduce = rareProduce;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // The seed supplier is resolved on each call, not at construction.
        return seeds.get();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client decides from the visible state alone, and spectators cannot harvest.
        if (state.getValue(AGE) != MAX_AGE || player.isSpectator()) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server) {
            BlockState current = server.getBlockState(pos);
            // The live state is re-read so that a stale or replaced block is not harvested twice.
            if (!current.is(this) || current.getValue(AGE) != MAX_AGE) {
                return InteractionResult.PASS;
            }
            // The crop drops back to age 3 so it regrows from there instead of from seed.
            server.setBlock(pos, current.setValue(AGE, 3), Block.UPDATE_CLIENTS);
            boolean rare = rareProduce != null && server.getRandom().nextInt(42) == 0;
            Item picked = rare ? rareProduce.get() : produce.get();
            // A rare hit yields exactly one rare item. Otherwise 1 + nextInt(3) gives 1 to 3
            // produce.
            Block.popResource(server, pos, new ItemStack(picked, rare ? 1 : 1 + server.getRandom().nextInt(3)));
            server.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS,
                    0.8F, 0.95F);
        }
        return InteractionResult.SUCCESS;
    }
}
