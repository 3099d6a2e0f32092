// Stand-in for Minecraft's RandomSource: a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); }

    int nextInt(int bound);

    double nextDouble();

    float nextFloat();

    boolean nextBoolean();

    long nextLong();

    default int m_188503_(int bound) { return nextInt(bound); }

    default double m_188500_() { return nextDouble(); }

    default float m_188501_() { return nextFloat(); }

    default boolean m_188499_() { return nextBoolean(); }

    default long m_188505_() { return nextLong(); }

    class JavaRandom extends Random implements RandomSource {
        public JavaRandom(long seed) { super(seed); }
    }
}
