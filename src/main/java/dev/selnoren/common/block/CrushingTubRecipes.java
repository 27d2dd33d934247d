/*
 * Fixed lookup from a crushable input item to the fluid it produces, the fluid amount and an
 * optional byproduct item. Checks run in order and the first matching item wins. Empty or unlisted
 * inputs return null, so callers must handle a missing recipe.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CrushingTubRecipes
{
	/**
	 * Amount used by most recipes; the golden apple and enchanted golden apple use 100 and 1000
	 * instead.
	 */
	public static final int STANDARD_AMOUNT = 250;

	private CrushingTubRecipes()
	{
	}

	public record Recipe(String fluidId, int amount, ItemStack byproduct)
	{
		/**
		 * Rejects a null or blank fluid id and any amount of zero or less. An empty byproduct
		 * stack is allowed and means there is no byproduct.
		 */
		public Recipe
		{
			if (fluidId == null || fluidId.isBlank() || amount <= 0)
			{
				throw new IllegalArgumentException("Invalid crushing recipe");
			}
		}
	}

	/**
	 * Builds a new Recipe on every call rather than returning shared instances.
	 */
	public static Recipe find(ItemStack input)
	{
		if (input.isEmpty())
		{
			return null;
		}
		if (input.is(ModItems.OLIVES))
		{
			return new Recipe("selnoren:olive_oil", STANDARD_AMOUNT, new ItemStack(ModItems.OLIVE_SEED));
		}
		if (input.is(ModItems.GRAPES))
		{
			return new Recipe("selnoren:grape_juice", STANDARD_AMOUNT, new ItemStack(ModBlocks.GRAPE_SEEDS));
		}
		if (input.is(ModItems.WHITE_GRAPES))
		{
			return new Recipe(
					"selnoren:white_grape_juice",
					STANDARD_AMOUNT,
					new ItemStack(ModBlocks.WHITE_GRAPE_SEEDS));
		}
		if (input.is(ModItems.CHERRIES))
		{
			return new Recipe("selnoren:cherry_juice", STANDARD_AMOUNT, ItemStack.EMPTY);
		}
		if (input.is(Items.APPLE))
		{
			return new Recipe("selnoren:apple_juice", STANDARD_AMOUNT, new ItemStack(ModItems.APPLE_SEEDS));
		}
		if (input.is(Items.SUGAR_CANE))
		{
			// Sugar cane yields plain water, with two sugar as the byproduct.
			return new Recipe("minecraft:water", STANDARD_AMOUNT, new ItemStack(Items.SUGAR, 2));
		}
		if (input.is(Items.HONEYCOMB))
		{
			return new Recipe("selnoren:honey", STANDARD_AMOUNT, ItemStack.EMPTY);
		}
		if (input.is(Items.GOLDEN_APPLE))
		{
			return new Recipe(
					"selnoren:golden_apple_juice",
					100,
					new ItemStack(ModItems.APPLE_SEEDS));
		}
		if (input.is(Items.ENCHANTED_GOLDEN_APPLE))
		{
			return new Recipe(
					"selnoren:golden_apple_juice",
					1000,
					new ItemStack(ModItems.APPLE_SEEDS));
		}
		return null;
	}
}
