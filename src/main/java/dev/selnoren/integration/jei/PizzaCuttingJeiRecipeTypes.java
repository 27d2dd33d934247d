package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class PizzaCuttingJeiRecipeTypes {
	private PizzaCuttingJeiRecipeTypes() {}

	/**
	 * Key selnoren:pizza_cutting, returned by the cutting category's getRecipeType.
	 */
	public static final IRecipeType<PizzaCuttingJeiRecipe> PIZZA_CUTTING =
			IRecipeType.create("selnoren", "pizza_cutting", PizzaCuttingJeiRecipe.class);
}
