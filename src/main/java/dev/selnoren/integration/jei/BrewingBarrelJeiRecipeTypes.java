package dev.selnoren.integration.jei;

import mezz.jei.api.recipe.types.IRecipeType;

/**
 * Type id selnoren:brewing_barrel_gui_guide, returned by the category's getRecipeType.
 */
public final class BrewingBarrelJeiRecipeTypes { private BrewingBarrelJeiRecipeTypes() {} public static final IRecipeType<BrewingBarrelJeiGuide> BARREL_GUI_GUIDE = IRecipeType.create("selnoren", "brewing_barrel_gui_guide", BrewingBarrelJeiGuide.class); }
