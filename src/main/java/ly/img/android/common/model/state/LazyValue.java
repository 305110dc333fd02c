package ly.img.android.common.model.state;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A value picked at random from its provider's list on first use, kept until the seed changes.
 */
public class LazyValue<T> extends RandomSource {

    private final Function0<? extends List<? extends T>> values;
    private T value;

    public LazyValue(Function0<? extends List<? extends T>> values) {
        super(0L);
        this.values = values;
    }

    @Override
    public void onChange(long seed) {
        super.onChange(seed);
        value = null;
    }

    public final T get() {
        if (value == null) {
            List<? extends T> list = values.invoke();
            value = list.get(nextInt(list.size()));
        }
        return value;
    }
}
