package ly.img.android.pesdk.backend.model.state;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * This state saves {@link Settings} states in a history.
 *
 * @see Settings
 */
public class HistoryState extends ImglyState {

    /**
     * The current index in the history stack of each history group.
     */
    private SparseIntArray currentIndices = new SparseIntArray();
    /**
     * Stacks are created on first lookup, so every histories.get below yields a stack, even for a
     * group that has never recorded anything.
     */
    private HistoryStackMap histories = new HistoryStackMap();
    /**
     * Position 0 of group 0, and of any group key below 0, resolves to this snapshot. For a group
     * n above 0, position 0 is the current snapshot of group n - 1 instead.
     */
    private HistorySnapshot baseSnapshot = new HistorySnapshot();

    /**
     * Returns the snapshot after the current one in the history stack of a history group.
     *
     * @param historyGroup the history group
     * @return the next snapshot or null if there is none
     */
    protected HistorySnapshot getNextSnapshot(int historyGroup) {
        return getSnapshotAt(historyGroup, 1);
    }

    /**
     * Returns the current index in the {@link HistoryStack} that is associated with the given
     * historyGroup.
     *
     * @param historyGroup the history group
     * @return the current index in the history stack
     */
    public int getCurrentIndex(int historyGroup) {
        // Groups never stored default to 0. Stored values can lie outside the stack: undo can
        // store -1, and redo and recordHistory can store one past the end. They are clamped here.
        // For example, with two recorded snapshots size() is 3, so a stored 5 reads as 2 and -1
        // reads as 0.
        int currentIndex = currentIndices.get(historyGroup, 0);
        int historyStackSize = histories.get(historyGroup).size();
        currentIndex = Math.max(currentIndex, 0);
        currentIndex = Math.min(currentIndex, historyStackSize - 1);
        return currentIndex;
    }

    /**
     * Returns the previous snapshot for a history set that is the actual state owned by the Settings' states.
     * Can return the base-snapshot when the current snapshot is the first one.
     *
     * @param historyGroup the history group
     * @return the previous snapshot or null if there is none
     * @see #putBaseSetting(Class, Settings.SaveState)
     */
    protected HistorySnapshot getPreviousSnapshot(int historyGroup) {
        return getSnapshotAt(historyGroup, -1);
    }

    /**
     * Gets a snapshot out of a history stack for the index relative to the current index.
     *
     * @param historyGroup the history group
     * @param index        the index relative to the current index
     * @return the snapshot or null
     * @see #getCurrentIndex(int)
     */
    protected HistorySnapshot getSnapshotAt(int historyGroup, int index) {
        // Positions use HistoryStack coordinates, where 0 is the base entry. Past the end get
        // returns null; below 0 it returns the base entry again.
        return histories.get(historyGroup).get(getCurrentIndex(historyGroup) + index);
    }

    /**
     * Tells you if you can perform a redo.
     *
     * @param historyGroup the history group
     * @return true if you can call redo otherwise false
     */
    public boolean canRedo(int historyGroup) {
        // size() counts the base entry, so a group with no recorded snapshot has size 1 and can
        // never redo.
        return histories.get(historyGroup).size() - 1 > getCurrentIndex(historyGroup);
    }

    /**
     * Tells you if you can perform a undo.
     *
     * @param historyGroup the history group
     * @return true if you can call undo otherwise false
     */
    public boolean canUndo(int historyGroup) {
        return getCurrentIndex(historyGroup) > 0;
    }

    /**
     * Do one step at the History redo
     *
     * @param historyGroup the history group
     * @see #recordHistory(int, Class[])
     */
    public void redo(int historyGroup) {
        // The target is read before the index moves. The index advances even when there is no next
        // snapshot, and the clamp in getCurrentIndex pulls it back.
        HistorySnapshot next = getNextSnapshot(historyGroup);
        // SparseIntArray.append falls back to put when the key is not the largest, so this
        // overwrites the group's entry.
        currentIndices.append(historyGroup, getCurrentIndex(historyGroup) + 1);
        if (next != null) {
            next.applySnapshot();
            notifyChanged("HistoryState.REDO");
        }
    }

    /**
     * Clears a history stack.
     *
     * @param historyGroup the history group
     * @see #redo(int)
     * @see #undo(int)
     * @see #revertToStart(int)
     */
    public void clearHistory(int historyGroup) {
        // ArrayList.clear keeps the base entry at position 0. The stored index is left as is and
        // reads as 0 through the clamp.
        histories.get(historyGroup).clear();
        notifyChanged("HistoryState.HISTORY_LEVEL_LIST_CREATED");
    }

    /**
     * Reverts all state changes and jumps to the start of the histories stack.
     *
     * @param historyGroup the history group
     */
    public void revertToStart(int historyGroup) {
        // Position 0 is the base entry, not the first recorded snapshot. So this restores
        // baseSnapshot or the previous group's current state. Recorded snapshots are kept, so redo
        // still works afterwards.
        HistorySnapshot first = histories.get(historyGroup).get(0);
        currentIndices.append(historyGroup, 0);
        if (first != null) {
            first.applySnapshot();
            notifyChanged("HistoryState.UNDO");
        }
    }

    /**
     * Adds a new entity to the history list, but removes all elements after it before adding it.
     * It also updates the current step.
     * <p>
     * Notifies a HistoryState.HISTORY_CREATED.
     *
     * @param historyGroup the history group
     * @param settings     the classes of the current settings
     */
    @SafeVarargs
    public final void recordHistory(int historyGroup, Class<? extends Settings>... settings) {
        int index = histories.get(historyGroup).recordSnapshot(settings);

        // The recordSnapshot returns -1 if nothing todo.
        if (index >= 0) {
            // recordSnapshot returns the new size(), which is one past the new snapshot's
            // position. getCurrentIndex clamps it back to that snapshot.
            currentIndices.append(historyGroup, index);
            notifyChanged("HistoryState.HISTORY_CREATED");
        }
    }

    /**
     * This add/updates a setting to the base-history.
     *
     * @param settingsClass The class of the setting that should be add or update
     * @param saveState     The save state state for the given settings
     * @see #updateCurrentHistory(int, Class[])
     * @see #addMissingToCurrentHistory(int, Class[])
     */
    public void putBaseSetting(Class<? extends Settings> settingsClass, Settings.SaveState saveState) {
        // This edits the shared base entry that group 0 reaches at position 0, so these states are
        // what revertToStart(0) restores.
        baseSnapshot.putSetting(settingsClass, saveState);
    }

    /**
     * Do one step at the History undo, calls {@link Settings#restoreState(Settings.SaveState)}
     * with the last saved {@link Settings.SaveState}.
     *
     * @param historyGroup the history group
     * @see #recordHistory(int, Class[])
     */
    public void undo(int historyGroup) {
        HistorySnapshot prev = getPreviousSnapshot(historyGroup);
        currentIndices.append(historyGroup, getCurrentIndex(historyGroup) - 1);
        if (prev != null) {
            prev.applySnapshot();
            notifyChanged("HistoryState.UNDO");
        }
    }

    /**
     * Updates the {@link Settings.SaveState} in the last currently existing {@link HistorySnapshot}
     *
     * @param historyGroup the history group
     * @param settings     the classes of the current settings
     * @see #addMissingToCurrentHistory(int, Class[])
     */
    @SafeVarargs
    public final void updateCurrentHistory(int historyGroup, Class<? extends Settings>... settings) {
        // At position 0 the current snapshot is the shared base entry. This then writes into
        // baseSnapshot or into the previous group's current snapshot.
        histories.get(historyGroup).updateCurrentSnapshot(settings);
        notifyChanged("HistoryState.HISTORY_CREATED");
    }

    /**
     * Adds a {@link Settings.SaveState} to the current {@link HistorySnapshot} but only if the
     * {@link HistorySnapshot} don't already have the given {@link Settings}
     *
     * @param historyGroup the history group
     * @param settings     the classes of the current settings
     * @see #updateCurrentHistory(int, Class[])
     */
    @SafeVarargs
    public final void addMissingToCurrentHistory(int historyGroup, Class<? extends Settings>... settings) {
        histories.get(historyGroup).addMissingToSnapshot(settings);
        notifyChanged("HistoryState.HISTORY_CREATED");
    }

    /**
     * The snapshot is a holder object that holds all {@link ly.img.android.pesdk.backend.model.state.manager.Settings.SaveState}
     * of all histories of the current point in time.
     *
     * @see HistoryState
     */
    public class HistorySnapshot {
        /**
         * Keyed by settings class, so each class holds at most one state per snapshot; a second
         * put replaces the first.
         */
        private HashMap<Class<? extends Settings>, Settings.SaveState> snapshotSettings = new HashMap<>();

        protected boolean containsSettings(Class<? extends Settings> settingsClass) {
            return snapshotSettings.containsKey(settingsClass);
        }

        protected boolean hasChangesFrom(HistorySnapshot comparable) {
            // Only classes present in comparable are checked, and a class missing here counts as a
            // change. Classes held only by this snapshot are ignored.
            for (Map.Entry<Class<? extends Settings>, Settings.SaveState> entry : (comparable).snapshotSettings.entrySet()) {
                Settings.SaveState myState = snapshotSettings.get(entry.getKey());

                if (myState == null || !myState.matches(entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        public void putSetting(Class<? extends Settings> settingsClass, Settings.SaveState saveState) {
            snapshotSettings.put(settingsClass, saveState);
        }

        protected void applySnapshot() {
            Settings settings;
            // HashMap order is unspecified, so the restore order across settings classes is not
            // fixed.
            for (Map.Entry<Class<? extends Settings>, Settings.SaveState> entry : snapshotSettings.entrySet()) {
                settings = getState(entry.getKey());
                settings.restoreState(entry.getValue());
            }
        }
    }

    /**
     * This is the actual history stack
     */
    protected class HistoryStack extends ArrayList<HistorySnapshot> {
        /**
         * The group key of this stack, used to read its current index and to find the group below
         * it.
         */
        private final int index;

        public HistoryStack(int index) {
            this.index = index;
        }

        /**
         * Removes all element after the given index
         *
         * @param index the index. If the index higher then the length of this list
         *              or it equals to the length of this list nothing will happen.
         */
        public void truncateAfter(int index) {
            // Positions are in stack coordinates, and size() already includes the base entry, so
            // size > 0 always holds. removeRange shifts both bounds down by one. For example, with
            // three recorded snapshots (size 4), truncateAfter(1) removes backing elements 1..2
            // and keeps position 1.
            int size = size();
            if (size > 0 && size >= index + 1) {
                removeRange(index + 1, size);
            }
        }

        @Override
        public HistorySnapshot get(int index) {
            // Position 0 is a virtual base entry that is not stored in the list. Position p above
            // 0 is backing element p - 1.
            index--;
            if (index >= 0) {
                return index < super.size() ? super.get(index) : null;
            } else {
                // Recurses down group by group until group 0 or below, which uses baseSnapshot.
                return this.index <= 0 ? baseSnapshot : histories.get(this.index - 1).getCurrentSnapshot();
            }
        }

        /**
         * Returns the current snapshot of this stack.
         *
         * @return the current snapshot
         */
        public HistorySnapshot getCurrentSnapshot() {
            int i = getCurrentIndex(index);
            return get(i);
        }

        /**
         * Records a current state of all given {@code snapshotClasses} into a {@link HistorySnapshot}
         * <p>
         * All {@link HistorySnapshot} added after the current index of this stack will be trunked.
         *
         * @param settings the settings to record
         * @return the new index in the history-stack unless -1 no index was created.
         *
         * @see HistorySnapshot
         */
        @SafeVarargs
        public final int recordSnapshot(Class<? extends Settings>... settings) {
            HistorySnapshot snapshot = new HistorySnapshot();

            for (Class<? extends Settings> aClass : settings) {
                // Captures the live state of every given class. With no classes the snapshot is
                // empty, no change is found and -1 is returned.
                snapshot.putSetting(aClass, getState(aClass).saveState());
            }

            HistorySnapshot currentSnapshot = getCurrentSnapshot();

            // Compare if the current snapshot and the new snapshot contains any changes
            if (currentSnapshot.hasChangesFrom(snapshot)) {
                // Everything after the current position is dropped first, so recording after an
                // undo discards the redo branch.
                int currentIndex = getCurrentIndex(index);
                truncateAfter(currentIndex);
                add(snapshot);
                return size();
            }

            return -1;
        }


        /**
         * Updates the {@link Settings.SaveState} in the current snapshot
         *
         * @param settings the classes of the current settings
         * @see #recordSnapshot(Class[])
         */
        @SafeVarargs
        public final void updateCurrentSnapshot(Class<? extends Settings>... settings) {
            HistorySnapshot currentSnapshot = getCurrentSnapshot();
            for (Class<? extends Settings> aClass : settings) {
                Settings.SaveState saveState = getState(aClass).saveState();
                currentSnapshot.putSetting(aClass, saveState);
            }
        }

        /**
         * Adds a {@link Settings.SaveState} to the current {@link HistorySnapshot} but only if it not already has the given {@link Settings}.
         * See {@link #updateCurrentSnapshot(Class[])}.
         *
         * @param settings the classes of the current settings
         * @see #recordSnapshot(Class[])
         */
        @SafeVarargs
        public final void addMissingToSnapshot(Class<? extends Settings>... settings) {
            HistorySnapshot currentSnapshot = getCurrentSnapshot();
            for (Class<? extends Settings> aClass : settings) {
                if (!currentSnapshot.containsSettings(aClass)) {
                    Settings.SaveState saveState = getState(aClass).saveState();
                    // Unlike updateCurrentSnapshot, a null save state is not stored here.
                    if (saveState != null) {
                        currentSnapshot.putSetting(aClass, saveState);
                    }
                }
            }
        }

        @Override
        protected void removeRange(int fromIndex, int toIndex) {
            // Callers pass stack coordinates, and the backing list has no base entry, so both
            // bounds move down by one.
            super.removeRange(fromIndex - 1, toIndex - 1);
        }

        @Override
        public int size() {
            // Counts the virtual base entry at position 0, so an empty stack has size 1.
            return super.size() + 1;
        }
    }

    /**
     * get creates and stores a stack on first lookup, so it never returns null, and reading an
     * unknown group also adds it.
     */
    private class HistoryStackMap extends SparseArray<HistoryStack> {
        @Override
        public HistoryStack get(int key) {
            HistoryStack list = super.get(key);
            if (list == null) {
                list = new HistoryStack(key);
                put(key, list);
            }
            return list;
        }
    }
}
