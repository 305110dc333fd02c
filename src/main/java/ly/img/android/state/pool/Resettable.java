package ly.img.android.state.pool;

/**
 * A pooled object that clears its state before it is handed out again.
 */
public interface Resettable {
    void reset();
}
