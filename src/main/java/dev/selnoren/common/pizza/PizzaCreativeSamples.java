/*
 * Builds Creative-tab sample pizzas from preset and catalog data, sorting identifiers by their
 * string form so the same registry contents always give the same stacks. Each topping becomes an
 * application with a sequential id starting at 1, a native source item and quarter masks.
 * createStack then wraps the applications in a composition with fixed constants and names the
 * stack. create spreads every topping over all quarters, and createMixed gives one preset flavour
 * to each quarter. createSlice cuts slice 0 from a cooked pizza built by create.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Deterministic, registry-derived Creative Tab composition builders. */
public final class PizzaCreativeSamples {
    private PizzaCreativeSamples() {
    }

    /**
     * Builds a cooked whole pizza first and then takes slice index 0 from its contents.
     */
    public static ItemStack createSlice(Set<Identifier> toppings) {
        ItemStack pizza = create(toppings, true);
        PizzaItemData data = pizza.get(ModDataComponents.PIZZA_CONTENTS);
        if (data == null) {
            throw new IllegalStateException("Missing pizza_contents on Creative example");
        }
        return PizzaSliceFactory.create(data, 0);
    }

    public static ItemStack createMixed(boolean cooked) {
        // The array index is the quarter, so margherita gets mask bit 1, salame 2, rossa 4 and
        // quattro_formaggi_bianca 8.
        String[] flavorOrder = {"margherita", "salame", "rossa", "quattro_formaggi_bianca"};
        var applications = new ArrayList<PizzaToppingApplication>();
        long nextId = 1L;
        for (int quarter = 0; quarter < flavorOrder.length; quarter++) {
            String flavor = flavorOrder[quarter];
            // Takes the first preset whose flavour name matches, so the preset map's iteration
            // order decides between duplicates; a missing flavour throws.
            Set<Identifier> toppings = PizzaDisplayNames.allPresets().entrySet().stream()
                    .filter(entry -> entry.getValue().equals(flavor))
                    .map(Map.Entry::getKey)
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Missing mixed pizza Creative preset: " + flavor));
            for (Identifier canonical : toppings.stream().sorted(Comparator.comparing(Identifier::toString)).toList()) {
                int zone = 1 << quarter;
                // Example: in quarter 1 every salame topping gets zone 0b0010 for both mask
                // arguments, and its ids continue from where quarter 0 stopped.
                applications.add(new PizzaToppingApplication(nextId++, canonical, nativeSource(canonical), zone, zone));
            }
        }
        // nextId is one past the last id handed out, and it is passed into the composition.
        return createStack(applications, nextId, cooked);
    }

    public static ItemStack create(Set<Identifier> toppings, boolean cooked) {
        var ordered = toppings.stream().sorted(Comparator.comparing(Identifier::toString)).toList();
        var applications = new ArrayList<PizzaToppingApplication>();
        long nextId = 1L;
        for (Identifier canonical : ordered) {
            applications.add(new PizzaToppingApplication(nextId++, canonical, nativeSource(canonical),
                    PizzaQuarterSelection.ALL_QUARTERS, PizzaQuarterSelection.ALL_QUARTERS));
        }
        return createStack(applications, nextId, cooked);
    }

    private static ItemStack nativeSource(Identifier canonical) {
        // When several native items map to the same canonical topping, the one with the lowest
        // identifier string is chosen; a topping with no native item throws.
        Identifier nativeId = PizzaToppingCatalog.nativeItems().entrySet().stream()
                .filter(entry -> entry.getValue().id().equals(canonical))
                .map(Map.Entry::getKey)
                .sorted(Comparator.comparing(Identifier::toString))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No native pizza item for Creative sample: " + canonical));
        return new ItemStack(BuiltInRegistries.ITEM.getValue(nativeId));
    }

    private static ItemStack createStack(List<PizzaToppingApplication> applications, long nextId, boolean cooked) {
        // Every field apart from nextId and the applications is a fixed constant, so repeated
        // calls with equal input produce equal compositions.
        var composition = new PizzaComposition(
                PizzaComposition.FORMAT_VERSION,
                0,
                "north",
                nextId,
                21_631_397L,
                applications);
        var data = new PizzaItemData(composition, false);
        ItemStack stack = new ItemStack(cooked ? ModItems.COOKED_PIZZA : ModItems.RAW_PIZZA);
        stack.set(ModDataComponents.PIZZA_CONTENTS, data);
        PizzaDisplayNames.nameWholeStack(stack, data);
        return stack;
    }
}
