/*
 * Wraps the furnace's burn call in its server tick so that when raw pizza turns into cooked pizza,
 * the stack placed in the furnace comes from PizzaBaking instead of the recipe's fixed output. Any
 * containers that baking returns are then handed to PizzaFurnaceRemainders at the furnace's
 * position. Every other smelt runs the original burn untouched.
 */
package dev.selnoren.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaFurnaceRemainders;
import dev.selnoren.common.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class PizzaVanillaFurnaceMixin {

	@WrapOperation(
			method = "serverTick",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/entity/AbstractFurnaceBlockEntity;burn(Lnet/minecraft/core/NonNullList;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)V")
	)
	private static void selnoren$preservePizzaOnBurn(
			NonNullList<ItemStack> items,
			ItemStack input,
			ItemStack result,
			Operation<Void> original,
			@Local(argsOnly = true) ServerLevel level,
			@Local(argsOnly = true) BlockPos pos
	) {
		if (!input.is(ModItems.RAW_PIZZA) || !result.is(ModItems.COOKED_PIZZA)) {
			original.call(items, input, result);
			return;
		}

		// Baking is finished at full progress because burn runs only once cooking has completed;
		// an empty result falls back to the recipe output.
		Optional<PizzaBaking.BakingResult> finished = PizzaBaking.finish(input, PizzaBaking.MAX_PROGRESS);
		if (finished.isEmpty()) {
			original.call(items, input, result);
			return;
		}

		PizzaBaking.BakingResult baked = finished.get();
		// The original burn still moves the stacks, and only the result it is given is swapped for
		// the baked pizza.
		original.call(items, input, baked.cookedPizza());
		// Remainders are delivered after the original burn has consumed the input.
		for (ItemStack remainder : baked.containers()) {
			PizzaFurnaceRemainders.deliver(level, pos, remainder);
		}
	}
}
