/*
 * Builds the fixed list of pizza and slice stacks shown in JEI, and derives string subtype keys
 * that let JEI tell apart pizza stacks sharing one item. Both subtype methods read a data
 * component and return "unconfigured" when it is absent. Otherwise they prefer a named preset id,
 * and fall back to a sorted topping signature built by the shared signature helper.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.pizza.PizzaCreativeSamples;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceData;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PizzaJeiIngredientSamples {
    private PizzaJeiIngredientSamples() {}

    public static List<ItemStack> createAll() {
        // 71 is only the starting capacity; the list grows if the preset map holds more entries.
        List<ItemStack> stacks = new ArrayList<>(71);
        // Adds stacks in this order: every preset with false, the mixed sample, every preset with
        // true, the mixed sample with true, then one slice per preset. Each loop walks
        // allPresets() in that map's own iteration order.
        for (Set<Identifier> preset : PizzaDisplayNames.allPresets().keySet()) {
            stacks.add(PizzaCreativeSamples.create(preset, false));
        }
        stacks.add(PizzaCreativeSamples.createMixed(false));
        for (Set<Identifier> preset : PizzaDisplayNames.allPresets().keySet()) {
            stacks.add(PizzaCreativeSamples.create(preset, true));
        }
        stacks.add(PizzaCreativeSamples.createMixed(true));
        for (Set<Identifier> preset : PizzaDisplayNames.allPresets().keySet()) {
            stacks.add(PizzaCreativeSamples.createSlice(preset));
        }
        // List.copyOf returns an unmodifiable list and throws if any factory returned null.
        return List.copyOf(stacks);
    }

    public static String wholeSubtype(ItemStack stack) {
        PizzaItemData data = stack.get(ModDataComponents.PIZZA_CONTENTS);
        if (data == null) {
            return "unconfigured";
        }
        String preset = PizzaDisplayNames.wholePresetId(data);
        if (preset != null) {
            return "named/" + preset;
        }
        StringBuilder signature = new StringBuilder("quarters/");
        // Quarters are joined by '|', and an empty quarter is left blank. For example, toppings
        // {ns:b, ns:a}, {}, {}, {ns:a} give quarters/ns:a,ns:b|||ns:a.
        for (int quarter = 0; quarter < 4; quarter++) {
            if (quarter > 0) {
                signature.append('|');
            }
            signature.append(signature(data.composition().toppingsForQuarter(quarter)));
        }
        // Appending the flag keeps a legacy stack from sharing a key with an otherwise identical
        // stack.
        if (data.legacyMozzarella()) {
            signature.append("|legacy_mozzarella");
        }
        return signature.toString();
    }

    public static String sliceSubtype(ItemStack stack) {
        PizzaSliceData data = stack.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
        if (data == null) {
            return "unconfigured";
        }
        String preset = PizzaDisplayNames.slicePresetId(data);
        if (preset != null) {
            return "named/" + preset;
        }
        // Collecting into a set merges toppings with the same canonical id, so a duplicate topping
        // counts once.
        String signature = signature(data.toppings().stream()
                .map(PizzaSliceData.Topping::canonicalId)
                .collect(Collectors.toSet()));
        return "custom/" + signature + (data.legacyMozzarella() ? "|legacy_mozzarella" : "");
    }

    /**
     * Sorting makes the key independent of set iteration order, and an empty set yields an empty
     * string.
     */
    private static String signature(Set<Identifier> canonicalToppings) {
        return canonicalToppings.stream()
                .map(Identifier::toString)
                .sorted(Comparator.naturalOrder())
                .collect(Collectors.joining(","));
    }
}
