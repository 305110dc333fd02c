/*
 * An ArrayList that reports its changes to listeners. Single adds, sets and removes report their
 * index, and range adds and removes report from and to. setData, clear and removeAll report the
 * whole list. Index and range removals call a "to be removed" hook before the elements leave and a
 * "removed" hook after. addAll(c) and remove(Object) route through the indexed forms, so their
 * changes are reported once.
 */
package ly.img.android.pesdk.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList that tells its {@link ListChangeListener}s about every change, so lists and adapters
 * built on it can follow it.
 *
 * @param <T> the item type
 */
public class DataSourceArrayList<T> extends ArrayList<T> {

    /**
     * Reads a count, then that many values (the form Parcel.writeList writes). A negative count
     * reads as null.
     */
    @SuppressWarnings("unchecked")
    public static DataSourceArrayList readFromParcel(Parcel in, ClassLoader classLoader) {
        int listSize = in.readInt();
        // A negative count is how Parcel.writeList marks a null list.
        if (listSize < 0) {
            return null;
        }
        // Capacity is set to the count up front. The add calls below still notify, but a new list
        // has no listeners yet.
        DataSourceArrayList list = new DataSourceArrayList(listSize);
        for (int i = 0; i < listSize; i++) {
            list.add(in.readValue(classLoader));
        }
        return list;
    }

    private final ListenerList<ListChangeListener> listeners = new ListenerList<>();

    public DataSourceArrayList() {
        super();
    }

    public DataSourceArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public void addListener(ListChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ListChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the whole content.
     */
    public void setData(List<T> data) {
        // Uses super's clear and addAll, so listeners get one onListChanged rather than a removal
        // followed by a range add.
        super.clear();
        super.addAll(data);
        for (ListChangeListener listener : listeners) {
            listener.onListChanged(this);
        }
    }

    @Override
    public boolean add(T element) {
        boolean added = super.add(element);
        for (ListChangeListener listener : listeners) {
            // After super.add the new element is last, so adding to a list of 3 reports index 3.
            listener.onItemAdded(this, size() - 1);
        }
        return added;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (ListChangeListener listener : listeners) {
            listener.onItemAdded(this, index);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // Appends at the current end through the indexed form, so the event says where the range
        // started.
        return addAll(size(), c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean changed = super.addAll(index, c);
        for (ListChangeListener listener : listeners) {
            // toIndex is exclusive, so inserting 2 items at index 5 reports 5 to 7. The call is
            // made even when c is empty, as 5 to 5.
            listener.onItemRangeAdded(this, index, index + c.size());
        }
        return changed;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        for (ListChangeListener listener : listeners) {
            listener.onItemChanged(this, index);
        }
        return old;
    }

    @Override
    public T remove(int index) {
        // Listeners are told first while the element can still be read at index, and again after
        // it is gone.
        for (ListChangeListener listener : listeners) {
            listener.onItemToBeRemoved(this, index);
        }
        T removed = super.remove(index);
        for (ListChangeListener listener : listeners) {
            listener.onItemRemoved(this, index);
        }
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        // Only the first equal element is removed. A missing element changes nothing and notifies
        // no listener.
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // Same before-and-after order as single removal; fromIndex 2 and toIndex 4 covers the
        // elements at 2 and 3.
        for (ListChangeListener listener : listeners) {
            listener.onItemRangeToBeRemoved(this, fromIndex, toIndex);
        }
        super.removeRange(fromIndex, toIndex);
        for (ListChangeListener listener : listeners) {
            listener.onItemRangeRemoved(this, fromIndex, toIndex);
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        // Only a whole-list change is reported, without the removed positions, and it is sent even
        // when nothing matched.
        boolean changed = super.removeAll(c);
        for (ListChangeListener listener : listeners) {
            listener.onListChanged(this);
        }
        return changed;
    }

    @Override
    public void clear() {
        // Unlike removeRange, no "to be removed" call comes first, so listeners see only the
        // emptied list.
        super.clear();
        for (ListChangeListener listener : listeners) {
            listener.onListChanged(this);
        }
    }

    /**
     * Changes of a {@link DataSourceArrayList}. A range runs from fromIndex up to, not including,
     * toIndex. The "to be removed" calls come while the items are still in the list.
     */
    public interface ListChangeListener {
        void onListChanged(List<?> list);

        void onItemChanged(List<?> list, int index);

        void onItemAdded(List<?> list, int index);

        void onItemRangeAdded(List<?> list, int fromIndex, int toIndex);

        void onItemToBeRemoved(List<?> list, int index);

        void onItemRangeToBeRemoved(List<?> list, int fromIndex, int toIndex);

        void onItemRemoved(List<?> list, int index);

        void onItemRangeRemoved(List<?> list, int fromIndex, int toIndex);
    }
}
