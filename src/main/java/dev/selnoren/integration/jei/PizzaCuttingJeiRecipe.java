package dev.selnoren.integration.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/// One pizza cutting preview. The input and every result are kept as defensive copies.
public record PizzaCuttingJeiRecipe(ItemStack whole, List<ItemStack> slices) {
	/**
	 * Exactly four slices are required, one per quarter. Any other count throws.
	 */
	public PizzaCuttingJeiRecipe {
		whole = whole.copy();
		if (slices.size() != 4) {
			throw new IllegalArgumentException("Pizza needs four physical slices");
		}
		slices = slices.stream().map(ItemStack::copy).toList();
	}

	@Override
	public ItemStack whole() {
		// Each call returns a new copy, so a loop calling this copies the stack on every pass.
		return whole.copy();
	}

	@Override
	public List<ItemStack> slices() {
		return slices.stream().map(ItemStack::copy).toList();
	}
}
