// Stand-in for Minecraft's ConstantInt (not available here): only the members the mod calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public final class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt of(int value) { return new ConstantInt(value); }

    @Override public int sample(RandomSource random) { return value; }
    @Override public int getMinValue() { return value; }
    @Override public String toString() { return Integer.toString(value); }
}
