// Stand-in for Minecraft's TagValueOutput (not available here): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    private TagValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * Both arguments are ignored here; Minecraft encodes with these registries and reports
     * encoding failures, whereas store here drops a failure silently.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) {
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
    public void putString(String key, String value) {
        tag.putString(key, value);
    }
}
