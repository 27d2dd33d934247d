/*
 * Installs one Fabric block-use callback that routes each click by the held item and the clicked
 * block. Peel, topping and slice clicks go to other pizza classes. Dough stages, quarter edits and
 * placing dough or pizzas are handled here. Each placing branch checks, in order, that the click
 * is on a top face, that the space above is air and can hold the block, that the player has
 * permission, and that nothing obstructs it. The client then only returns SUCCESS. The server sets
 * the block, fills its block entity where one is needed, and only then consumes the item.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Handles block-use interactions for pizza dough, pizza peels, toppings and placing pizzas.
 */
public final class PizzaDoughPlacement {
    private PizzaDoughPlacement() {
    }

    /**
     * Registers one block-use handler. Branch order matters: an off-hand peel with an empty main
     * hand goes first, then a held peel, then main-hand-only dough, cooked pizza, raw pizza, slice and
     * wheat dough. PASS lets normal use or placement go ahead.
     */
    public static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Spectators never reach any pizza interaction.
            if (player.isSpectator()) return InteractionResult.PASS;
            ItemStack held = player.getItemInHand(hand);
            BlockPos clickedPos = hit.getBlockPos();
            BlockState clickedState = level.getBlockState(clickedPos);

            if (hand == InteractionHand.MAIN_HAND && held.isEmpty()) {
                ItemStack offhandPeel = player.getItemInHand(InteractionHand.OFF_HAND);
                if (offhandPeel.is(ModItems.PIZZA_PEEL) && (clickedState.is(ModBlocks.PIZZA_DOUGH)
                        || clickedState.is(ModBlocks.COOKED_PIZZA) || clickedState.is(ModBlocks.PIZZA_OVEN))) {
                    InteractionResult peelResult = PizzaPeelInteractions.use(player, level, hit, offhandPeel);
                    // A PASS from the peel does not end the handler, so an empty main hand can
                    // still knead dough further down.
                    if (peelResult != InteractionResult.PASS) return peelResult;
                }
            }

            // A peel in the hand being used always decides the result, even PASS, so no later
            // branch ever sees a peel.
            if (held.is(ModItems.PIZZA_PEEL)) {
                return PizzaPeelInteractions.use(player, level, hit, held);
            }

            // Every branch below applies only to the main hand; any other off-hand item passes to
            // vanilla handling.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

            if (clickedState.is(ModBlocks.PIZZA_DOUGH)) {
                int stage = clickedState.getValue(PizzaDoughBlock.STAGE);
                boolean rollingPin = held.is(ModItems.ROLLING_PIN);
                if (stage == PizzaDoughBlock.MAX_STAGE && rollingPin) {
                    if (!player.mayUseItemAt(clickedPos, hit.getDirection(), held)) return InteractionResult.FAIL;
                    // The client returns SUCCESS without changing anything; only the server edits
                    // the composition.
                    if (level.isClientSide()) return InteractionResult.SUCCESS;
                    if (level instanceof ServerLevel server && server.getBlockEntity(clickedPos) instanceof PizzaDoughBlockEntity pizzaEntity) {
                        PizzaComposition current = pizzaEntity.composition();
                        // The quarter mask is chosen from the exact hit point. Sneaking joins the
                        // selected quarters; otherwise they are split, using the facing derived
                        // from the player's yaw.
                        int clickedMask = PizzaQuarterSelection.selectMask(current, clickedPos, hit.getLocation());
                        PizzaComposition updated = player.isShiftKeyDown()
                                ? PizzaQuarterSelection.join(current, clickedMask)
                                : PizzaQuarterSelection.split(current, clickedMask,
                                PizzaQuarterSelection.nearestClockwiseFacing(player.getYRot()));
                        // This is a reference comparison: if join or split hands back the same
                        // instance, nothing is stored and no sound plays.
                        if (updated != current) {
                            pizzaEntity.setComposition(updated);
                            server.playSound(null, clickedPos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.55F, 1.15F);
                        }
                        return InteractionResult.SUCCESS;
                    }
                    // A dough block without its block entity refuses the edit instead of passing.
                    return InteractionResult.FAIL;
                }
                // Sneaking with an empty hand on finished dough removes a topping.
                if (stage == PizzaDoughBlock.MAX_STAGE && held.isEmpty() && player.isShiftKeyDown()) {
                    return PizzaToppingInteractions.remove(player, level, clickedPos, hit);
                }
                // The two sides use different tests. The client predicts from the catalog entry
                // for the item's registry key, which must be unplanned and active. The server uses
                // isImplementedTopping.
                if (stage == PizzaDoughBlock.MAX_STAGE && !player.isShiftKeyDown() && !held.isEmpty()
                        && (level.isClientSide()
                        ? PizzaToppingCatalog.findNativeItem(BuiltInRegistries.ITEM.getKey(held.getItem()))
                        .filter(type -> !type.planned() && PizzaToppingCatalog.isActiveType(type.id())).isPresent()
                        : PizzaToppingInteractions.isImplementedTopping(held))) {
                    return PizzaToppingInteractions.add(player, level, clickedPos, hit, held);
                }
                // Sneaking, or holding anything other than a rolling pin, lets vanilla use or
                // placement go ahead.
                if (player.isShiftKeyDown()) return InteractionResult.PASS;
                if (!rollingPin && !held.isEmpty()) return InteractionResult.PASS;
                // Finished dough reaches here only with an empty, non-sneaking hand, because a pin
                // on finished dough returned above. The click is consumed without change.
                if (stage >= PizzaDoughBlock.MAX_STAGE) return InteractionResult.SUCCESS;
                if (!player.mayUseItemAt(clickedPos, hit.getDirection(), held)) return InteractionResult.FAIL;
                if (level.isClientSide()) return InteractionResult.SUCCESS;
                if (level instanceof ServerLevel server) {
                    // A rolling pin flattens the dough straight to the final stage; bare hands advance one stage.
                    int nextStage = rollingPin ? PizzaDoughBlock.MAX_STAGE : stage + 1;
                    // If the state change is rejected, the click fails before any durability loss
                    // or sound.
                    if (!server.setBlock(clickedPos, clickedState.setValue(PizzaDoughBlock.STAGE, nextStage), Block.UPDATE_ALL)) {
                        return InteractionResult.FAIL;
                    }
                    // Only a pin that really flattened the dough loses one durability, and never
                    // in creative mode.
                    if (rollingPin && !player.getAbilities().instabuild) held.hurtAndBreak(1, player, hand);
                    server.playSound(null, clickedPos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.55F,
                            rollingPin ? 0.9F : 0.95F);
                    return InteractionResult.SUCCESS;
                }
                return InteractionResult.PASS;
            }

            if (held.is(ModItems.COOKED_PIZZA)) {
                if (hit.getDirection() != Direction.UP) return InteractionResult.PASS;
                PizzaItemData baked = held.get(ModDataComponents.PIZZA_CONTENTS);
                // A cooked pizza item without contents fails, so vanilla never places it as a
                // plain item.
                if (baked == null) return InteractionResult.FAIL;
                BlockPos target = clickedPos.above();
                // The stored orientation string picks the facing, and any value not listed falls
                // back to north. For example, "west" gives WEST and an unknown string gives NORTH.
                Direction facing = switch (baked.composition().orientation()) {
                    case "east" -> Direction.EAST;
                    case "south" -> Direction.SOUTH;
                    case "west" -> Direction.WEST;
                    default -> Direction.NORTH;
                };
                BlockState placed = ModBlocks.COOKED_PIZZA.defaultBlockState()
                        .setValue(CookedPizzaBlock.FACING, facing);
                // An occupied or unsupported target passes rather than fails, so other handlers
                // may still act.
                if (!level.getBlockState(target).isAir() || !placed.canSurvive(level, target)) return InteractionResult.PASS;
                if (!player.mayUseItemAt(target, Direction.UP, held)) return InteractionResult.FAIL;
                if (!level.isUnobstructed(placed, target, CollisionContext.empty())) return InteractionResult.FAIL;
                if (level.isClientSide()) return InteractionResult.SUCCESS;
                if (!(level instanceof ServerLevel server) || !server.setBlock(target, placed, Block.UPDATE_ALL)) {
                    return InteractionResult.FAIL;
                }
                // If no cooked-pizza block entity appears, the block is removed again so that no
                // pizza remains without data, and the item is kept.
                if (server.getBlockEntity(target) instanceof CookedPizzaBlockEntity cooked) {
                    cooked.setPizza(baked);
                } else {
                    server.setBlock(target, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    return InteractionResult.FAIL;
                }
                // Creative players keep the item.
                if (!player.getAbilities().instabuild) held.shrink(1);
                server.playSound(null, target, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.7F, 1.0F);
                server.gameEvent(player, GameEvent.BLOCK_PLACE, target);
                return InteractionResult.SUCCESS;
            }

            if (held.is(ModItems.RAW_PIZZA)) {
                if (hit.getDirection() != Direction.UP) return InteractionResult.PASS;
                PizzaItemData pizzaData = held.get(ModDataComponents.PIZZA_CONTENTS);
                if (pizzaData == null) return InteractionResult.FAIL;
                BlockPos target = clickedPos.above();
                // Raw pizza is placed as dough at its final stage, carrying the item's mozzarella
                // flag. Its composition is written into the block entity below.
                BlockState placed = ModBlocks.PIZZA_DOUGH.defaultBlockState()
                        .setValue(PizzaDoughBlock.STAGE, PizzaDoughBlock.MAX_STAGE)
                        .setValue(PizzaDoughBlock.MOZZARELLA, pizzaData.legacyMozzarella());
                if (!level.getBlockState(target).isAir() || !placed.canSurvive(level, target)) return InteractionResult.PASS;
                if (!player.mayUseItemAt(target, Direction.UP, held)) return InteractionResult.FAIL;
                if (!level.isUnobstructed(placed, target, CollisionContext.empty())) return InteractionResult.FAIL;
                if (level.isClientSide()) return InteractionResult.SUCCESS;
                if (!(level instanceof ServerLevel server) || !server.setBlock(target, placed, Block.UPDATE_ALL)) {
                    return InteractionResult.FAIL;
                }
                if (server.getBlockEntity(target) instanceof PizzaDoughBlockEntity pizzaEntity) {
                    pizzaEntity.setComposition(pizzaData.composition());
                } else {
                    // The block is rolled back if the dough block entity is missing, so no
                    // topping-less copy is left behind.
                    server.setBlock(target, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    return InteractionResult.FAIL;
                }
                if (!player.getAbilities().instabuild) held.shrink(1);
                server.playSound(null, target, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.7F, 1.0F);
                server.gameEvent(player, GameEvent.BLOCK_PLACE, target);
                return InteractionResult.SUCCESS;
            }

            // Slices are handled entirely by the slice placement logic, including any PASS.
            if (held.is(ModItems.PIZZA_SLICE)) return PizzaSlicePlacement.use(player, level, hit, held);

            // Only the external wheat dough item, clicked on a top face, starts new dough.
            // Anything else falls through to vanilla.
            if (hit.getDirection() != Direction.UP || !held.is(vectorwing.farmersdelight.common.registry.ModItems.WHEAT_DOUGH.get())) {
                return InteractionResult.PASS;
            }
            BlockPos pos = clickedPos.above();
            // New dough starts in the block's default state, which the stage branch above then
            // advances.
            BlockState state = ModBlocks.PIZZA_DOUGH.defaultBlockState();
            if (!level.getBlockState(pos).isAir() || !state.canSurvive(level, pos)) return InteractionResult.PASS;
            if (!player.mayUseItemAt(pos, Direction.UP, held)) return InteractionResult.FAIL;
            if (!level.isUnobstructed(state, pos, CollisionContext.empty())) return InteractionResult.FAIL;
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            if (!(level instanceof ServerLevel server) || !server.setBlock(pos, state, Block.UPDATE_ALL)) {
                return InteractionResult.FAIL;
            }

            // Plain dough needs no block entity data, so the item is consumed right after the
            // block is set.
            if (!player.getAbilities().instabuild) held.shrink(1);
            server.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.7F, 1.0F);
            server.gameEvent(player, GameEvent.BLOCK_PLACE, pos);
            return InteractionResult.SUCCESS;
        });
    }
}
