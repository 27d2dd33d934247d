/*
 * Lays out each CrushingTubJeiRecipe on a 151x45 JEI page. setRecipe puts the ingredient on the
 * left, the output in the middle as either a bottle item or a fluid gauge, and any byproduct on
 * the right. draw adds a frame behind the byproduct slot, and getTooltip adds a hint over a bottle
 * output. Empty ItemStacks alone decide which optional parts appear.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class CrushingTubRecipeCategory implements IRecipeCategory<CrushingTubJeiRecipe> {
  private static final int WIDTH = 151;
  private static final int HEIGHT = 45;
  /**
   * Fabric droplets per millibucket, so a recipe amount of 250 becomes 20250 droplets.
   */
  private static final long DROPLETS_PER_MB = 81L;
  private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("selnoren", "textures/gui/jei/crushing_tub.png");

  private final IDrawable background;
  private final IDrawable byproductFrame;
  private final IDrawable icon;

  public CrushingTubRecipeCategory(IGuiHelper guiHelper) {
    this.background = guiHelper.createDrawable(TEXTURE, 0, 0, WIDTH, HEIGHT);
    this.byproductFrame = guiHelper.createDrawable(TEXTURE, 0, 64, 18, 18);
    this.icon = guiHelper.createDrawableItemLike(ModBlocks.CRUSHING_TUB);
  }

  @Override
  public IRecipeType<CrushingTubJeiRecipe> getRecipeType() {
    return CrushingTubJeiRecipeTypes.CRUSHING_TUB;
  }

  @Override
  public Component getTitle() {
    return Component.translatable("gui.selnoren.jei.crushing_tub");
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
  public void setRecipe(IRecipeLayoutBuilder builder, CrushingTubJeiRecipe recipe, IFocusGroup focuses) {
    builder.addInputSlot(9, 26).add(recipe.ingredient());

    // The gauge capacity equals the amount, so the 16x16 gauge reads full whether the recipe gives
    // 100 or 1000.
    long fluidAmount = recipe.amount() * DROPLETS_PER_MB;
    // A bottle preview takes the same output position as the fluid gauge, and the recipe's fluid,
    // Fluids.EMPTY for the honeycomb example, is not placed.
    if (!recipe.bottlePreview().isEmpty()) {
      builder.addOutputSlot(93, 26).add(recipe.bottlePreview());
    } else {
      builder.addOutputSlot(93, 26)
          .setFluidRenderer(fluidAmount, false, 16, 16)
          .add(recipe.fluid(), fluidAmount);
    }

    if (!recipe.byproduct().isEmpty()) {
      builder.addOutputSlot(126, 26).add(recipe.byproduct());
    }
  }

  @Override
  public void draw(CrushingTubJeiRecipe recipe, IRecipeSlotsView recipeSlotsView,
      GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
    background.draw(guiGraphics);
    if (!recipe.byproduct().isEmpty()) {
      // The 18x18 frame sits one pixel up and left of the 16x16 byproduct slot at 126,26, so it
      // surrounds that slot.
      byproductFrame.draw(guiGraphics, 125, 25);
    }
  }

  @Override
  public void getTooltip(ITooltipBuilder tooltipBuilder,
      CrushingTubJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
    // The bounds 92 to 109 by 25 to 42 cover the 18x18 square around the output slot at 93,26. The
    // hint appears only for recipes with a bottle preview.
    if (!recipe.bottlePreview().isEmpty() && mouseX >= 92 && mouseX < 110 && mouseY >= 25 && mouseY < 43) {
      tooltipBuilder.add(Component.translatable("gui.selnoren.jei.crushing_tub.honey_extraction"));
    }
  }
}
