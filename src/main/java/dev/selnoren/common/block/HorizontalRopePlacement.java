/*
 * Hooks block use so that sneaking with a rope item places one horizontal rope segment next to the
 * clicked block. The clicked face gives the direction and axis, except that a top-face click on a
 * stake post or an existing horizontal rope uses the player's facing, so a line can be run out
 * from a post. Placement and item use happen only on the server.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import vectorwing.farmersdelight.common.registry.ModItems;

public final class HorizontalRopePlacement {
    private HorizontalRopePlacement() {}

    public static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            ItemStack stack = player.getItemInHand(hand);
            Direction face = hit.getDirection();
            // Only a sneaking right-click with rope places a horizontal rope segment.
            if (!player.isSecondaryUseActive() || !stack.is(ModItems.ROPE.get())
                || player.isSpectator()) return InteractionResult.PASS;

            BlockPos anchor = hit.getBlockPos();
            // Top-face clicks on a stake or rope extend it in the player's facing direction.
            if (face == Direction.UP && (CropStakeBlock.isPost(level.getBlockState(anchor))
                || level.getBlockState(anchor).is(ModBlocks.HORIZONTAL_ROPE))) {
                face = player.getDirection();
            }
            // Bottom faces, and top faces of blocks that are not posts or ropes, are ignored.
            if (!face.getAxis().isHorizontal()) return InteractionResult.PASS;
            // For example, clicking the east face of a block at x=0 targets x=1 and gives an
            // X-axis rope; the target must be loaded and empty.
            BlockPos target = anchor.relative(face);
            if (!level.isLoaded(target) || !level.isEmptyBlock(target)) return InteractionResult.PASS;
            if (level instanceof ServerLevel server) {
                if (!server.mayInteract(player, target)) return InteractionResult.FAIL;
                BlockState state = ModBlocks.HORIZONTAL_ROPE.defaultBlockState()
                    .setValue(HorizontalRopeBlock.AXIS, face.getAxis());
                state = HorizontalRopeBlock.withConnections(state, server, target);
                if (!server.setBlock(target, state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
                // Creative players keep their rope.
                if (!player.getAbilities().instabuild) stack.shrink(1);
                server.playSound(null, target, SoundType.WOOL.getPlaceSound(),
                    SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            // The client returns SUCCESS too, without placing anything, so the click counts as
            // handled on both sides.
            return InteractionResult.SUCCESS;
        });
    }
}
