/*
 * Declares an indexed, mutable collection of state objects that can report changes and apply its
 * contents to a StateHandler, filtered by a set of names.
 */
package ly.img.android.state.keys;

import java.util.HashSet;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface StateList {

    boolean hasChanges();

    void applyTo(StateHandler stateHandler, HashSet<String> nameFilter);

    Object get(int index);

    String[] getNames();

    String[] getKeys();

    void add(Object obj);

    boolean remove(Object obj);

    void clearAll();
}
