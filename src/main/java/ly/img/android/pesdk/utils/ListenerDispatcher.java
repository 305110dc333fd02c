package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Delivers values to their listeners on the main thread after a delay. Dispatches made while an
 * earlier one is still waiting are coalesced: each waiting value is delivered once.
 *
 * @param <T> the value type.
 */
public class ListenerDispatcher<T> {

    private final ListenerList<Listener<T>> listeners = new ListenerList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashSet<T> values = new LinkedHashSet<>();

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            List<T> current;
            synchronized (ListenerDispatcher.this) {
                current = new ArrayList<>(values);
                values.clear();
            }
            for (T value : current) {
                for (Listener<T> listener : listeners) {
                    listener.onEvent(value);
                }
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
        values.add(value);
        handler.removeCallbacks(dispatchRunnable);
        handler.postDelayed(dispatchRunnable, delayMs);
    }

    public interface Listener<T> {
        void onEvent(T value);
    }
}
