package ly.img.android.pesdk.utils;

/**
 * State handed to the loop of a {@link LoopThread}: the loop keeps going while alive is true.
 */
public final class LoopState {

    public volatile boolean alive = true;
}
