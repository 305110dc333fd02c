package ly.img.android.common.model.state;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Picks a random entry of a list on every call.
 */
public class RandomPicker extends RandomSource {

    public RandomPicker(long seed) {
        super(seed);
    }

    public RandomPicker(long seed, int mask, DefaultConstructorMarker marker) {
        super(seed, mask, marker);
    }

    public final <T> T pick(List<? extends T> list) {
        return list.get(nextInt(list.size()));
    }
}
