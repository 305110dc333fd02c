package ly.img.android.common.model.state;

import kotlin.jvm.functions.Function0;

/**
 * A pool of styles that asks its provider for the styles on every call and hands out a random one.
 */
public class LazyStyles<T> extends RandomSource {

    private final Function0<T[]> styles;

    public LazyStyles(Function0<T[]> styles) {
        super(0L);
        this.styles = styles;
    }

    public final T get() {
        T[] all = styles.invoke();
        return all[nextInt(all.length)];
    }
}
