/*
 * Declares the JEI pizza baking type as "selnoren:pizza_baking_guide" with PizzaBakingJeiRecipe as
 * its record class.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class PizzaBakingJeiRecipeTypes {
    private PizzaBakingJeiRecipeTypes() {
    }

    public static final IRecipeType<PizzaBakingJeiRecipe> PIZZA_BAKING =
            IRecipeType.create("selnoren", "pizza_baking_guide", PizzaBakingJeiRecipe.class);
}
