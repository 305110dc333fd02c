package ly.img.android.state.keys;

/**
 * An event call: delivers one event to the objects of a StateList, at once or on the main thread.
 */
public interface StateListener {

    void callSynchronously(StateList stateList);

    void callOnMainThread(StateList stateList);
}
