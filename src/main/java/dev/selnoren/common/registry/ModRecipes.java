/*
 * Registers the cheese vat recipe type and four recipe serializers in the built-in registries
 * through static field initializers, which run in declaration order when the class first loads;
 * the empty register() method only forces that load. The type is an anonymous RecipeType whose
 * toString gives its namespaced id, and each serializer field keeps the instance the registry
 * returns.
 */
package dev.selnoren.common.registry;

import dev.selnoren.common.crafting.CheeseVatRecipe;
import dev.selnoren.common.crafting.PizzaCraftingRecipe;
import dev.selnoren.common.crafting.PizzaSmeltingRecipe;
import dev.selnoren.common.crafting.PizzaSmokingRecipe;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The cheese vat recipe type and the mod's recipe serializers. A serializer's id is the "type"
 * that recipe files name, e.g. "selnoren:pizza_smelting".
 */
public final class ModRecipes {
    private ModRecipes() {
    }

    public static final RecipeType<CheeseVatRecipe> CHEESE_VAT_TYPE = Registry.register(BuiltInRegistries.RECIPE_TYPE,
            ModRegistries.id("cheese_vat"), new RecipeType<CheeseVatRecipe>() {
                // Overridden so logs and debug text show the type's id rather than the default
                // Object text of an anonymous class.
                @Override
                public String toString() {
                    return "selnoren:cheese_vat";
                }
            });

    public static final RecipeSerializer<CheeseVatRecipe> CHEESE_VAT = register("cheese_vat", CheeseVatRecipe.SERIALIZER);
    public static final RecipeSerializer<PizzaCraftingRecipe> PIZZA_CRAFTING = register("pizza_crafting",
            PizzaCraftingRecipe.SERIALIZER);
    public static final RecipeSerializer<PizzaSmeltingRecipe> PIZZA_SMELTING = register("pizza_smelting",
            PizzaSmeltingRecipe.SERIALIZER);
    public static final RecipeSerializer<PizzaSmokingRecipe> PIZZA_SMOKING = register("pizza_smoking",
            PizzaSmokingRecipe.SERIALIZER);

    /**
     * The bound ties each field's serializer type to its recipe class; the serializer passed in is
     * returned once it is keyed by the mod id.
     */
    private static <T extends Recipe<?>> RecipeSerializer<T> register(String name, RecipeSerializer<T> serializer) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ModRegistries.id(name), serializer);
    }

    /** Touchpoint: calling this loads the class, which registers everything above. */
    public static void register() {
    }
}
