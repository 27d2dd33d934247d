// Stand-in for Minecraft's RandomSource (not available here): only the members the mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    void setSeed(long seed);

    // Inclusive min, exclusive max.
    default int nextInt(int min, int max) { return min >= max ? min : min + nextInt(max - min); }

    default int nextIntBetweenInclusive(int min, int max) { return nextInt(min, max + 1); }

    static RandomSource create() { return new JavaRandom(new Random()); }

    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    final class JavaRandom implements RandomSource {
        private final Random random;

        private JavaRandom(Random random) { this.random = random; }

        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
    }
}
