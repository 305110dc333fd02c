package ly.img.android.pesdk.ui.list;

import android.os.Parcel;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ly.img.android.pesdk.ui.panels.items.FolderItem;
import ly.img.android.pesdk.ui.panels.items.ItemSelection;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This will add a easy way to find {@link NamedPanelItem} panel with a name in a array list
 *
 * @param <T> the panel item type
 */
public class PanelList<T extends NamedPanelItem> extends DataSourceArrayList<T> {

  /**
   * Reads a count, then that many values with readValue and the given class loader. A negative
   * count throws.
   */
  public static PanelList readFromParcel(
      Parcel in, ClassLoader classLoader) {
    int listSize = in.readInt();
    if (listSize < 0) {
      throw new RuntimeException("Is required to be not null");
    }
    // Items go through add, so the name index is built while reading.
    PanelList list = new PanelList(listSize);

    while (listSize > 0) {
      NamedPanelItem item = (NamedPanelItem) in.readValue(classLoader);

      list.add(item);

      listSize--;
    }

    return list;
  }

  /**
   * Maps a name to the first item indexed under it. Later items with the same name never replace
   * that entry. Folders are never indexed.
   */
  private final HashMap<String, T> nameIndex = new HashMap<>();

  public PanelList(int initialCapacity) {
    super(initialCapacity);
  }

  public PanelList() {
    super();
  }

  @Override
  public boolean addAll(Collection<? extends T> c) {
    boolean changed = super.addAll(c);

    for (T item : c) {
      addToIndex(item);
    }

    return changed;
  }

  @Override
  public boolean addAll(int index, Collection<? extends T> c) {
    boolean changed = super.addAll(index, c);

    for (T item : c) {
      addToIndex(item);
    }

    return changed;
  }

  @Override
  public void clear() {
    nameIndex.clear();
    super.clear();
  }

  /**
   * The index is rebuilt from scratch from the list contents once super.setData has run.
   */
  @Override
  public void setData(List<T> data) {
    super.setData(data);
    nameIndex.clear();

    for (T item : this) {
      addToIndex(item);
    }
  }

  @Override
  public void add(int index, T element) {
    addToIndex(element);
    super.add(index, element);
  }

  @Override
  public boolean add(T element) {
    addToIndex(element);
    return super.add(element);
  }

  /**
   * It searches for a Panel with a given name. If the panel was not found it will return null
   *
   * @param name the name to search
   * @return the finding panel or null
   */
  public T getByName(String name) {
    return findByName(name, false);
  }

  /**
   * It searches for a Panel with a given name. If the panel was not found it will return null <br>
   * With the param {@code alsoFolders} you can enable / disable the search in {@link
   * FolderItem#getItems()}.
   *
   * @param name the name to search
   * @return the finding panel or null
   */
  public T findByName(String name, boolean alsoFolders) {
    // Only the index is checked first. Folder contents are searched only when alsoFolders is set
    // and the index has no match, and the first folder in list order that has the name wins.
    T find = nameIndex.get(name);

    if (find == null && alsoFolders) {
      for (T item : this) {
        if (item instanceof FolderItem) {
          find = (T) ((FolderItem) item).getItems().getByName(name);

          if (find != null) {
            return find;
          }
        }
      }
    }

    return find;
  }

  /**
   * Add a item to the index map
   *
   * @param item the thing you want to add
   */
  public void addToIndex(T item) {
    // Folders are not indexed
    if (item instanceof FolderItem) {
      return;
    }

    // Items with a selection are indexed under each selected name instead of under getName().
    if (item instanceof ItemSelection) {
      Set<String> selection = ((ItemSelection) item).getSelection();

      for (String name : selection) {
        if (!nameIndex.containsKey(name)) {
          nameIndex.put(name, item);
        }
      }

    } else if (!nameIndex.containsKey(item.getName())) {
      nameIndex.put(item.getName(), item);
    }
  }

  /**
   * Removes the names that {@link #addToIndex} indexed the item under: each selected name of an
   * item with a selection, else its name.
   */
  private void removeFromIndex(NamedPanelItem item) {
    if (item instanceof ItemSelection) {
      for (String name : ((ItemSelection<?>) item).getSelection()) {
        nameIndex.remove(name);
      }
    } else {
      nameIndex.remove(item.getName());
    }
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    boolean removed = super.removeAll(c);
    for (Object item : c) {
      if (item instanceof NamedPanelItem) {
        removeFromIndex((NamedPanelItem) item);
      }
    }
    return removed;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Names are read before super.removeRange, while the items are still at these indexes.
    for (int i = fromIndex; i < toIndex; i++) {
      removeFromIndex(get(i));
    }
    super.removeRange(fromIndex, toIndex);
  }

  /**
   * Removes the given item from this list and from the name index.
   *
   * @param remove The object you want to remove
   * @return True if removed else false
   */
  public boolean removePanel(T remove) {
    removeFromIndex(remove);

    return super.remove(remove);
  }

  @Override
  public T set(int index, T element) {
    // Remove from index.
    T element2Replace = super.set(index, element);
    // super.set returns the replaced item, and its names leave the index before the new item is
    // indexed.
    removeFromIndex(element2Replace);
    // Add to index.
    addToIndex(element);

    return element2Replace;
  }
}
