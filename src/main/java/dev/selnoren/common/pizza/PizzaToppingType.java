/*
 * Describes one topping type with its ID, nutrition category, role and whether it is only planned.
 * The constructor requires non-null fields and ties the SAUCE role to the SAUCES category both
 * ways, so SAUCE with VEGETABLE, or SOLID with SAUCES, throws.
 */
package dev.selnoren.common.pizza;

import java.util.Objects;

import net.minecraft.resources.Identifier;

public record PizzaToppingType(
        Identifier id,
        PizzaToppingType.NutritionCategory nutritionCategory,
        PizzaToppingType.Role role,
        boolean planned
) {
    public PizzaToppingType {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(nutritionCategory, "nutritionCategory");
        Objects.requireNonNull(role, "role");
        if ((role == Role.SAUCE) != (nutritionCategory == NutritionCategory.SAUCES)) {
            throw new IllegalArgumentException("Pizza sauce role/category mismatch: " + id);
        }
    }

    /**
     * CREAMY types also take the sauce slot, although their category need not be SAUCES.
     */
    public boolean occupiesSauceSlot() {
        return role == Role.SAUCE || role == Role.CREAMY;
    }

    public enum NutritionCategory {
        DAIRY,
        ANIMAL_PROTEIN,
        VEGETABLE,
        HERB,
        SAUCES,
        OILS_FATS
    }

    public enum Role {
        SOLID,
        CREAMY,
        SAUCE
    }
}
