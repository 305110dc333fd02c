/*
 * A selectable folder entry in a panel list that holds child items of type T in a PanelList and
 * tracks whether it is shown expanded. It is parcelled as the NamedPanelItem fields followed by
 * the child list. The expanded flag is not written, so an item rebuilt from a Parcel starts
 * collapsed.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.ui.viewholder.FolderViewHolder;

public class FolderItem<T extends NamedPanelItem> extends NamedPanelItem {
  // region CREATOR
  public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
    @Override
    public FolderItem createFromParcel(Parcel source) {
      return new FolderItem(source);
    }

    @Override
    public FolderItem[] newArray(int size) {
      return new FolderItem[size];
    }
  };
  private PanelList<T> items;
  private boolean expanded = false;

  // endregion

  protected FolderItem(Parcel in) {
    super(in);
    // Reads the child list after the inherited fields, the order writeToParcel writes them in.
    items = PanelList.readFromParcel(in, NamedPanelItem.class.getClassLoader());
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;

  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_folder;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Matches by name through PanelList.getByName, so a different instance with the same name counts
   * as contained.
   */
  public boolean containsItem(NamedPanelItem item) {
    return getItems().getByName(item.getName()) != null;
  }

  /**
   * Returns 0 while no child list is set.
   */
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public PanelList<T> getItems() {
    return items;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(items);
  }

  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return FolderViewHolder.class;
  }
}
