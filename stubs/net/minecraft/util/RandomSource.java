// Stand-in for Minecraft's RandomSource (not available here): only the members the mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    /**
     * Wraps java.util.Random here; Minecraft's create returns its own seeded source.
     */
    static RandomSource create() { return new JavaRandom(new Random()); }

    final class JavaRandom implements RandomSource {
        private final Random random;

        private JavaRandom(Random random) { this.random = random; }

        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
    }
}
