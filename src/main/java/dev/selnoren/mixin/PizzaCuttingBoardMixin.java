/*
 * Intercepts a cutting board's tool processing so that a knife used on a cooked pizza carrying
 * pizza contents drops four slices instead of going through the board's normal handling. Every
 * case that doesn't match returns early and lets the original method run, while setting a return
 * value cancels it. Only the server cuts the pizza; on the client the call just reports success.
 */
package dev.selnoren.mixin;

import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.advancement.CuttingBoardTrigger;
import vectorwing.farmersdelight.common.block.CuttingBoardBlock;
import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.registry.ModAdvancements;
import vectorwing.farmersdelight.common.tag.CommonTags;
import vectorwing.farmersdelight.common.utility.ItemUtils;

@Mixin(CuttingBoardBlockEntity.class)
public abstract class PizzaCuttingBoardMixin {

	@Inject(method = "processStoredItemUsingTool", at = @At("HEAD"), cancellable = true)
	private void selnoren$cutPizzaWithKnife(ItemStack tool, Player player, CallbackInfoReturnable<Boolean> cir) {
		CuttingBoardBlockEntity board = (CuttingBoardBlockEntity)(Object)this;
		ItemStack stored = board.getStoredItem();
		// Carving boards, non-pizza items and non-knife tools fall through to the original method
		// unchanged.
		if (board.isItemCarvingBoard() || !stored.is(ModItems.COOKED_PIZZA) || !tool.is(CommonTags.Items.TOOLS_KNIFE)) {
			return;
		}

		PizzaItemData pizza = stored.get(ModDataComponents.PIZZA_CONTENTS);
		// A cooked pizza without the contents component also falls through, so slices are never
		// built from absent data.
		if (pizza == null) {
			return;
		}

		// On the client the call is cancelled with true so the interaction counts as handled, and
		// the slices are spawned only by the server.
		if (!(board.getLevel() instanceof ServerLevel serverLevel)) {
			cir.setReturnValue(true);
			return;
		}
		// Other players fall back to the original method, because the stat, the tool damage and
		// the advancement trigger below all need a ServerPlayer.
		if (!(player instanceof ServerPlayer serverPlayer)) {
			return;
		}

		// Indices 0 to 3 go to the factory, one per slice, and each slice is built from the
		// component read above rather than from the slot.
		List<ItemStack> outputs = new ArrayList<>(4);
		for (int i = 0; i < 4; i++) {
			outputs.add(PizzaSliceFactory.create(pizza, i));
		}

		// Removes one pizza from slot 0 for real, since simulate is false; if nothing comes out,
		// the call is cancelled with false and no slices spawn.
		ItemStack taken = board.getInventory().extractItem(0, 1, false);
		if (taken.isEmpty()) {
			cir.setReturnValue(false);
			return;
		}

		// Slices spawn 0.2 from the block centre towards the side counter-clockwise of the board's
		// facing and are thrown that way at 0.2, so stepX 1, stepZ 0 gives x+0.7, z+0.5 and
		// velocity (0.2, 0, 0).
		Direction direction = board.getBlockState().getValue(CuttingBoardBlock.FACING).getCounterClockWise();
		for (ItemStack output : outputs) {
			ItemUtils.spawnItemEntity(serverLevel, output,
					board.getBlockPos().getX() + 0.5D + direction.getStepX() * 0.2D,
					board.getBlockPos().getY() + 0.2D,
					board.getBlockPos().getZ() + 0.5D + direction.getStepZ() * 0.2D,
					direction.getStepX() * 0.2F, 0.0D, direction.getStepZ() * 0.2F);
		}

		serverPlayer.awardStat(Stats.ITEM_USED.get(tool.getItem()));
		board.spawnCuttingParticles(serverLevel, board.getBlockPos(), taken);
		board.playProcessingSound(null, tool, taken);
		// Damaged last: a knife that breaks here leaves an empty stack, which the stat and sound
		// above would otherwise read.
		tool.hurtAndBreak(1, serverLevel, serverPlayer, item -> {});
		((CuttingBoardTrigger) ModAdvancements.USE_CUTTING_BOARD.get()).trigger(serverPlayer);
		// True cancels the original method now that the pizza has been cut.
		cir.setReturnValue(true);
	}
}
