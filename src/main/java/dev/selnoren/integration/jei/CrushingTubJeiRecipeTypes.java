/*
 * Holds the JEI recipe type constant that ties CrushingTubJeiRecipe values to the crushing tub
 * category.
 */
package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

public final class CrushingTubJeiRecipeTypes {
    private CrushingTubJeiRecipeTypes() {
    }

    /**
     * Id selnoren:crushing_tub, returned by CrushingTubRecipeCategory.getRecipeType.
     */
    public static final IRecipeType<CrushingTubJeiRecipe> CRUSHING_TUB =
            IRecipeType.create("selnoren", "crushing_tub",
                    CrushingTubJeiRecipe.class);
}
