package ly.img.android.common.model.state;

/**
 * Receives the seed of a text design whenever it changes.
 */
public interface ChangeListener {
    void onChange(long seed);
}
