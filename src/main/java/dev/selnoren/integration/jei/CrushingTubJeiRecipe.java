/*
 * Describes one crushing tub example shown in JEI: an ingredient item that yields either a fluid
 * amount or a bottled item, with an optional byproduct. It also supplies the fixed list of
 * examples that the category lays out.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record CrushingTubJeiRecipe(
    ItemStack ingredient,
    Fluid fluid,
    long amount,
    ItemStack byproduct,
    ItemStack bottlePreview) {
  /**
   * The fluid test parses as (fluid == Fluids.EMPTY) == bottlePreview.isEmpty(). That is true when
   * both outputs are missing or both are set, so either case is rejected, along with an empty
   * ingredient or an amount of zero or less.
   */
  public CrushingTubJeiRecipe {
    // Exactly one of a fluid output or a bottle preview must be present
    boolean invalid = ingredient.isEmpty()
        || amount <= 0L
        || fluid == Fluids.EMPTY == bottlePreview.isEmpty();
    if (invalid) throw new IllegalArgumentException("Invalid Crushing Tub JEI recipe");
  }

  /**
   * Each call builds fresh ItemStacks inside an unmodifiable list. The honeycomb entry pairs
   * Fluids.EMPTY with a honey bottle preview and still passes 250, since the constructor rejects
   * any amount below one.
   */
  public static List<CrushingTubJeiRecipe> createExamples() {
    // Amounts use the unit that the category multiplies by 81 to get droplets: 250 for most
    // entries, 100 for the golden apple and 1000 for the enchanted one.
    return List.of(
        new CrushingTubJeiRecipe(new ItemStack(ModItems.OLIVES), ModFluids.OLIVE_OIL_STILL,
            250L,
            new ItemStack(ModItems.OLIVE_SEED), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(ModItems.GRAPES), ModFluids.GRAPE_JUICE,
            250L, new ItemStack(ModBlocks.GRAPE_SEEDS), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(ModItems.WHITE_GRAPES),
            ModFluids.WHITE_GRAPE_JUICE, 250L,
            new ItemStack(ModBlocks.WHITE_GRAPE_SEEDS), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(ModItems.CHERRIES), ModFluids.CHERRY_JUICE,
            250L, ItemStack.EMPTY, ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(Items.APPLE), ModFluids.APPLE_JUICE_STILL,
            250L, new ItemStack(ModItems.APPLE_SEEDS), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(Items.SUGAR_CANE), Fluids.WATER,
            250L, new ItemStack(Items.SUGAR, 2), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(Items.HONEYCOMB), Fluids.EMPTY, 250L,
            ItemStack.EMPTY, new ItemStack(Items.HONEY_BOTTLE)),
        new CrushingTubJeiRecipe(new ItemStack(Items.GOLDEN_APPLE),
            ModFluids.GOLDEN_APPLE_JUICE, 100L,
            new ItemStack(ModItems.APPLE_SEEDS), ItemStack.EMPTY),
        new CrushingTubJeiRecipe(new ItemStack(Items.ENCHANTED_GOLDEN_APPLE),
            ModFluids.GOLDEN_APPLE_JUICE, 1000L,
            new ItemStack(ModItems.APPLE_SEEDS), ItemStack.EMPTY));
  }
}
