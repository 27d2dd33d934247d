/*
 * Implements JEI's category interface directly, so it supplies its own type, title, size and icon.
 * The drawables are cut from the cutting-board texture once, in the constructor, and reused on
 * every draw. setRecipe places a knife and the whole pizza as inputs and the slices as outputs.
 * draw paints the background and a frame under each output, from the same grid origin.
 * getIdentifier names a recipe by its preset flavor and falls back to mixed.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import vectorwing.farmersdelight.common.registry.ModItems;
import vectorwing.farmersdelight.common.utility.TextUtils;

/// JEI category drawn with the Farmer's Delight cutting-board texture.
/// The four quarter slices are laid out in a 2x2 output grid.
public final class PizzaCuttingRecipeCategory implements IRecipeCategory<PizzaCuttingJeiRecipe> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
			"farmersdelight",
			"textures/gui/jei/cutting_board.png");
	private static final int WIDTH = 117;
	private static final int HEIGHT = 57;
	private static final int OUTPUT_GRID_X = 76;
	private static final int OUTPUT_GRID_Y = 10;

	private final IDrawable background;
	private final IDrawable outputSlot;
	private final IDrawable icon;
	private final Component title = TextUtils.JEI("cutting");

	public PizzaCuttingRecipeCategory(IGuiHelper helper) {
		this.background = helper.createDrawable(TEXTURE, 0, 0, WIDTH, HEIGHT);
		// The 18 by 18 slot frame sits at y 58 of the texture, just below the 57-pixel background
		// region.
		this.outputSlot = helper.createDrawable(TEXTURE, 0, 58, 18, 18);
		this.icon = helper.createDrawableItemLike(ModItems.CUTTING_BOARD.get());
	}

	@Override
	public IRecipeType<PizzaCuttingJeiRecipe> getRecipeType() {
		return PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING;
	}

	@Override
	public Component getTitle() {
		return title;
	}

	@Override
	public int getWidth() {
		return WIDTH;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public Identifier getIdentifier(PizzaCuttingJeiRecipe recipe) {
		// Unlike the oven category, an unmatched pizza does not throw here but is named mixed.
		PizzaItemData pizza = recipe.whole().get(ModDataComponents.PIZZA_CONTENTS);
		String flavor = pizza == null ? null : PizzaDisplayNames.wholePresetId(pizza);
		return Identifier.fromNamespaceAndPath(
				"selnoren",
				"/pizza_cutting/" + (flavor == null ? "mixed" : flavor));
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, PizzaCuttingJeiRecipe recipe, IFocusGroup focuses) {
		// Shows the iron knife as the tool input above the whole pizza.
		builder.addSlot(RecipeIngredientRole.INPUT, 16, 8)
				.add(new ItemStack(ModItems.IRON_KNIFE.get()));
		builder.addSlot(RecipeIngredientRole.INPUT, 16, 27)
				.add(recipe.whole());
		List<ItemStack> results = recipe.slices();
		for (int i = 0; i < results.size(); i++) {
			// Slots step by 19 pixels from the grid origin plus one, so the fourth slice, i = 3,
			// sits at x 76 + 1 + 19 = 96 and y 10 + 1 + 19 = 30.
			int x = OUTPUT_GRID_X + 1 + (i % 2) * 19;
			int y = OUTPUT_GRID_Y + 1 + (i / 2) * 19;
			builder.addSlot(RecipeIngredientRole.OUTPUT, x, y).add(results.get(i));
		}
	}

	@Override
	public void draw(PizzaCuttingJeiRecipe recipe, IRecipeSlotsView slots, GuiGraphicsExtractor graphics,
			double mouseX, double mouseY) {
		background.draw(graphics);
		for (int i = 0; i < recipe.slices().size(); i++) {
			// The same index arithmetic without the plus one puts the frames at (76,10), (95,10),
			// (76,29) and (95,29), one pixel up and left of each item.
			int x = OUTPUT_GRID_X + (i % 2) * 19;
			int y = OUTPUT_GRID_Y + (i / 2) * 19;
			outputSlot.draw(graphics, x, y);
		}
	}
}
