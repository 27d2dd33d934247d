// Stand-in for Minecraft's WeightedList (not available here): only the members the mod calls.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public final class WeightedList<E> {
    private final List<E> values;

    private WeightedList(List<E> values) { this.values = values; }

    // Every value has weight 1.
    @SafeVarargs
    public static <E> WeightedList<E> of(E... values) { return new WeightedList<>(List.of(values)); }

    public boolean isEmpty() { return values.isEmpty(); }

    public Optional<E> getRandom(RandomSource random) {
        return values.isEmpty() ? Optional.empty() : Optional.of(values.get(random.nextInt(values.size())));
    }
}
