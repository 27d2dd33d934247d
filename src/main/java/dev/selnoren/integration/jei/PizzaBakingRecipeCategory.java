/*
 * Shows the pizza oven's bake of a raw pizza into a cooked one as a JEI category. The constructor
 * gives JEI's base class the recipe type, title, oven icon and an 82 by 54 area. setRecipe places
 * the raw pizza, a fuel display and the cooked pizza. createRecipeExtras adds the animated arrow
 * and flame and a cooking-time caption. getIdentifier keys each recipe by the raw pizza's preset
 * flavor, so it only accepts pizzas whose toppings match a preset.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.placement.VerticalAlignment;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.common.gui.JeiGuiColors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class PizzaBakingRecipeCategory extends AbstractRecipeCategory<PizzaBakingJeiRecipe> {
	private static final int WIDTH = 82;
	private static final int HEIGHT = 54;

	public PizzaBakingRecipeCategory(IGuiHelper guiHelper) {
		super(PizzaBakingJeiRecipeTypes.PIZZA_BAKING,
				Component.translatable("gui.selnoren.jei.pizza_baking"),
				guiHelper.createDrawableItemLike(ModBlocks.PIZZA_OVEN),
				WIDTH,
				HEIGHT);
	}

	@Override
	public Identifier getIdentifier(PizzaBakingJeiRecipe recipe) {
		PizzaItemData pizza = recipe.rawPizza().get(ModDataComponents.PIZZA_CONTENTS);
		String flavor = pizza == null ? null : PizzaDisplayNames.wholePresetId(pizza);
		// Throws when the raw pizza has no contents component or its toppings match no preset,
		// because the identifier path below needs a flavor name.
		if (flavor == null) throw new IllegalStateException("Expected a recognized pizza flavor in JEI oven");
		return Identifier.fromNamespaceAndPath("selnoren", "/pizza_oven/" + flavor);
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, PizzaBakingJeiRecipe recipe, IFocusGroup focuses) {
		builder.addInputSlot(1, 1).setStandardSlotBackground().add(recipe.rawPizza());
		// The fuel slot is render-only and shows any fuel, so it illustrates the oven's fuel
		// without making a particular fuel item part of the recipe.
		builder.addSlot(RecipeIngredientRole.RENDER_ONLY, 1, 37)
				.setStandardSlotBackground()
				.add(SlotDisplay.AnyFuel.INSTANCE);
		builder.addOutputSlot(61, 19).setOutputSlotBackground().add(recipe.cookedPizza());
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, PizzaBakingJeiRecipe recipe, IFocusGroup focuses) {
		// The arrow's animation lasts the recipe's own cooking ticks, while the flame below it
		// uses a fixed 300-tick cycle.
		builder.addAnimatedRecipeArrowWidget(recipe.cookingTicks()).setPosition(26, 17);
		builder.addAnimatedRecipeFlameWidget(300).setPosition(1, 20);
		// Integer division by 20 ticks per second truncates, so 250 ticks shows as 12 seconds; the
		// 40 by 10 text box is centred at the bottom of the full category area.
		builder.addText(Component.translatable("gui.jei.category.smelting.time.seconds",
						recipe.cookingTicks() / 20),
				40,
				10)
				.setPosition(
						0,
						0,
						WIDTH,
						HEIGHT,
						HorizontalAlignment.CENTER,
						VerticalAlignment.BOTTOM)
				.setTextAlignment(HorizontalAlignment.CENTER)
				.setTextAlignment(VerticalAlignment.BOTTOM)
				.setColor(JeiGuiColors.getColor(JeiGuiColors.GuiColor.RECIPE_COOKING_TIME_TEXT));
	}
}
