package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a value to its listeners on the main thread after a delay. A dispatch made while an
 * earlier one is still waiting replaces it.
 *
 * @param <T> the value type.
 */
public class ListenerDispatcher<T> {

    private final ListenerList<Listener<T>> listeners = new ListenerList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T value;

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            T current;
            synchronized (ListenerDispatcher.this) {
                current = value;
                value = null;
            }
            for (Listener<T> listener : listeners) {
                listener.onEvent(current);
            }
        }
    };

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

    /**
     * @param delayMs milliseconds to wait before the listeners are called.
     * @param value   the value handed to them.
     */
    public synchronized void dispatch(int delayMs, T value) {
        this.value = value;
        handler.removeCallbacks(dispatchRunnable);
        handler.postDelayed(dispatchRunnable, delayMs);
    }

    public interface Listener<T> {
        void onEvent(T value);
    }
}
