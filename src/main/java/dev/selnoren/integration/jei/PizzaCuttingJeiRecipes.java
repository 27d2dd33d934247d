/*
 * Produces the JEI cutting previews. createExamples takes a cooked sample for each preset,
 * including the empty one, plus one mixed sample. create turns each sample into a recipe that
 * holds the pizza and its four quarter slices. The returned list is unmodifiable.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaCreativeSamples;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/// Builds a cutting preview for every preset flavor plus one mixed pizza, using the Creative-tab sample factories.
public final class PizzaCuttingJeiRecipes {
	private PizzaCuttingJeiRecipes() {}

	public static List<PizzaCuttingJeiRecipe> createExamples() {
		List<PizzaCuttingJeiRecipe> all = new ArrayList<>();
		for (Map.Entry<Set<Identifier>, String> preset : PizzaDisplayNames.allPresets().entrySet()) {
			all.add(create(PizzaCreativeSamples.create(preset.getKey(), true)));
		}
		all.add(create(PizzaCreativeSamples.createMixed(true)));
		return List.copyOf(all);
	}

	private static PizzaCuttingJeiRecipe create(ItemStack pizza) {
		PizzaItemData data = pizza.get(ModDataComponents.PIZZA_CONTENTS);
		// Slices are made from the contents data, so a sample without it cannot be cut.
		if (data == null) throw new IllegalStateException("JEI pizza missing quarter data");
		List<ItemStack> slices = new ArrayList<>(4);
		// Quarter indices 0 to 3 fix the slice order, which the category lays out row by row.
		for (int q = 0; q < 4; q++) slices.add(PizzaSliceFactory.create(data, q));
		return new PizzaCuttingJeiRecipe(pizza, slices);
	}
}
