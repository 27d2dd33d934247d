// Stand-in for Minecraft's CompoundTag (not available here): only the members the mod calls.
package net.minecraft.nbt;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.datafixers.util.Pair;
import java.util.Optional;

public class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        // The prefix argument is ignored here, while the game's codec merges the tag into a
        // non-empty map prefix.
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, input.data));
        }

        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            return ops.convertTo(JsonOps.INSTANCE, input) instanceof JsonObject o
                    ? DataResult.success(Pair.of(new CompoundTag(o), ops.empty()))
                    : DataResult.error(() -> "Not a compound tag: " + input);
        }
    };

    private final JsonObject data;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject data) {
        this.data = data;
    }

    public JsonObject asJson() {
        return data;
    }

    public void putString(String key, String value) {
        data.addProperty(key, value);
    }

    public void putInt(String key, int value) {
        data.addProperty(key, value);
    }

    public void putLong(String key, long value) {
        data.addProperty(key, value);
    }

    /**
     * This is stored as a JSON boolean, while the game stores a byte of 1 or 0; so getInt here
     * finds nothing for a boolean, where the game would read 1 or 0.
     */
    public void putBoolean(String key, boolean value) {
        data.addProperty(key, value);
    }

    private Optional<JsonPrimitive> primitive(String key) {
        return data.get(key) instanceof JsonPrimitive p ? Optional.of(p) : Optional.empty();
    }

    public Optional<String> getString(String key) {
        return primitive(key).filter(JsonPrimitive::isString).map(JsonPrimitive::getAsString);
    }

    public Optional<Integer> getInt(String key) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsInt);
    }

    public Optional<Long> getLong(String key) {
        return primitive(key).filter(JsonPrimitive::isNumber).map(JsonPrimitive::getAsLong);
    }

    public Optional<Boolean> getBoolean(String key) {
        return primitive(key).map(p -> p.isBoolean() ? p.getAsBoolean() : p.isNumber() && p.getAsInt() != 0);
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public long getLongOr(String key, long fallback) {
        return getLong(key).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getBoolean(key).orElse(fallback);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public CompoundTag copy() {
        return new CompoundTag(data.deepCopy());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
