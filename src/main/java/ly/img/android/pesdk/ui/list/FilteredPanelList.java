package ly.img.android.pesdk.ui.list;

import java.util.List;

import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Mirrors an observed source list, keeping in source order only the items the filter accepts. A
 * null filter accepts all items.
 */
public class FilteredPanelList<T extends NamedPanelItem> extends PanelList<T> implements
    DataSourceArrayList.ListChangeListener {
  private DataSourceArrayList<T> source = new DataSourceArrayList<T>();
  private PanelFilter<T> filter = null;

  /**
   * This is called if a item was added to the source list and want to insert to this list
   *
   * @param index The index of the added item in the source list
   */
  private void insertFromSource(int index) {
    T item = source.get(index);
    // Places the item right after the nearest earlier source item already present here, which
    // keeps relative source order. If none is present, the item goes to the front. Example: with
    // source [a, b, c] and this list [a, c], inserting b finds a at 0 and adds b at 1.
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
   * Remove item that are not exist in {@link #source}
   */
  private void removeStale() {
    for (int i = 0, count = size() ; i < count; i++) {
      try {
        if (!source.contains(get(i))) {
          removePanel(get(i));
          i--;
        }
      } catch (Exception e) {
        // the index may run past the end after removals
      }
    }
  }

  /**
   * Removal is handled in onItemToBeRemoved, while the item can still be read from the source.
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
    // This runs before the source drops the item, so source.get(index) still returns it.
    removePanel(source.get(index));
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
      removePanel(changedItem);
    }

  }

  @Override
  public void onListChanged(List list) {
    syncAll();
  }

  @Override
  public void onItemAdded(List list, int index) {
    T item = source.get(index);
    // A rejected item is removed in case it was already present.
    if (filter != null && !filter.accept(item)) {
      removePanel(item);
    } else {
      insertFromSource(index);
    }
  }

  @Override
  public void onItemRangeToBeRemoved(List list, int fromIndex, int toIndex) {
    for (; fromIndex < toIndex; fromIndex++) {
      removePanel(source.get(fromIndex));
    }
  }

  @Override
  public void onItemRangeAdded(List list, int fromIndex, int toIndex) {
    for (; fromIndex < toIndex; fromIndex++) {
      onItemAdded(list, fromIndex);
    }
  }

  /**
   * This will pass the {@link #source} list to the own list.
   * {@link PanelFilter#accept(T)} will be applied.
   * Removed items within the source list will also removed from this list
   */
  public void syncAll() {
    // Adds accepted items that are missing here and drops rejected ones, then removes items no
    // longer in the source.
    int count = source.size();
    for (int i = 0 ; i < count; i++) {
      T changedItem = source.get(i);
      boolean isUnfiltered = this.contains(changedItem);
      boolean acceptFilter = filter == null || filter.accept(changedItem);

      if (acceptFilter && !isUnfiltered) {
        insertFromSource(i);
      } else if (!acceptFilter && isUnfiltered) {
        removePanel(changedItem);
      }
    }
    removeStale();
  }

  /**
   * Set a new filter and apply to this list
   * @param newFilter the new filter
   */
  public void setFilter(PanelFilter<T> newFilter) {
    filter = newFilter;
    syncAll();
  }

  /**
   * Set a source list and listen to its changes
   * @param source the new source
   */
  public void setSource(DataSourceArrayList<T> source) {
    // Only one source is observed, and the old one stops notifying this list. The new source's
    // items are not copied until syncAll runs.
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
   * @param <T> Type of NamedPanelItem
   */
  public interface PanelFilter<T> {
    /**
     * This is the function that filter
     *
     * @param panelItem panel item to check
     * @return should true if the panel is accepted
     */
    boolean accept(T panelItem);
  }
}
