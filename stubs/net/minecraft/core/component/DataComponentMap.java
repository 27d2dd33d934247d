// Stand-in for Minecraft's DataComponentMap (not available here): only the members the mod calls.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }

    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(values.keySet()); }

    @Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        // A null value removes the type.
        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) values.remove(type);
            else values.put(type, value);
            return this;
        }

        public DataComponentMap build() { return values.isEmpty() ? EMPTY : new DataComponentMap(new LinkedHashMap<>(values)); }
    }
}
