package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaCreativeSamples;
import dev.selnoren.common.pizza.PizzaDisplayNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PizzaBakingJeiRecipes {
    private PizzaBakingJeiRecipes() {
    }

    /**
     * Builds one raw-to-cooked example for each display preset. At the pizza oven\'s 3 units per tick the
     * time is 1200 / 3 = 400 ticks; a rate that does not divide 1200 rounds up. A preset that cannot be
     * previewed fails the whole list rather than being skipped.
     */
    public static List<PizzaBakingJeiRecipe> createExamples() {
        // Ticks needed to reach 1200 baking units, rounded up.
        int ticks = (PizzaBaking.MAX_PROGRESS + PizzaBaking.Oven.PIZZA_OVEN.unitsPerTick() - 1)
                / PizzaBaking.Oven.PIZZA_OVEN.unitsPerTick();
        List<PizzaBakingJeiRecipe> recipes = new ArrayList<>();
        for (Map.Entry<Set<Identifier>, String> preset : PizzaDisplayNames.allPresets().entrySet()) {
            ItemStack raw = PizzaCreativeSamples.create(preset.getKey(), false);
            ItemStack cooked = PizzaBaking.previewCookedPizza(raw);
            if (cooked.isEmpty()) {
                throw new IllegalStateException("Cannot preview Pizza Oven flavor " + preset.getValue());
            }
            recipes.add(new PizzaBakingJeiRecipe(raw, cooked, ticks));
        }
        return List.copyOf(recipes);
    }
}
