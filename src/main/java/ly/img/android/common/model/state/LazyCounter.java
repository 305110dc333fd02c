package ly.img.android.common.model.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Counts its calls in cycles: the first enabledCount calls of every cycle are enabled. Where the
 * count starts within the cycle is drawn from the seed.
 */
public class LazyCounter extends RandomSource {

    private final int cycle;
    private final int enabledCount;
    private int count = -1;

    public LazyCounter(int cycle, int enabledCount) {
        super(0L);
        this.cycle = cycle;
        this.enabledCount = enabledCount;
    }

    // Bits 0 and 1 of the mask replace cycle and enabledCount with their defaults, 2 and 1, which
    // enables every second call.
    public LazyCounter(int cycle, int enabledCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 2 : cycle, (mask & 2) != 0 ? 1 : enabledCount);
    }

    @Override
    public void onChange(long seed) {
        super.onChange(seed);
        count = -1;
    }

    public final boolean isEnabled() {
        count = count < 0 ? nextInt(cycle) : count + 1;
        return count % cycle < enabledCount;
    }
}
