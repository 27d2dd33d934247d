/*
 * Defines two JEI recipe types in the "selnoren" namespace that share the CheeseAgingJeiRecipe
 * class and differ only by path: cheese aging and hanging aging/drying.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class CheeseAgingJeiRecipeTypes {
    private CheeseAgingJeiRecipeTypes() {
    }

    public static final IRecipeType<CheeseAgingJeiRecipe> CHEESE_AGING =
            IRecipeType.create("selnoren", "cheese_aging", CheeseAgingJeiRecipe.class);

    public static final IRecipeType<CheeseAgingJeiRecipe> HANGING_AGING_DRYING =
            IRecipeType.create("selnoren", "hanging_aging_drying", CheeseAgingJeiRecipe.class);
}
