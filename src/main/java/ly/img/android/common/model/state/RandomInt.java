package ly.img.android.common.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

/**
 * Draws a new value of the range on every call.
 */
public class RandomInt extends RandomSource {

    private final Function0<IntRange> range;

    public RandomInt(Function0<IntRange> range) {
        super(0L);
        this.range = range;
    }

    public final int next() {
        return nextIntInRange(range.invoke());
    }
}
