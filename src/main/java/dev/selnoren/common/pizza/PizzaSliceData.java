/*
 * Holds the toppings on one quarter of a pizza and serialises them with Mojang codecs. fromPizza
 * builds a slice from every topping application that covers the quarter. Equality and hashing use
 * only the set of canonical ids and the legacy flag. As a result, slices from different quarters
 * with the same toppings are treated as equal.
 */
package dev.selnoren.common.pizza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** The toppings of one pizza quarter, each with its canonical id and original stack. */
public record PizzaSliceData(int quarter, List<PizzaSliceData.Topping> toppings, boolean legacyMozzarella) {
    public record Topping(Identifier canonicalId, ItemStack originalStack) {
        public static final Codec<Topping> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.fieldOf("canonical").forGetter(Topping::canonicalId),
            ItemStack.CODEC.fieldOf("original_stack").forGetter(Topping::originalStack)
        ).apply(instance, Topping::new));

        public Topping {
            Objects.requireNonNull(canonicalId, "canonicalId");
            // Each topping holds exactly one item. The stack is copied on the way in and on the
            // way out, so callers cannot change the stored stack.
            if (originalStack.isEmpty() || originalStack.getCount() != 1) {
                throw new IllegalArgumentException("Pizza slice ingredient must be one item");
            }
            originalStack = originalStack.copy();
        }

        @Override
        public ItemStack originalStack() {
            return originalStack.copy();
        }
    }

    public static final Codec<PizzaSliceData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.INT.fieldOf("quarter").forGetter(PizzaSliceData::quarter),
        Topping.CODEC.listOf().fieldOf("toppings").forGetter(PizzaSliceData::toppings),
        Codec.BOOL.optionalFieldOf("legacy_mozzarella", false).forGetter(PizzaSliceData::legacyMozzarella)
    ).apply(instance, PizzaSliceData::new));

    public PizzaSliceData {
        if (quarter < 0 || quarter >= PizzaComposition.QUARTER_COUNT) {
            throw new IllegalArgumentException("Invalid pizza slice quarter");
        }
        // List.copyOf makes an immutable copy and throws on null elements.
        toppings = List.copyOf(Objects.requireNonNull(toppings, "toppings"));
    }

    private Set<Identifier> stackingIngredients() {
        // Collecting into a set drops order and duplicates, so toppings [a, a] and [a] compare
        // equal.
        Set<Identifier> ids = new HashSet<>();
        for (Topping topping : toppings) ids.add(topping.canonicalId());
        return Set.copyOf(ids);
    }

    /** Slices compare by topping ids and legacy mozzarella only, ignoring quarter and original stacks. */
    @Override
    public boolean equals(Object object) {
        return this == object || object instanceof PizzaSliceData other
            && legacyMozzarella == other.legacyMozzarella
            && stackingIngredients().equals(other.stackingIngredients());
    }

    @Override
    public int hashCode() {
        // Hashes the same id set and flag that equals compares, which keeps the two consistent.
        return Objects.hash(stackingIngredients(), legacyMozzarella);
    }

    public static PizzaSliceData fromPizza(PizzaItemData whole, int quarter) {
        List<Topping> selected = new ArrayList<>();
        for (PizzaToppingApplication application : whole.composition().applications()) {
            // Toppings keep the order of the composition's applications.
            if (application.covers(quarter)) {
                selected.add(new Topping(application.canonicalId(), application.originalStack()));
            }
        }
        return new PizzaSliceData(quarter, selected, whole.legacyMozzarella());
    }

    public static PizzaSliceData empty() {
        // Quarter 0 passes the range check and, like any quarter, does not affect equality.
        return new PizzaSliceData(0, List.of(), false);
    }
}
