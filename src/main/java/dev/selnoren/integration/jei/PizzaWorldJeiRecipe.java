/*
 * Holds one step of a named pizza's in-world guide together with its flavor ID and example stacks.
 * The compact constructor checks its input and copies every stack, and both stack accessors return
 * fresh copies, so no caller can change what the record stores.
 */
package dev.selnoren.integration.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Immutable JEI representation of one in-world preparation step of a named
 * pizza. The ingredients start with the dough, followed by the toppings.
 */
public record PizzaWorldJeiRecipe(
        PizzaWorldJeiRecipe.Step step,
        String flavorId,
        List<ItemStack> exampleIngredients,
        ItemStack examplePizza) {

    /**
     * Each constant's id is the shared part of that step's title, description and note translation
     * keys.
     */
    public enum Step {
        PLACE("place"),
        STRETCH_HAND("stretch_hand"),
        STRETCH_PIN("stretch_pin"),
        DIVIDE("divide"),
        TOPPINGS("toppings"),
        REMOVE("remove"),
        COLLECT("collect");

        private final String id;

        Step(String id) { this.id = id; }

        public String id() { return id; }

        public String titleKey() {
            return "gui.selnoren.jei.pizza_world." + id + ".title";
        }

        public String descriptionKey() {
            return "gui.selnoren.jei.pizza_world." + id + ".description";
        }

        public String noteKey() {
            return "gui.selnoren.jei.pizza_world." + id + ".note";
        }
    }

    /**
     * A null or blank flavor ID or an empty ingredient list throws IllegalArgumentException; at
     * least one stack is required because the first element is read as the dough.
     */
    public PizzaWorldJeiRecipe {
        if (flavorId == null || flavorId.isBlank() || exampleIngredients.isEmpty()) {
            throw new IllegalArgumentException("A named pizza requires dough and a flavor ID");
        }
        exampleIngredients = exampleIngredients.stream().map(ItemStack::copy).toList();
        examplePizza = examplePizza.copy();
    }

    public List<ItemStack> exampleIngredients() {
        return exampleIngredients.stream().map(ItemStack::copy).toList();
    }

    public ItemStack examplePizza() {
        return examplePizza.copy();
    }
}
