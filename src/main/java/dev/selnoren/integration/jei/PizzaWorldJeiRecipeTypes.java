/*
 * Declares the JEI recipe type, keyed selnoren:pizza_world_preparation, that links
 * PizzaWorldJeiRecipe objects to the category displaying them.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class PizzaWorldJeiRecipeTypes {
    private PizzaWorldJeiRecipeTypes() {}

    public static final IRecipeType<PizzaWorldJeiRecipe> WORLD_PREPARATION =
            IRecipeType.create("selnoren", "pizza_world_preparation", PizzaWorldJeiRecipe.class);
}
