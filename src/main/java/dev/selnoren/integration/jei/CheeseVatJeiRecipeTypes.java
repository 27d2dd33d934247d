/*
 * The JEI type is created straight from the mod's cheese vat recipe type, so its entries are the
 * vat's RecipeHolder values rather than a display-only record.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.crafting.CheeseVatRecipe;
import dev.selnoren.common.registry.ModRecipes;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Typed JEI category identity for the Cheese Vat.
 */
public final class CheeseVatJeiRecipeTypes {
    private CheeseVatJeiRecipeTypes() {
    }

    public static final IRecipeType<RecipeHolder<CheeseVatRecipe>> CHEESE_VAT =
            IRecipeType.create(ModRecipes.CHEESE_VAT_TYPE);
}
