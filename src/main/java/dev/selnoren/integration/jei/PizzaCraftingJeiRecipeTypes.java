/*
 * Holds the one JEI recipe type constant for pizza crafting previews; the private constructor
 * prevents instances of this holder.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class PizzaCraftingJeiRecipeTypes {
	private PizzaCraftingJeiRecipeTypes() {}

	/**
	 * Key selnoren:pizza_crafting_examples, used by the crafting preview category.
	 */
	public static final IRecipeType<PizzaCraftingJeiRecipe> PIZZA_CRAFTING_EXAMPLES =
			IRecipeType.create(
					"selnoren",
					"pizza_crafting_examples",
					PizzaCraftingJeiRecipe.class);
}
