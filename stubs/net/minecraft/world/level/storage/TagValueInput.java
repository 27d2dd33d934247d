// Stand-in for Minecraft's TagValueInput (not available here): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
    private final HolderLookup.Provider registries;
    private final CompoundTag tag;

    private TagValueInput(HolderLookup.Provider registries, CompoundTag tag) {
        this.registries = registries;
        this.tag = tag;
    }

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(registries, tag);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement json = tag.asJson().get(key);
        return json == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, json).result();
    }

    @Override
    public <T> Optional<T> read(MapCodec<T> codec) {
        return codec.codec().parse(JsonOps.INSTANCE, tag.asJson()).result();
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return tag.getCompound(key).map(c -> new TagValueInput(registries, c));
    }

    @Override
    public ValueInput childOrEmpty(String key) {
        return child(key).orElseGet(() -> new TagValueInput(registries, new CompoundTag()));
    }

    private Optional<List<JsonElement>> array(String key) {
        return tag.asJson().get(key) instanceof JsonArray a ? Optional.of(a.asList()) : Optional.empty();
    }

    @Override
    public Optional<ValueInputList> childrenList(String key) {
        return array(key).map(elements -> new Children(elements.stream().filter(JsonElement::isJsonObject)
                .map(e -> (ValueInput) new TagValueInput(registries, new CompoundTag((JsonObject) e))).toList()));
    }

    @Override
    public ValueInputList childrenListOrEmpty(String key) {
        return childrenList(key).orElseGet(() -> new Children(List.of()));
    }

    @Override
    public <T> Optional<TypedInputList<T>> list(String key, Codec<T> codec) {
        return array(key).map(elements -> new Values<>(elements.stream()
                .flatMap(e -> codec.parse(JsonOps.INSTANCE, e).result().stream()).toList()));
    }

    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        return list(key, codec).orElseGet(() -> new Values<>(List.of()));
    }

    private record Values<T>(List<T> values) implements TypedInputList<T> {
        public boolean isEmpty() {
            return values.isEmpty();
        }

        public Stream<T> stream() {
            return values.stream();
        }

        public Iterator<T> iterator() {
            return values.iterator();
        }
    }

    private record Children(List<ValueInput> values) implements ValueInputList {
        public boolean isEmpty() {
            return values.isEmpty();
        }

        public Stream<ValueInput> stream() {
            return values.stream();
        }

        public Iterator<ValueInput> iterator() {
            return values.iterator();
        }
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.getBooleanOr(key, fallback);
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return tag.getInt(key);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    @Override
    public Optional<Long> getLong(String key) {
        return tag.getLong(key);
    }

    @Override
    public long getLongOr(String key, long fallback) {
        return tag.getLongOr(key, fallback);
    }

    @Override
    public float getFloatOr(String key, float fallback) {
        return tag.getDouble(key).map(Double::floatValue).orElse(fallback);
    }

    @Override
    public double getDoubleOr(String key, double fallback) {
        return tag.getDouble(key).orElse(fallback);
    }

    @Override
    public Optional<String> getString(String key) {
        return tag.getString(key);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    @Override
    public HolderLookup.Provider lookup() {
        return registries;
    }
}
