// Stand-in for Minecraft's TagValueOutput (not available here): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    private TagValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) {
        return new TagValueOutput(new CompoundTag());
    }

    public static TagValueOutput createWithoutContext(ProblemReporter reporter) {
        return new TagValueOutput(new CompoundTag());
    }

    public CompoundTag buildResult() {
        return tag;
    }

    private JsonObject json() {
        return tag.asJson();
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(JsonOps.INSTANCE, value).ifSuccess(json -> json().add(key, json));
    }

    @Override
    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) store(key, codec, value);
    }

    @Override
    public <T> void store(MapCodec<T> codec, T value) {
        codec.codec().encodeStart(JsonOps.INSTANCE, value)
                .ifSuccess(json -> json.getAsJsonObject().entrySet().forEach(e -> json().add(e.getKey(), e.getValue())));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        tag.putLong(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        tag.putFloat(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        tag.putDouble(key, value);
    }

    @Override
    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    @Override
    public void discard(String key) {
        tag.remove(key);
    }

    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new TagValueOutput(child);
    }

    private JsonArray array(String key) {
        JsonArray array = new JsonArray();
        json().add(key, array);
        return array;
    }

    @Override
    public ValueOutputList childrenList(String key) {
        JsonArray array = array(key);
        return new ValueOutputList() {
            public ValueOutput addChild() {
                CompoundTag child = new CompoundTag();
                array.add(child.asJson());
                return new TagValueOutput(child);
            }

            public boolean isEmpty() {
                return array.isEmpty();
            }
        };
    }

    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        JsonArray array = array(key);
        return new TypedOutputList<>() {
            public void add(T value) {
                codec.encodeStart(JsonOps.INSTANCE, value).ifSuccess(array::add);
            }

            public boolean isEmpty() {
                return array.isEmpty();
            }
        };
    }

    @Override
    public boolean isEmpty() {
        return tag.isEmpty();
    }
}
