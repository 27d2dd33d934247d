/*
 * Holds exactly one pizza stack for a peel and serialises it through the codec. The stack is
 * copied when the record is built and again each time it is read, so outside changes never reach
 * the stored stack.
 */
package dev.selnoren.common.pizza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;

/**
 * Immutable contents for one peel: exactly one pizza, stored and returned as copies.
 */
public record PizzaPeelCargo(ItemStack pizza) {
    public static final Codec<PizzaPeelCargo> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.CODEC.fieldOf("pizza").forGetter(PizzaPeelCargo::pizza)
    ).apply(i, PizzaPeelCargo::new));

    public PizzaPeelCargo {
        Objects.requireNonNull(pizza, "pizza");
        // Decoding data that holds an empty or multi-count stack also throws here.
        if (pizza.isEmpty() || pizza.getCount() != 1) {
            throw new IllegalArgumentException("Pizza peel can only contain a single pizza");
        }
        pizza = pizza.copy();
    }

    @Override
    public boolean equals(Object object) {
        // Equality compares item, count and components through ItemStack.matches.
        return this == object || object instanceof PizzaPeelCargo other && ItemStack.matches(pizza, other.pizza);
    }

    @Override
    public int hashCode() {
        // Hashing by item alone stays consistent with equals, since matching stacks share the same
        // item.
        return pizza.getItem().hashCode();
    }

    @Override
    public ItemStack pizza() {
        return pizza.copy();
    }
}
