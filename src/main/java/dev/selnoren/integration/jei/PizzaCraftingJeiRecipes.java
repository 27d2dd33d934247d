/*
 * Builds the shapeless crafting previews that JEI shows for raw pizzas. createExamples first adds
 * hand-picked topping lists through addExample, which checks each list and assembles a raw pizza
 * with every topping on all quarters. It then adds one preview for each non-empty preset flavor
 * that those examples do not already produce, built from the Creative-tab sample. Every recipe
 * lists the dough first, then one stack per topping, and its result is a named raw pizza. The list
 * returned is unmodifiable.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaCreativeSamples;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaQuarterSelection;
import dev.selnoren.common.pizza.PizzaToppingApplication;
import dev.selnoren.common.pizza.PizzaToppingCatalog;
import dev.selnoren.common.pizza.PizzaToppingType;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PizzaCraftingJeiRecipes {

	/**
	 * Registry id of the dough that begins every preview's ingredient list; it is looked up each
	 * time a preview is built.
	 */
	private static final String DOUGH = "farmersdelight:wheat_dough";

	private PizzaCraftingJeiRecipes() {}

	public static List<PizzaCraftingJeiRecipe> createExamples() {
		List<PizzaCraftingJeiRecipe> examples = new ArrayList<>();
		addExample(examples, "farmersdelight:tomato_sauce");
		addExample(examples,
				"farmersdelight:tomato_sauce",
				"selnoren:mozzarella_slice",
				"selnoren:basil");
		addExample(examples,
				"selnoren:mozzarella_slice",
				"selnoren:gorgonzola_wedge",
				"selnoren:provolone_slice",
				"selnoren:grated_parmigiano_reggiano");
		addExample(examples,
				"selnoren:mozzarella_slice",
				"selnoren:tomato_slice",
				"farmersdelight:cabbage_leaf",
				"farmersdelight:pumpkin_slice",
				"selnoren:basil");
		addExample(examples,
				"farmersdelight:tomato_sauce",
				"selnoren:mozzarella_slice",
				"selnoren:basil",
				"selnoren:tomato_slice",
				"farmersdelight:cooked_bacon",
				"selnoren:speck_slice");
		// One crafting preview for every non-empty preset flavor not already covered by the examples above.
		Set<String> shown = new HashSet<>();
		// Records the preset flavor of each hand-picked result, so the preset loop below can skip
		// flavors already on show.
		for (PizzaCraftingJeiRecipe example : examples) {
			PizzaItemData pizza = example.result().get(ModDataComponents.PIZZA_CONTENTS);
			if (pizza != null) shown.add(PizzaDisplayNames.wholePresetId(pizza));
		}
		for (Map.Entry<Set<Identifier>, String> preset : PizzaDisplayNames.allPresets().entrySet()) {
			// Skips the empty topping set and any flavor already recorded; adding each new flavor
			// to shown keeps every preset to at most one preview.
			if (preset.getKey().isEmpty() || shown.contains(preset.getValue())) continue;
			ItemStack raw = PizzaCreativeSamples.create(preset.getKey(), false);
			PizzaItemData data = raw.get(ModDataComponents.PIZZA_CONTENTS);
			// Marks bowl-bearing toppings with withCraftingBowlReturned, as addExample does, so
			// both kinds of preview flag bowl-bearing toppings the same way.
			List<PizzaToppingApplication> marked = data.composition().applications().stream()
					.map(application -> PizzaBaking.isBowlBearing(application.canonicalId())
							? application.withCraftingBowlReturned()
							: application)
					.toList();
			// Rebuilds the data with the marked applications, keeping the composition's next
			// application id and the sample's legacyMozzarella flag, then writes it back and names
			// the stack from it.
			PizzaItemData crafted = new PizzaItemData(
					data.composition().withApplications(
							marked, data.composition().nextApplicationId()),
					data.legacyMozzarella());
			raw.set(ModDataComponents.PIZZA_CONTENTS, crafted);
			PizzaDisplayNames.nameWholeStack(raw, crafted);
			List<ItemStack> inputs = new ArrayList<>();
			// In this loop the dough lookup uses orElseThrow, whereas addExample logs a warning
			// and skips when the dough item is absent.
			inputs.add(stack(DOUGH).orElseThrow());
			// Inputs follow application order, each topping shown by its application's original
			// stack.
			marked.forEach(app -> inputs.add(app.originalStack()));
			examples.add(new PizzaCraftingJeiRecipe(inputs, raw));
			shown.add(preset.getValue());
		}
		return List.copyOf(examples);
	}

	/**
	 * Takes one to six topping ids, so with the dough a preview has at most seven input stacks.
	 */
	private static void addExample(List<PizzaCraftingJeiRecipe> examples, String... toppingIds) {
		if (toppingIds.length < 1 || toppingIds.length > 6) {
			throw new IllegalArgumentException("JEI pizza preview must have 1-6 toppings");
		}
		// A missing item, an unknown or planned topping type, a repeated type or a second sauce
		// ends this call with a warning and adds no preview.
		Optional<ItemStack> dough = stack(DOUGH);
		if (dough.isEmpty()) {
			SelnoRen.LOGGER.warn("[Pizza / JEI] No Farmer's Delight dough; skipping preview");
			return;
		}
		List<ItemStack> ingredients = new ArrayList<>();
		ingredients.add(dough.get());
		List<PizzaToppingApplication> applications = new ArrayList<>();
		Set<Identifier> seen = new HashSet<>();
		boolean hasSauce = false;
		// Each accepted topping takes the current sequence value, so three toppings get ids 1, 2
		// and 3, and the composition's next id becomes 4.
		long sequence = 1;
		for (String id : toppingIds) {
			Optional<ItemStack> candidate = stack(id);
			if (candidate.isEmpty()) {
				SelnoRen.LOGGER.warn("[Pizza / JEI] Missing sample ingredient {}; skipping preview", id);
				return;
			}
			ItemStack topping = candidate.get();
			Identifier itemId = BuiltInRegistries.ITEM.getKey(topping.getItem());
			PizzaToppingType type = PizzaToppingCatalog.findNativeItem(itemId).orElse(null);
			// seen.add returns false for a type already used, which rejects repeats; thanks to
			// short-circuiting, only known, non-planned types are ever added to seen.
			if (type == null || type.planned() || !seen.add(type.id())) {
				SelnoRen.LOGGER.warn("[Pizza / JEI] Invalid or duplicate sample ingredient {}; skipping preview", id);
				return;
			}
			// Allows at most one topping that fills the sauce slot in a preview.
			if (type.occupiesSauceSlot()) {
				if (hasSauce) {
					SelnoRen.LOGGER.warn("[Pizza / JEI] Multiple sauces in sample; skipping preview");
					return;
				}
				hasSauce = true;
			}
			long applicationId = sequence++;
			// Both quarter selections cover all quarters, so each topping spans the whole pizza.
			PizzaToppingApplication application = new PizzaToppingApplication(
					applicationId,
					type.id(),
					topping,
					PizzaQuarterSelection.ALL_QUARTERS,
					PizzaQuarterSelection.ALL_QUARTERS);
			applications.add(PizzaBaking.isBowlBearing(type.id())
					? application.withCraftingBowlReturned()
					: application);
			ingredients.add(topping);
		}
		// Starts from an empty composition and passes the next unused id; the result's
		// legacyMozzarella flag is false.
		PizzaComposition composition = PizzaComposition.empty().withApplications(applications, sequence);
		PizzaItemData data = new PizzaItemData(composition, false);
		ItemStack output = new ItemStack(ModItems.RAW_PIZZA);
		output.set(ModDataComponents.PIZZA_CONTENTS, data);
		PizzaDisplayNames.nameWholeStack(output, data);
		examples.add(new PizzaCraftingJeiRecipe(ingredients, output));
	}

	private static Optional<ItemStack> stack(String id) {
		return BuiltInRegistries.ITEM.getOptional(Identifier.parse(id)).map(ItemStack::new);
	}
}
