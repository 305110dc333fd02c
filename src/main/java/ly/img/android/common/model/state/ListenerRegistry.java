package ly.img.android.common.model.state;

import java.util.Set;

/**
 * Binds a random value to the listener set of a text design, so it is reseeded with the design.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {
    }

    public static void register(ChangeListener listener, Set<ChangeListener> listeners) {
        listeners.add(listener);
    }
}
