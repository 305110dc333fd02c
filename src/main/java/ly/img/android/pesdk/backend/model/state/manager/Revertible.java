package ly.img.android.pesdk.backend.model.state.manager;

/**
 * A value that restores itself from a saved copy (RevertStrategy.REVERTIBLE_INTERFACE).
 */
public interface Revertible {

    void revert(Object savedState);
}
