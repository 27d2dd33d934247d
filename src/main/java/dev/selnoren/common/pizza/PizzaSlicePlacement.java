/*
 * Lets a player place a held pizza slice, either back into a partly eaten cooked pizza block or as
 * a new cooked pizza block holding only that slice. use picks the target: the clicked pizza block,
 * or the space above a clicked top face. The REMAINING state is a bit mask, with bit 1 << quarter
 * set for each quarter present. findOpenQuarter picks a clear bit near the quarter under the
 * cursor, and the block entity receives the slice data only after the state change succeeds.
 * consumeAndSound then removes the slice from the hand.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Puts pizza slices back into a cooked pizza block, or places a new cooked
 * pizza block holding just that slice.
 */
public final class PizzaSlicePlacement {

    private PizzaSlicePlacement() {}

    /**
     * Returns PASS when the click is not a slice placement, FAIL when a check or world change
     * fails, and SUCCESS once the slice is placed. The client returns SUCCESS early without
     * changing the world.
     */
    public static net.minecraft.world.InteractionResult use(
            net.minecraft.world.entity.player.Player player,
            net.minecraft.world.level.Level level,
            net.minecraft.world.phys.BlockHitResult hit,
            net.minecraft.world.item.ItemStack held) {
        if (!held.is(ModItems.PIZZA_SLICE)) return net.minecraft.world.InteractionResult.PASS;
        var slice = held.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
        if (slice == null) return net.minecraft.world.InteractionResult.FAIL;

        BlockPos clicked = hit.getBlockPos();
        var clickedState = level.getBlockState(clicked);
        boolean hitsPizza = clickedState.is(ModBlocks.COOKED_PIZZA);
        if (!hitsPizza && hit.getDirection() != Direction.UP) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        // Clicking a pizza on any face targets that pizza. Otherwise the slice goes above the
        // clicked top face, where a pizza block may already sit.
        BlockPos target = hitsPizza ? clicked : clicked.above();
        var current = level.getBlockState(target);
        if (current.is(ModBlocks.COOKED_PIZZA)) {
            int remaining = current.getValue(CookedPizzaBlock.REMAINING);
            // A full pizza has no free quarter, so the click passes.
            if (remaining == PizzaQuarterSelection.ALL_QUARTERS) return net.minecraft.world.InteractionResult.PASS;
            if (!player.mayUseItemAt(target, Direction.UP, held)) {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            String facing = current.getValue(CookedPizzaBlock.FACING).getName();
            // The preferred quarter comes from the hit point's x and z offsets within the target
            // block, read relative to the pizza's facing.
            int preferred = PizzaQuarterSelection.physicalQuarter(
                    facing, hit.getLocation().x - target.getX(), hit.getLocation().z - target.getZ());
            int quarter = findOpenQuarter(preferred, remaining);
            if (quarter < 0) return net.minecraft.world.InteractionResult.PASS;
            if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
            if (!(level instanceof net.minecraft.server.level.ServerLevel server)
                    || !(server.getBlockEntity(target) instanceof CookedPizzaBlockEntity cooked)) {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            // The block entity can still refuse the quarter, in which case neither the block state
            // nor the hand changes.
            if (!cooked.canInsertSlice(quarter)) return net.minecraft.world.InteractionResult.FAIL;
            // Example: with quarters 0 and 2 present, remaining is 0b0101, and adding quarter 3
            // gives 0b1101.
            int nextRemaining = remaining | (1 << quarter);
            // Flag 3 is the same update-and-sync combination as Block.UPDATE_ALL. The state bit is
            // set before the slice data is stored in the block entity.
            if (!server.setBlock(target, current.setValue(CookedPizzaBlock.REMAINING, nextRemaining),
                    3)) {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            cooked.insertSlice(quarter, slice);
            consumeAndSound(player, server, target, held);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        if (!current.isAir()) return net.minecraft.world.InteractionResult.PASS;
        // A new pizza faces the clockwise facing nearest the player's yaw; any name other than
        // east, south or west falls back to NORTH.
        Direction facing = switch (PizzaQuarterSelection.nearestClockwiseFacing(player.getYRot())) {
            case "east" -> Direction.EAST;
            case "south" -> Direction.SOUTH;
            case "west" -> Direction.WEST;
            default -> Direction.NORTH;
        };
        int quarter = PizzaQuarterSelection.physicalQuarter(facing.getName(),
                hit.getLocation().x - target.getX(), hit.getLocation().z - target.getZ());
        // The new block starts with only the chosen quarter's bit set.
        BlockState placed = ModBlocks.COOKED_PIZZA.defaultBlockState()
                .setValue(CookedPizzaBlock.FACING, facing)
                .setValue(CookedPizzaBlock.REMAINING, 1 << quarter);
        if (!placed.canSurvive(level, target)) return net.minecraft.world.InteractionResult.PASS;
        if (!player.mayUseItemAt(target, Direction.UP, held)
                || !level.isUnobstructed(placed, target, CollisionContext.empty())) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
        if (!(level instanceof net.minecraft.server.level.ServerLevel server)
                || !server.setBlock(target, placed, Block.UPDATE_ALL)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // If the new block has no CookedPizzaBlockEntity, it is cleared back to air and the player
        // keeps the slice.
        if (server.getBlockEntity(target) instanceof CookedPizzaBlockEntity cooked) {
            cooked.insertSlice(quarter, slice);
            consumeAndSound(player, server, target, held);
            server.gameEvent(player, GameEvent.BLOCK_PLACE, target);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        server.setBlock(target, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
                3);
        return net.minecraft.world.InteractionResult.FAIL;
    }

    /**
     * Returns preferred if its bit is clear. Otherwise it returns the next clear bit going upward,
     * wrapping modulo QUARTER_COUNT, or -1 when every quarter is present. Example: with quarters 0
     * and 1 present and 0 preferred, it checks 1, then returns 2 if that bit is clear.
     */
    private static int findOpenQuarter(int preferred, int remaining) {
        if ((remaining & (1 << preferred)) == 0) return preferred;
        for (int offset = 1; offset < PizzaComposition.QUARTER_COUNT; offset++) {
            int quarter = (preferred + offset) % PizzaComposition.QUARTER_COUNT;
            if ((remaining & (1 << quarter)) == 0) return quarter;
        }
        return -1;
    }

    /**
     * Called only after the server has stored the slice, so the hand loses a slice only when a
     * placement is complete.
     */
    private static void consumeAndSound(net.minecraft.world.entity.player.Player player,
            net.minecraft.server.level.ServerLevel server, BlockPos pos,
            net.minecraft.world.item.ItemStack held) {
        // Creative players keep their slice.
        if (!player.getAbilities().instabuild) held.shrink(1);
        server.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.7F, 1.0F);
    }
}
