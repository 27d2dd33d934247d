// Stand-in for Minecraft's DataComponentType (not available here): only the members the mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) { this.codec = codec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    // Null for a type that is not saved.
    public Codec<T> codec() { return codec; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>(codec); }
    }
}
