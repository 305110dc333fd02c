/*
 * A selectable font entry whose selection state lives in the inherited enabled field, so
 * setSelected and isSelected read and write the same flag. Equality and hash code rest only on the
 * name and the exact runtime class. Two FontItems with the same name are equal, while a FontItem
 * and a BigFontItem with the same name are not.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.FontViewHolder;

public class FontItem extends NamedPanelItem {
  public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator<FontItem>() {
    @Override
    public FontItem createFromParcel(Parcel source) {
      return new FontItem(source);
    }

    @Override
    public FontItem[] newArray(int size) {
      return new FontItem[size];
    }
  };

  protected FontItem(Parcel in) {
    super(in);
  }

  public FontItem(String name, String font) {
    super(name, font);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_font;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reports the same flag that setSelected writes.
   */
  @Override
  public boolean isSelected() {
    return enabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    FontItem fontItem = (FontItem) o;

    // A null name equals only another null name, and hashCode returns 0 for it, so the two methods
    // stay consistent.
    return name != null ? name.equals(fontItem.name) : fontItem.name == null;

  }


  @Override
  public void setSelected(boolean selected) {
    this.enabled = selected;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return FontViewHolder.class;
  }

  @Override
  public int hashCode() {
    return name != null ? name.hashCode() : 0;
  }
}
