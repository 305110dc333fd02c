package ly.img.android.pesdk.utils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of listeners in the order they were added, safe to change while it is iterated.
 *
 * @param <T> the listener type.
 */
public class ListenerList<T> extends CopyOnWriteArraySet<T> {
}
