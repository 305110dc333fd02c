package ly.img.android.pesdk.backend.model.constant;

/**
 * How a value is saved into and restored from a history state.
 */
public enum RevertStrategy {
    /** The value is not saved. */
    NONE,
    /** The value itself is kept (immutable values). */
    PRIMITIVE,
    /** A clone is kept and a clone is restored. */
    CLONE_REVERT,
    /** A list of settings, kept as the save states of its items. */
    SETTINGS_LIST_REVERT,
    /** The value is a Revertible and reverts itself. */
    REVERTIBLE_INTERFACE
}
