/*
 * Builds the JEI page for the brewing barrel from a BrewingBarrelJeiGuide. setRecipe places full
 * input and output fluid gauges and, for ids that need one, a culture slot; draw paints the
 * background and the animations; getTooltip answers hovers over the arrow and the culture area.
 * Every sprite is cut from one texture, with the 130x80 background at its left and the animated
 * pieces taken from column 130.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModFluids;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class BrewingBarrelJeiRecipeCategory implements IRecipeCategory<BrewingBarrelJeiGuide> {
  private static final int WIDTH = 130;
  private static final int HEIGHT = 80;
  /**
   * Twenty-four bottles in Fabric droplets, used as both the gauge capacity and the shown amount,
   * so each input and output gauge draws full.
   */
  private static final long MAX_BATCH = FluidConstants.BOTTLE * 24L;
  private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("selnoren", "textures/gui/jei/brewing_barrel.png");
  private final IDrawable background, icon;
  private final IDrawableAnimated bubbles, arrow, cultureArrow;

  public BrewingBarrelJeiRecipeCategory(IGuiHelper helper) {
    background = helper.createDrawable(TEXTURE, 0, 0, WIDTH, HEIGHT);
    icon = helper.createDrawableItemLike(ModBlocks.BREWING_BARREL);
    // Bubbles loop every 100 ticks, rising from the bottom; both arrows take 1200 ticks to fill
    // left to right, so they advance together.
    bubbles = helper.drawableBuilder(TEXTURE, 130, 0, 11, 28).buildAnimated(100, IDrawableAnimated.StartDirection.BOTTOM, false);
    arrow = helper.drawableBuilder(TEXTURE, 130, 28, 24, 16).buildAnimated(1200, IDrawableAnimated.StartDirection.LEFT, false);
    cultureArrow = helper.drawableBuilder(TEXTURE, 130, 44, 10, 10).buildAnimated(1200, IDrawableAnimated.StartDirection.LEFT, false);
  }

  @Override public IRecipeType<BrewingBarrelJeiGuide> getRecipeType() { return BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE; }
  @Override public Component getTitle() { return Component.translatable("gui.selnoren.jei.brewing_barrel.title"); }
  @Override public int getWidth() { return WIDTH; }
  @Override public int getHeight() { return HEIGHT; }
  @Override public IDrawable getIcon() { return icon; }

  @Override public void setRecipe(IRecipeLayoutBuilder builder, BrewingBarrelJeiGuide r, IFocusGroup focuses) {
    builder.addInputSlot(40, 24).setFluidRenderer(MAX_BATCH, false, 16, 32).add(r.input(), MAX_BATCH);
    builder.addOutputSlot(94, 24).setFluidRenderer(MAX_BATCH, false, 16, 32).add(r.output(), MAX_BATCH);
    // Only cider gets a culture slot. It holds wine, white wine and cherry wine as alternatives
    // that JEI cycles through, each one bottle in a gauge whose capacity is one bottle.
    if (r.requiresCulture()) builder.addInputSlot(4, 32).setFluidRenderer(FluidConstants.BOTTLE, false, 16, 16).add(ModFluids.WINE, FluidConstants.BOTTLE).add(ModFluids.WHITE_WINE, FluidConstants.BOTTLE).add(ModFluids.CHERRY_WINE, FluidConstants.BOTTLE);
  }

  @Override public void draw(BrewingBarrelJeiGuide r, IRecipeSlotsView slots, GuiGraphicsExtractor g, double mx, double my) {
    // The culture arrow is hidden only for the vinegar ids; white_wine, for example, shows it even
    // though it has no culture slot.
    background.draw(g); bubbles.draw(g, 117, 26); arrow.draw(g, 63, 32); if (!r.isVinegar()) cultureArrow.draw(g, 23, 35);
  }

  @Override public void getTooltip(ITooltipBuilder tooltip, BrewingBarrelJeiGuide r, IRecipeSlotsView slots, double mx, double my) {
    // The bounds exclude the right and bottom edges. The culture hit box answers for every id,
    // picking required for cider, none for the vinegars and optional for the rest, for example
    // mead.
    if (mx >= 62 && mx < 89 && my >= 27 && my < 51) tooltip.add(Component.translatable("gui.selnoren.jei.brewing_barrel.duration"));
    else if (mx >= 4 && mx < 21 && my >= 32 && my < 49) tooltip.add(Component.translatable(r.requiresCulture() ? "gui.selnoren.jei.brewing_barrel.required_culture" : r.isVinegar() ? "gui.selnoren.jei.brewing_barrel.no_culture" : "gui.selnoren.jei.brewing_barrel.optional_culture"));
  }
}
