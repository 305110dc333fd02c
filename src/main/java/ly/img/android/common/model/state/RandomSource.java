package ly.img.android.common.model.state;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

/**
 * A seeded random sequence. Every change restarts the sequence from the new seed, so the same seed
 * gives the same draws.
 */
public class RandomSource implements ChangeListener {

    private Random random;

    public RandomSource(long seed) {
        this.random = create(seed);
    }

    // Bit 0 of the mask replaces the seed with its default, 0.
    public RandomSource(long seed, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : seed);
    }

    @Override
    public void onChange(long seed) {
        this.random = create(seed);
    }

    // Spreads the seed over all bits first: Random's first draws for near seeds are nearly equal.
    private static Random create(long seed) {
        return new Random(seed * 0x9E3779B97F4A7C15L);
    }

    public final int nextInt(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Returns a value of the inclusive range.
     */
    public final int nextIntInRange(IntRange range) {
        return range.getFirst() + random.nextInt(range.getLast() - range.getFirst() + 1);
    }
}
