// Stand-in for Minecraft's UniformInt (not available here): only the members the mod calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public final class UniformInt extends IntProvider {
    private final int min, max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    // Both bounds inclusive.
    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }

    @Override public int sample(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }
    @Override public int getMinValue() { return min; }
    @Override public int getMaxValue() { return max; }
    @Override public String toString() { return "[" + min + "-" + max + "]"; }
}
