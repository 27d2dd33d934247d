/*
 * Builds every in-world guide entry. For each named preset it creates a raw sample pizza and reads
 * its toppings from the pizza contents component. It then emits one recipe per Step, and all of
 * these share the same dough-first ingredient list.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaCreativeSamples;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PizzaWorldJeiRecipes {
    private static final Identifier DOUGH = Identifier.parse("farmersdelight:wheat_dough");

    private PizzaWorldJeiRecipes() {}

    public static List<PizzaWorldJeiRecipe> createExamples() {
        ItemStack dough = new ItemStack(BuiltInRegistries.ITEM.getValue(DOUGH));
        // The capacity is presets times steps; for example, 4 presets with 7 steps gives 28.
        List<PizzaWorldJeiRecipe> all = new ArrayList<>(
                PizzaDisplayNames.allPresets().size() * PizzaWorldJeiRecipe.Step.values().length);

        for (Map.Entry<Set<Identifier>, String> preset : PizzaDisplayNames.allPresets().entrySet()) {
            ItemStack raw = PizzaCreativeSamples.create(preset.getKey(), false);
            PizzaItemData data = raw.get(ModDataComponents.PIZZA_CONTENTS);
            // A sample without the contents component has no topping list, so building stops with
            // an IllegalStateException.
            if (data == null) {
                throw new IllegalStateException("No data for in-world pizza guide " + preset.getValue());
            }
            List<ItemStack> ingredients = new ArrayList<>();
            // Dough goes at index 0 because the category reads index 0 as the dough and the
            // remaining entries as toppings.
            ingredients.add(dough.copy());
            data.composition().applications().forEach(app -> ingredients.add(app.originalStack()));
            for (PizzaWorldJeiRecipe.Step step : PizzaWorldJeiRecipe.Step.values()) {
                all.add(new PizzaWorldJeiRecipe(step, preset.getValue(), ingredients, raw));
            }
        }
        return List.copyOf(all);
    }
}
