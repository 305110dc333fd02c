package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * An event accessor: holds the objects of one kind registered at a {@link StateHandler} and hands
 * them the events it subscribes to. A subclass implements the Synchrony / MainThread interfaces of
 * its events.
 */
public abstract class OperationList implements StateList {

    /**
     * The events that have already fired in the handler: the handler's own set once attached.
     */
    protected Set<String> eventNames = Collections.synchronizedSet(new HashSet<String>());

    private final ArrayList<Object> objects = new ArrayList<>();

    private StateHandler stateHandler;

    void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        this.eventNames = stateHandler.firedEvents;
    }

    /**
     * @return the events delivered at once, on the thread that fires them.
     */
    public abstract String[] getSynchronyEventNames();

    /**
     * @return the events delivered on the main thread.
     */
    public abstract String[] getMainThreadEventNames();

    @SuppressWarnings("unchecked")
    public <T> T getState(Class<T> stateClass) {
        return (T) stateHandler.getStateModel((Class<? extends SettingsBase<?>>) stateClass);
    }

    /**
     * Registers a target object.
     */
    @Override
    public synchronized void add(Object obj) {
        if (!objects.contains(obj)) {
            objects.add(obj);
        }
    }

    @Override
    public synchronized boolean remove(Object obj) {
        return objects.remove(obj);
    }

    /**
     * @return the target at index, or null past the end.
     */
    @Override
    public synchronized Object get(int index) {
        return index < objects.size() ? objects.get(index) : null;
    }

    @Override
    public synchronized boolean hasChanges() {
        return !objects.isEmpty();
    }

    /**
     * Called after each delivery; the registered targets stay.
     */
    @Override
    public void clearAll() {
    }

    /**
     * @return every event this accessor subscribes to.
     */
    @Override
    public String[] getNames() {
        String[] synchrony = getSynchronyEventNames();
        String[] mainThread = getMainThreadEventNames();
        String[] names = Arrays.copyOf(synchrony, synchrony.length + mainThread.length);
        System.arraycopy(mainThread, 0, names, synchrony.length, mainThread.length);
        return names;
    }

    /**
     * @return the events that have already fired.
     */
    @Override
    public String[] getKeys() {
        synchronized (eventNames) {
            return eventNames.toArray(new String[0]);
        }
    }

    /**
     * Delivers the events of nameFilter that this accessor subscribes to: Synchrony events at once,
     * MainThread events posted to the main thread.
     */
    @Override
    public void applyTo(StateHandler stateHandler, HashSet<String> nameFilter) {
        for (String name : getSynchronyEventNames()) {
            if (nameFilter.contains(name)) {
                StateListener call = stateHandler.getEventCall(name);
                if (call != null) {
                    call.callSynchronously(this);
                }
            }
        }
        for (String name : getMainThreadEventNames()) {
            if (nameFilter.contains(name)) {
                final StateListener call = stateHandler.getEventCall(name);
                if (call != null) {
                    ThreadUtils.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            call.callOnMainThread(OperationList.this);
                        }
                    });
                }
            }
        }
    }
}
