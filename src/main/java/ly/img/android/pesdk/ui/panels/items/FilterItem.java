/*
 * A selectable filter entry whose id, title and thumbnail are stored and parcelled by
 * NamedPanelItem. Its layout depends on where the list shows it: a folder sub-item gets its own
 * layout, and every other context gets the plain filter layout. ImageFilterViewHolder binds either
 * one.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.filter.FilterLayoutIds;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public class FilterItem extends NamedPanelItem {
  public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
    @Override
    public FilterItem createFromParcel(Parcel source) {
      return new FilterItem(source);
    }

    @Override
    public FilterItem[] newArray(int size) {
      return new FilterItem[size];
    }
  };

  /**
   * Reads only the NamedPanelItem fields, matching writeToParcel.
   */
  protected FilterItem(Parcel in) {
    super(in);
  }

  public FilterItem(String id, String title, ImageSource thumbnail) {
    super(id, title, thumbnail);
  }

  @Override
  public int getLayoutId() {
    return FilterLayoutIds.imgly_list_item_filter;
  }

  /**
   * Any type other than the folder sub-item flavor, an unknown one included, falls back to the
   * plain filter layout; a null type makes the string switch throw NullPointerException.
   */
  @Override
  public int getLayoutId(String type) {
    switch (type) {
      case "FLAVOR_OPTION_LIST_FOLDER_SUBITEM":
        return FilterLayoutIds.imgly_list_item_filter_folder_subitem;
      default:
        return FilterLayoutIds.imgly_list_item_filter;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return ImageFilterViewHolder.class;
  }
}
