// Stand-in for Minecraft's MappedRegistry (not available here): only the members the mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byIndex = new ArrayList<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    // defaultId: like the game's defaulted registries (air, empty), a missing id gives that entry.
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Nothing stops a late registration here, where the game's registry throws once it is frozen;
     * this stub has no frozen state.
     */
    @Override public synchronized Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + entryKey);
        if (!entryKey.registry().equals(key.identifier())) throw new IllegalStateException(entryKey + " is not for " + key);
        if (byId.containsKey(entryKey.identifier())) throw new IllegalStateException("Duplicate key in " + key + ": " + entryKey.identifier());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key + ": " + entryKey.identifier());
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.identifier(), ref);
        byValue.put(value, ref);
        byIndex.add(ref);
        return ref;
    }

    @Override public Identifier getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().identifier() : defaultId;
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }

    private T defaultValue() {
        Holder.Reference<T> ref = defaultId == null ? null : byId.get(defaultId);
        return ref == null ? null : ref.value();
    }

    @Override public T getValue(Identifier id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        return ref != null ? ref.value() : defaultValue();
    }

    @Override public T getValue(ResourceKey<T> entryKey) { return entryKey == null ? defaultValue() : getValue(entryKey.identifier()); }

    @Override public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override public Stream<Holder.Reference<T>> listElements() { return new ArrayList<>(byIndex).stream(); }

    @Override public Set<Identifier> keySet() { return new LinkedHashSet<>(byId.keySet()); }

    @Override public int size() { return byIndex.size(); }

    @Override public Iterator<T> iterator() { return stream().iterator(); }

    @Override public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return List.copyOf(tags.getOrDefault(tag, List.of())); }

    @Override public synchronized void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        for (Holder<T> old : tags.getOrDefault(tag, List.of())) if (old instanceof Holder.Reference<T> r) r.tags.remove(tag);
        List<Holder<T>> members = new ArrayList<>();
        for (T value : values) {
            Holder<T> holder = wrapAsHolder(value);
            if (holder instanceof Holder.Reference<T> r) r.tags.add(tag);
            if (!members.contains(holder)) members.add(holder);
        }
        tags.put(tag, members);
    }

    @Override public String toString() { return "Registry[" + key.identifier() + "]"; }
}
