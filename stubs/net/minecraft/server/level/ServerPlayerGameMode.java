// Stand-in for Minecraft's ServerPlayerGameMode (not available here): the right-click dispatch on a block.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer owner;

    public ServerPlayerGameMode(ServerPlayer owner) {
        this.owner = owner;
    }

    public InteractionResult useItemOn(ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        return useItemOn(owner, owner.level(), stack, hand, hit);
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
            BlockHitResult hit) {
        InteractionResult callbackResult = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (callbackResult != InteractionResult.PASS) {
            return callbackResult;
        }
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean bypass = player.isSecondaryUseActive()
                && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!bypass) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult emptyHandResult = state.useWithoutItem(level, player, hit);
                if (emptyHandResult.consumesAction()) {
                    return emptyHandResult;
                }
            }
        }
        // Minecraft also skips useOn while the item is on cooldown and handles spectators
        // separately before any of this. Neither check exists in this stub.
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        if (player.getAbilities().instabuild) {
            stack.setCount(count);
        }
        return result;
    }
}
