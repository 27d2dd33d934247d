/*
 * Shows pizza crafting previews in JEI as shapeless crafting-table recipes. The constructor gives
 * the base class the type, title, crafting-table icon and a 116 by 54 area, and creates one
 * crafting-grid helper. setRecipe reuses that helper to place every ingredient and the result.
 * getIdentifier builds a per-recipe id from the topping item paths, createRecipeExtras draws the
 * arrow, and getTooltip adds explanatory lines when the mouse is inside a small fixed region.
 */
package dev.selnoren.integration.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.placement.VerticalAlignment;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public final class PizzaCraftingRecipeCategory
		extends AbstractRecipeCategory<PizzaCraftingJeiRecipe> {

	private static final int WIDTH = 116;
	private static final int HEIGHT = 54;

	private final ICraftingGridHelper craftingGrid;

	public PizzaCraftingRecipeCategory(IGuiHelper guiHelper) {
		super(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES,
				Component.translatable("gui.selnoren.jei.pizza_crafting_examples"),
				guiHelper.createDrawableItemLike(Blocks.CRAFTING_TABLE),
				WIDTH,
				HEIGHT);
		craftingGrid = guiHelper.createCraftingGridHelper();
	}

	@Override
	public Identifier getIdentifier(PizzaCraftingJeiRecipe recipe) {
		StringBuilder id = new StringBuilder("/pizza_crafting/");
		List<ItemStack> ingredients = recipe.ingredients();
		// Starts at index 1 to leave out the dough, which both builders put first, and joins item
		// paths with underscores. Tomato sauce, mozzarella slice and basil give
		// /pizza_crafting/tomato_sauce_mozzarella_slice_basil. Namespaces are dropped.
		for (int i = 1; i < ingredients.size(); i++) {
			if (i > 1) id.append('_');
			id.append(BuiltInRegistries.ITEM.getKey(ingredients.get(i).getItem()).getPath());
		}
		return Identifier.fromNamespaceAndPath("selnoren", id.toString());
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, PizzaCraftingJeiRecipe recipe, IFocusGroup focuses) {
		// Wraps each stack in a one-element list, because the grid helper takes a list of
		// alternatives for each slot.
		List<List<ItemStack>> inputs = recipe.ingredients().stream()
				.map(stack -> List.of(stack))
				.toList();
		craftingGrid.createAndSetInputs(builder, inputs, 0, 0);
		craftingGrid.createAndSetOutputs(
				builder,
				List.of(recipe.result()));
		// Declares the recipe shapeless, so JEI presents it as one in which ingredient positions
		// do not matter.
		builder.setShapeless();
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, PizzaCraftingJeiRecipe recipe, IFocusGroup focuses) {
		builder.addRecipeArrowWidget()
				.setPosition(61, 0, 55, 54, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
	}

	@Override
	public void getTooltip(ITooltipBuilder tooltip, PizzaCraftingJeiRecipe recipe,
			IRecipeSlotsView slots, double mouseX, double mouseY) {
		// The hover box covers x 84 to 94 and y 1 to 16 in category coordinates; it is fixed, so
		// it must move with any layout change.
		if (mouseX >= 84 && mouseX < 95 && mouseY >= 1 && mouseY < 17) {
			tooltip.add(Component.translatable(
					"gui.selnoren.jei.pizza_crafting_examples.description"));
			tooltip.add(Component.translatable(
					"gui.selnoren.jei.pizza_crafting_examples.rule"));
		}
	}
}
