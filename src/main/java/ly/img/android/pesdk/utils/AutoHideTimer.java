package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread once the given time has passed since the last start;
 * each start restarts the wait.
 *
 * @param <T> the value handed to the listener.
 */
public class AutoHideTimer<T> {

    /**
     * Called when the time is up.
     */
    public interface StepListener<T> {
        void onStep(T value);
    }

    private final T value;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StepListener<T> listener = null;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            StepListener<T> currentListener = listener;
            if (currentListener != null) {
                currentListener.onStep(value);
            }
        }
    };

    public AutoHideTimer(T value) {
        this.value = value;
    }

    public void setListener(StepListener<T> listener) {
        this.listener = listener;
    }

    /**
     * (Re)starts the wait of delayInMilliseconds.
     */
    public void start(long delayInMilliseconds) {
        handler.removeCallbacks(step);
        handler.postDelayed(step, delayInMilliseconds);
    }
}
