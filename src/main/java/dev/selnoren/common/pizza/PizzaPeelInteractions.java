/*
 * Handles right-clicks with a pizza peel, moving one pizza at a time between the world, the peel
 * and an oven. use reads the peel's PEEL_CARGO component and branches three ways. Clicks on an
 * oven go to useOnOven. An empty peel lifts finished dough, or a whole cooked pizza that was never
 * served, into its cargo. A loaded peel sets its cargo down as a block above a clicked top face.
 * On the client each accepted path returns SUCCESS without changing anything; the server does the
 * work and, when a world change fails, restores the cargo or clears the block it just set.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.block.entity.PizzaOvenBlockEntity;
import dev.selnoren.common.item.PizzaPeelItem;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Right-click workflows for the stateful pizza peel.
 */
public final class PizzaPeelInteractions {

    private PizzaPeelInteractions() {}

    /**
     * Returns PASS for clicks the peel does not handle, so other interactions can run. Returns
     * FAIL when a check blocks the action, and SUCCESS when the click is consumed, including the
     * cases that only show a message.
     */
    @SuppressWarnings("deprecation")
    public static net.minecraft.world.InteractionResult use(
            net.minecraft.world.entity.player.Player player, net.minecraft.world.level.Level level,
            net.minecraft.world.phys.BlockHitResult hit, net.minecraft.world.item.ItemStack peel) {
        if (!peel.is(ModItems.PIZZA_PEEL)) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        BlockPos clicked = hit.getBlockPos();
        var state = level.getBlockState(clicked);
        // Null cargo means the peel is empty; the loaded branch below reads cargo.pizza() with no
        // further check.
        PizzaPeelCargo cargo = peel.get(ModDataComponents.PEEL_CARGO);

        // Oven clicks are tested first, so an oven never reaches the pick-up or set-down paths,
        // whatever the peel holds.
        if (state.is(ModBlocks.PIZZA_OVEN)) return useOnOven(player, level, clicked, hit, peel, cargo);

        if (cargo == null) {
            // Only dough at MAX_STAGE counts, so partly prepared dough is left to its own
            // interactions.
            boolean dough = state.is(ModBlocks.PIZZA_DOUGH)
                    && state.getValue(PizzaDoughBlock.STAGE) == PizzaDoughBlock.MAX_STAGE;
            // Only a whole cooked pizza that has never been served can be picked up.
            boolean wholeCookedPizza = state.is(ModBlocks.COOKED_PIZZA)
                    && state.getValue(CookedPizzaBlock.REMAINING) == PizzaQuarterSelection.ALL_QUARTERS
                    && level.getBlockEntity(clicked) instanceof CookedPizzaBlockEntity served
                    && !served.servedEver();
            // Anything else passes, so the clicked block's own use handling can still run.
            if (!dough && !wholeCookedPizza) return net.minecraft.world.InteractionResult.PASS;
            if (!player.mayUseItemAt(clicked, hit.getDirection(), peel)) {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            // The client predicts success but leaves block removal and cargo changes to the
            // server.
            if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
            if (!(level instanceof net.minecraft.server.level.ServerLevel server)) {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            PizzaItemData contents;
            // Raw contents combine the dough entity's composition with the MOZZARELLA flag from
            // the block state, while cooked contents are copied from the cooked pizza entity.
            if (dough && server.getBlockEntity(clicked) instanceof PizzaDoughBlockEntity doughEntity) {
                contents = new PizzaItemData(doughEntity.composition(), state.getValue(PizzaDoughBlock.MOZZARELLA));
            } else if (wholeCookedPizza
                    && server.getBlockEntity(clicked) instanceof CookedPizzaBlockEntity cooked) {
                contents = cooked.pizza();
            } else {
                return net.minecraft.world.InteractionResult.FAIL;
            }
            var pizza = new net.minecraft.world.item.ItemStack(
                    dough ? ModItems.RAW_PIZZA : ModItems.COOKED_PIZZA);
            pizza.set(ModDataComponents.PIZZA_CONTENTS, contents);
            PizzaDisplayNames.nameWholeStack(pizza, contents);
            // Cargo is set before the block is removed and cleared again if removal fails, so the
            // pizza ends up either on the peel or in the world.
            PizzaPeelItem.setCargo(peel, new PizzaPeelCargo(pizza));
            if (!server.removeBlock(clicked, false)) {
                PizzaPeelItem.setCargo(peel, null);
                return net.minecraft.world.InteractionResult.FAIL;
            }
            server.playSound(null, clicked, net.minecraft.sounds.SoundEvents.WOOL_PLACE,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.65F, 1.15F);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }

        if (state.is(ModBlocks.PIZZA_DOUGH) || state.is(ModBlocks.COOKED_PIZZA)) {
            // Clicking another pizza block while loaded only shows a message; returning SUCCESS
            // stops the click from doing anything else.
            notifyOnServer(player, level, "item.selnoren.pizza_peel.already_loaded");
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        // Setting down needs a top face, because the block is placed into the space above the
        // clicked one.
        if (hit.getDirection() != net.minecraft.core.Direction.UP) {
            return net.minecraft.world.InteractionResult.PASS;
        }

        var pizza = cargo.pizza();
        boolean baked = pizza.is(ModItems.COOKED_PIZZA);
        if (!baked && !pizza.is(ModItems.RAW_PIZZA)) {
            // Only raw or cooked pizzas can be set down from the peel.
            return net.minecraft.world.InteractionResult.FAIL;
        }
        PizzaItemData contents = pizza.get(ModDataComponents.PIZZA_CONTENTS);
        if (contents == null) return net.minecraft.world.InteractionResult.FAIL;
        BlockPos target = clicked.above();
        // Cooked pizzas face the direction named by the composition's orientation string, and any
        // other string falls back to NORTH. Raw dough is placed at its final stage with the stored
        // legacy mozzarella flag.
        BlockState placed = baked
                ? ModBlocks.COOKED_PIZZA.defaultBlockState().setValue(CookedPizzaBlock.FACING, switch (
                        contents.composition().orientation()) {
                    case "north" -> net.minecraft.core.Direction.NORTH;
                    case "east" -> net.minecraft.core.Direction.EAST;
                    case "south" -> net.minecraft.core.Direction.SOUTH;
                    case "west" -> net.minecraft.core.Direction.WEST;
                    default -> net.minecraft.core.Direction.NORTH;
                })
                : ModBlocks.PIZZA_DOUGH.defaultBlockState()
                        .setValue(PizzaDoughBlock.STAGE, PizzaDoughBlock.MAX_STAGE)
                        .setValue(PizzaDoughBlock.MOZZARELLA, contents.legacyMozzarella());
        // A target that is not air, or where the block cannot survive, passes so other handlers
        // may use the click.
        if (!level.getBlockState(target).isAir() || !placed.canSurvive(level, target)) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        // Missing build permission, or an entity in the block's space, fails the click.
        if (!player.mayUseItemAt(target, net.minecraft.core.Direction.UP, peel)
                || !level.isUnobstructed(placed, target,
                        net.minecraft.world.phys.shapes.CollisionContext.empty())) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
        // UPDATE_ALL sends a block update and syncs the change to clients.
        if (!(level instanceof net.minecraft.server.level.ServerLevel server)
                || !server.setBlock(target, placed, Block.UPDATE_ALL)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // Contents go into the new block entity. If that entity is missing or of the wrong type,
        // the placed block is cleared back to air and the cargo stays on the peel.
        if (baked && server.getBlockEntity(target) instanceof CookedPizzaBlockEntity cooked) {
            cooked.setPizza(contents);
        } else if (!baked && server.getBlockEntity(target) instanceof PizzaDoughBlockEntity dough) {
            dough.setComposition(contents.composition());
        } else {
            server.setBlock(target, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // Cargo is cleared only once the block and its contents are in place.
        PizzaPeelItem.setCargo(peel, null);
        server.playSound(null, target, net.minecraft.sounds.SoundEvents.WOOL_PLACE,
                net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 1.0F);
        server.gameEvent(player, net.minecraft.world.level.gameevent.GameEvent.BLOCK_PLACE, target);
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    /**
     * Needs a PizzaOvenBlockEntity at pos. A loaded peel tries to hand its pizza to the oven and
     * an empty peel takes one out; the cargo changes only after the oven accepts or gives a stack.
     */
    private static net.minecraft.world.InteractionResult useOnOven(
            net.minecraft.world.entity.player.Player player, net.minecraft.world.level.Level level,
            BlockPos pos, net.minecraft.world.phys.BlockHitResult hit,
            net.minecraft.world.item.ItemStack peel, PizzaPeelCargo cargo) {
        if (!player.mayUseItemAt(pos, hit.getDirection(), peel)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
        if (!(level.getBlockEntity(pos) instanceof PizzaOvenBlockEntity oven)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        if (cargo != null) {
            var pizza = cargo.pizza();
            // When insertFromPeel returns false the cargo stays, yet the click still returns
            // SUCCESS so nothing else handles it. A cooked pizza gets the already-cooked message;
            // any other refusal is reported as an occupied oven.
            if (!oven.insertFromPeel(pizza)) {
                // Explain why the cargo stayed on the peel.
                String key = pizza.is(ModItems.COOKED_PIZZA)
                        ? "item.selnoren.pizza_peel.already_cooked"
                        : "item.selnoren.pizza_peel.oven_occupied";
                notifyOnServer(player, level, key);
                return net.minecraft.world.InteractionResult.SUCCESS;
            }
            PizzaPeelItem.setCargo(peel, null);
        } else {
            // An empty stack from takeForPeel means there was nothing to take, so the peel stays
            // empty and the player is told why.
            var pizza = oven.takeForPeel();
            if (pizza.isEmpty()) {
                notifyOnServer(player, level, "item.selnoren.pizza_peel.oven_empty");
                return net.minecraft.world.InteractionResult.SUCCESS;
            }
            PizzaPeelItem.setCargo(peel, new PizzaPeelCargo(pizza));
        }
        // Only a ServerLevel plays the sound; the click returns SUCCESS either way.
        if (level instanceof net.minecraft.server.level.ServerLevel server) {
            server.playSound(null, pos, net.minecraft.sounds.SoundEvents.WOOL_PLACE,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 1.05F);
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    /**
     * Sends a translatable action-bar message by key. Nothing is sent on the client or to a player
     * that is not a ServerPlayer, so callers can invoke it without checking the side.
     */
    private static void notifyOnServer(net.minecraft.world.entity.player.Player player,
            net.minecraft.world.level.Level level, String key) {
        if (!level.isClientSide()
                && player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket(
                    net.minecraft.network.chat.Component.translatable(key)));
        }
    }
}
