// Stand-in for Minecraft's IntProvider (not available here): only the members the mod calls.
package net.minecraft.util.valueproviders;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    private static final MapCodec<ConstantInt> CONSTANT = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("value").forGetter(ConstantInt::getValue)).apply(i, ConstantInt::of));
    private static final MapCodec<UniformInt> UNIFORM = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(UniformInt::getMinValue),
            Codec.INT.fieldOf("max_inclusive").forGetter(UniformInt::getMaxValue)).apply(i, UniformInt::of));
    private static final Codec<IntProvider> TYPED = Codec.STRING.dispatch("type",
            p -> p instanceof ConstantInt ? "minecraft:constant" : "minecraft:uniform",
            t -> switch (t) {
                case "minecraft:constant", "constant" -> CONSTANT;
                case "minecraft:uniform", "uniform" -> UNIFORM;
                default -> throw new IllegalArgumentException("Unknown int provider type: " + t);
            });

    // A plain number is a constant; {"type": "minecraft:uniform", "min_inclusive", "max_inclusive"} or
    // {"type": "minecraft:constant", "value"} otherwise.
    public static final Codec<IntProvider> CODEC = Codec.either(Codec.INT, TYPED).xmap(
            e -> e.map(ConstantInt::of, p -> p),
            p -> p instanceof ConstantInt c ? Either.left(c.getValue()) : Either.right(p));

    public static Codec<IntProvider> codec(int min, int max) {
        return CODEC.validate(p -> p.getMinValue() >= min && p.getMaxValue() <= max ? DataResult.success(p)
                : DataResult.error(() -> "Value provider out of range [" + min + ", " + max + "]: " + p));
    }

    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();
}
