/*
 * Keeps a filtered mirror of a source DataSourceArrayList, holding the source items that the
 * optional filter accepts in their source order. It registers itself as the source's change
 * listener and updates itself from each callback. Additions are inserted after the nearest earlier
 * source item already present. Removals are applied in the to-be-removed callbacks, which read the
 * item from source by index. Changes re-run the filter. setSource only rewires the listener, so
 * syncAll or setFilter must run to fill the list from a new source.
 */
package ly.img.android.pesdk.ui.list;

import java.util.List;

import ly.img.android.pesdk.utils.DataSourceArrayList;

public class SyncedList<T> extends DataSourceArrayList<T> implements DataSourceArrayList.ListChangeListener {
  private DataSourceArrayList<T> source = new DataSourceArrayList<T>();
  /**
   * A null filter accepts every item.
   */
  private PanelFilter<T> filter = null;

  /**
   * Inserts after the nearest earlier source item found here, else at the front; e.g. with source
   * [a,b,c] and this [a,c], index 1 puts b after a.
   */
  private void insertFromSource(int index) {
    T item = source.get(index);
    for (int before = index - 1; before >= 0; before--) {
      int findIndex = indexOf(source.get(before));
      if (findIndex > -1) {
        add(findIndex + 1, item);
        return;
      }
    }
    add(0, item);
  }

  /**
   * Stepping i back after a removal rechecks the item that shifted into that slot.
   */
  private void removeStale() {
    for (int i = 0, count = size() ; i < count; i++) {
      try {
        if (!source.contains(get(i))) {
          remove(i);
          i--;
        }
      } catch (Exception e) {
        // the index may run past the end after removals
      }
    }
  }

  /**
   * The item is already dropped in onItemToBeRemoved, where it can still be read from source by
   * index.
   */
  @Override
  public void onItemRemoved(List list, int index) {
    // Nothing to do
  }

  @Override
  public void onItemRangeRemoved(List list, int fromIndex, int toIndex) {
    // Nothing to do
  }

  @Override
  public void onItemToBeRemoved(List list, int index) {
    remove(source.get(index));
  }

  @Override
  public void onItemChanged(List list, int index) {
    removeStale();

    T changedItem = source.get(index);
    boolean isUnfiltered = this.contains(changedItem);
    boolean acceptFilter = filter == null || filter.accept(changedItem);

    if (acceptFilter && !isUnfiltered) {
      insertFromSource(index);
    } else if (!acceptFilter && isUnfiltered) {
      remove(changedItem);
    }

  }

  @Override
  public void onListChanged(List list) {
    syncAll();
  }

  @Override
  public void onItemAdded(List list, int index) {
    T item = source.get(index);
    if (filter != null && !filter.accept(item)) {
      remove(item);
    } else {
      insertFromSource(index);
    }
  }

  @Override
  public void onItemRangeToBeRemoved(List list, int fromIndex, int toIndex) {
    for (; fromIndex < toIndex; fromIndex++) {
      remove(source.get(fromIndex));
    }
  }

  @Override
  public void onItemRangeAdded(List list, int fromIndex, int toIndex) {
    // Ascending order lets each insert anchor on the item added just before it.
    for (; fromIndex < toIndex; fromIndex++) {
      onItemAdded(list, fromIndex);
    }
  }

  public void syncAll() {
    int count = source.size();
    for (int i = 0 ; i < count; i++) {
      T changedItem = source.get(i);
      boolean isUnfiltered = this.contains(changedItem);
      boolean acceptFilter = filter == null || filter.accept(changedItem);

      if (acceptFilter && !isUnfiltered) {
        insertFromSource(i);
      } else if (!acceptFilter && isUnfiltered) {
        remove(changedItem);
      }
    }
    removeStale();
  }

  public void setFilter(PanelFilter<T> newFilter) {
    filter = newFilter;
    syncAll();
  }

  /**
   * Only moves the listener; the contents are not resynced here.
   */
  public void setSource(DataSourceArrayList<T> source) {
    if (this.source != source) {
      // Remove listener and readd if not the same source
      this.source.removeListener(this);
      this.source = source;
      this.source.addListener(this);
    }
  }

  /**
   * This is a class that filter after a specifiable way
   *
   * @param <T> item type
   */
  public interface PanelFilter<T> {
    /**
     * This is the function that filter
     *
     * @param panelItem item to check
     * @return true if the item is accepted
     */
    boolean accept(T panelItem);
  }
}
