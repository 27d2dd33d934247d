/*
 * Declares the JEI recipe type, keyed selnoren:salt_evaporation, for SaltEvaporationJeiRecipe
 * objects.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class SaltEvaporationJeiRecipeTypes {
    private SaltEvaporationJeiRecipeTypes() {}

    public static final IRecipeType<SaltEvaporationJeiRecipe> SALT_EVAPORATION = IRecipeType.create(
            "selnoren", "salt_evaporation", SaltEvaporationJeiRecipe.class);
}
