/*
 * Defines one shapeless crafting recipe that turns exactly one wheat dough plus one to six
 * toppings into a raw pizza stack. The private compose helper decides validity, and matches,
 * assemble and getRemainingItems each rerun it on the same grid, so they agree on whether the grid
 * is valid. assemble stores the composition on the stack. getRemainingItems gives back a bowl for
 * each slot holding a bowl-bearing topping, matching the applications that assemble marks with
 * withCraftingBowlReturned.
 */
package dev.selnoren.common.crafting;

import com.mojang.serialization.MapCodec;

import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaCompositionOperations;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaQuarterSelection;
import dev.selnoren.common.pizza.PizzaToppingMappings;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class PizzaCraftingRecipe extends CustomRecipe {
    /**
     * The recipe has no configurable fields, so one shared instance serves every use, and the unit
     * codecs write nothing and decode back to it.
     */
    private static final PizzaCraftingRecipe INSTANCE = new PizzaCraftingRecipe();

    public static final MapCodec<PizzaCraftingRecipe> CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, PizzaCraftingRecipe> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);
    public static final RecipeSerializer<PizzaCraftingRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, STREAM_CODEC);

    private PizzaCraftingRecipe() {
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return compose(input).isPresent();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Optional<PizzaComposition> composition = compose(input);
        if (composition.isEmpty()) {
            return ItemStack.EMPTY;
        }
        PizzaComposition base = composition.get();
        // Each application whose canonical id is bowl-bearing is marked as having its bowl
        // returned at crafting time, mirroring the bowls getRemainingItems puts back in the grid.
        var marked = base.applications().stream()
                .map(application -> PizzaBaking.isBowlBearing(application.canonicalId())
                        ? application.withCraftingBowlReturned()
                        : application)
                .toList();
        PizzaItemData data = new PizzaItemData(
                base.withApplications(marked, base.nextApplicationId()),
                false
        );
        ItemStack pizza = new ItemStack(ModItems.RAW_PIZZA);
        pizza.set(ModDataComponents.PIZZA_CONTENTS, data);
        PizzaDisplayNames.nameWholeStack(pizza, data);
        return pizza;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Every slot starts with an empty remainder, so an invalid grid returns nothing, and
        // unlike the default, non-bowl slots keep no remainder.
        NonNullList<ItemStack> remains = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        if (compose(input).isEmpty()) {
            return remains;
        }
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack ingredient = input.getItem(slot);
            // A slot gets a fresh bowl when its item maps to a topping type whose id is
            // bowl-bearing; dough plus two such toppings in separate slots returns two bowls.
            if (PizzaToppingMappings.find(ingredient)
                    .filter(type -> PizzaBaking.isBowlBearing(type.id()))
                    .isPresent()) {
                remains.set(slot, new ItemStack(Items.BOWL));
            }
        }
        return remains;
    }

    @Override
    public RecipeSerializer<PizzaCraftingRecipe> getSerializer() {
        return SERIALIZER;
    }

    private static Optional<PizzaComposition> compose(CraftingInput input) {
        // A valid grid is one dough plus one to six toppings, so occupied counts below 2 or above
        // 7 are rejected before scanning.
        int occupied = input.ingredientCount();
        if (occupied < 2 || occupied > 7) {
            return Optional.empty();
        }
        int doughCount = 0;
        int toppingCount = 0;
        PizzaComposition composition = PizzaComposition.empty();
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack ingredient = input.getItem(slot);
            if (ingredient.isEmpty()) {
                continue;
            }
            if (ingredient.is(vectorwing.farmersdelight.common.registry.ModItems.WHEAT_DOUGH.get())) {
                doughCount++;
                // A second dough fails at once instead of being counted.
                if (doughCount != 1) {
                    return Optional.empty();
                }
            } else {
                // Each topping is added with the all-quarters selection; if the composition
                // refuses it, the whole grid does not match.
                Optional<PizzaComposition> updated =
                        PizzaCompositionOperations.add(composition, ingredient, PizzaQuarterSelection.ALL_QUARTERS);
                if (updated.isEmpty()) {
                    return Optional.empty();
                }
                composition = updated.get();
                toppingCount++;
            }
        }
        // Dough plus three toppings gives doughCount 1 and toppingCount 3, a match; seven toppings
        // with no dough pass the slot-count check but fail here with doughCount 0.
        return doughCount == 1 && toppingCount >= 1 && toppingCount <= 6
                ? Optional.of(composition)
                : Optional.empty();
    }
}
