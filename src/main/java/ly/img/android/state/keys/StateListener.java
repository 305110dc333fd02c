package ly.img.android.state.keys;

/**
 * Callback told when a StateList is added or removed.
 */
public interface StateListener {

    void onAdded(StateList stateList);

    void onRemoved(StateList stateList);
}
