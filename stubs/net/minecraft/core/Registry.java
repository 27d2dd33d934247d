// Stand-in for Minecraft's Registry (not available here): only the members the mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Identifier getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    T getValue(Identifier id);

    T getValue(ResourceKey<T> key);

    Optional<Holder.Reference<T>> get(Identifier id);

    Holder<T> wrapAsHolder(T value);

    Stream<Holder.Reference<T>> listElements();

    Set<Identifier> keySet();

    int size();

    // Adds an entry; a duplicate id or value throws IllegalStateException.
    Holder.Reference<T> registerEntry(ResourceKey<T> key, T value);

    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    // Stand-in hook for the data loader: replaces the members of a tag.
    void bindTag(TagKey<T> tag, Collection<? extends T> values);

    default Optional<T> getOptional(Identifier id) { return get(id).map(Holder.Reference::value); }

    default boolean containsKey(Identifier id) { return get(id).isPresent(); }

    // Values by id ("ns:path"); an unknown id or an unregistered value is an error.
    default Codec<T> byNameCodec() {
        return Identifier.CODEC.flatXmap(
                id -> get(id).<DataResult<T>>map(r -> DataResult.success(r.value()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown id in " + key().identifier() + ": " + id)),
                v -> getResourceKey(v).<DataResult<Identifier>>map(k -> DataResult.success(k.identifier()))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered value in " + key().identifier() + ": " + v)));
    }

    default Stream<T> stream() { return listElements().map(Holder.Reference::value); }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create((ResourceKey<? extends Registry<V>>) registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.registerEntry(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.registerEntry(ResourceKey.create(registry.key(), id), value);
    }
}
