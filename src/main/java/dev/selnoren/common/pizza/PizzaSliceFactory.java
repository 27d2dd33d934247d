/*
 * Builds PIZZA_SLICE item stacks carrying slice contents, a display name and food values derived
 * from the toppings. Both create overloads end in the same path, and foodFor computes the
 * nutrition and saturation. refreshSavedSlice runs foodFor again on an existing stack so stored
 * slices match the current rules. Slices reaching NOURISHMENT_MIN_HUNGER also get the short
 * nourishment consumable from FoodValues.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import vectorwing.farmersdelight.common.FoodValues;

/**
 * Builds pizza slice stacks and their food values.
 */
public final class PizzaSliceFactory {

    // Minimum nutrition at which a slice grants the nourishment effect.
    private static final int NOURISHMENT_MIN_HUNGER = 3;

    private PizzaSliceFactory() {}

    /**
     * Cuts the given quarter's data out of the whole pizza, then builds the slice stack from it.
     */
    public static ItemStack create(PizzaItemData pizza, int quarter) {
        return create(PizzaSliceData.fromPizza(pizza, quarter));
    }

    public static ItemStack create(PizzaSliceData slice) {
        var stack = new ItemStack(ModItems.PIZZA_SLICE);
        stack.set(ModDataComponents.PIZZA_SLICE_CONTENTS, slice);
        PizzaDisplayNames.nameSliceStack(stack, slice);
        var food = foodFor(slice);
        stack.set(DataComponents.FOOD, food);
        // Example: a slice worth nutrition 3 or more gains the nourishment consumable; below that,
        // the item's default consumable stays.
        if (food.nutrition() >= NOURISHMENT_MIN_HUNGER) {
            stack.set(DataComponents.CONSUMABLE, FoodValues.ConsumableValues.NOURISHMENT_SHORT_DURATION);
        }
        return stack;
    }

    /**
     * Brings a saved slice's food and nourishment components in line with its
     * contents. Returns whether anything changed.
     */
    public static boolean refreshSavedSlice(ItemStack stack) {
        if (!stack.is(ModItems.PIZZA_SLICE)) return false;
        PizzaSliceData slice = stack.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
        if (slice == null) return false;
        boolean changed = false;
        FoodProperties expected = foodFor(slice);
        // Components are written only when they differ, so the return value reports real changes.
        if (!expected.equals(stack.get(DataComponents.FOOD))) {
            stack.set(DataComponents.FOOD, expected);
            changed = true;
        }
        var nourishing = FoodValues.ConsumableValues.NOURISHMENT_SHORT_DURATION;
        var current = stack.get(DataComponents.CONSUMABLE);
        if (expected.nutrition() >= NOURISHMENT_MIN_HUNGER) {
            if (!nourishing.equals(current)) {
                stack.set(DataComponents.CONSUMABLE, nourishing);
                changed = true;
            }
        } else if (nourishing.equals(current)) {
            // Dropping below the threshold restores the consumable a fresh PIZZA_SLICE stack
            // carries by default. A consumable other than the nourishing one is left untouched.
            stack.set(DataComponents.CONSUMABLE, new ItemStack(ModItems.PIZZA_SLICE).get(DataComponents.CONSUMABLE));
            changed = true;
        }
        return changed;
    }

    /**
     * Starts from nutrition 1 and saturation 1.0 and adds a fixed amount per nutrition category.
     * Each category counts at most twice, and both totals are capped at 6.
     */
    public static FoodProperties foodFor(PizzaSliceData slice) {
        EnumMap<PizzaToppingType.NutritionCategory, Integer> categoryCounts = new EnumMap<>(
                PizzaToppingType.NutritionCategory.class);
        Set<Identifier> countedTypes = new HashSet<>();
        for (var topping : slice.toppings()) {
            // Each topping id counts once per slice, however often it appears. Ids with no catalog
            // type are still marked as seen but add to no category.
            if (!countedTypes.add(topping.canonicalId())) continue;
            PizzaToppingCatalog.findType(topping.canonicalId()).ifPresent(
                    type -> categoryCounts.merge(type.nutritionCategory(), 1, Integer::sum));
        }
        // The legacy mozzarella flag adds one dairy count unless a mozzarella slice topping was
        // already counted, so the cheese never counts twice.
        if (slice.legacyMozzarella()
                && !countedTypes.contains(Identifier.parse("selnoren:pizza_toppings/mozzarella_slice"))) {
            categoryCounts.merge(PizzaToppingType.NutritionCategory.DAIRY, 1, Integer::sum);
        }
        int nutrition = 1;
        float saturation = 1.0F;
        for (var category : PizzaToppingType.NutritionCategory.values()) {
            // Example: three vegetable toppings give a count of 2, adding 2 nutrition and 1.0
            // saturation.
            int count = Math.min(2, categoryCounts.getOrDefault(category, 0));
            for (int index = 0; index < count; index++) {
                switch (category) {
                    case DAIRY -> {
                        nutrition++;
                        saturation += 1.5F;
                    }
                    case ANIMAL_PROTEIN -> {
                        nutrition += 2;
                        saturation += 2.5F;
                    }
                    case VEGETABLE -> {
                        nutrition++;
                        saturation += 0.5F;
                    }
                    case SAUCES -> {
                        nutrition++;
                        saturation += 0.5F;
                    }
                    // Oils and fats add only saturation; categories not listed add nothing.
                    case OILS_FATS -> saturation += 1.0F;
                    default -> {
                    }
                }
            }
        }
        nutrition = Math.min(6, nutrition);
        saturation = Math.min(6.0F, saturation);
        // The builder turns the modifier into saturation as nutrition times modifier times two, so
        // dividing by twice the nutrition makes the summed value the final saturation. Example:
        // one dairy type and one animal protein type give nutrition 4 and saturation 5.0, so the
        // modifier is 0.625. Nutrition starts at 1, so the divisor is never zero.
        return new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturation / (2.0F * nutrition))
                .build();
    }
}
