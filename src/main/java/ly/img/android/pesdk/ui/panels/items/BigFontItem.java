/*
 * A font list entry that behaves like FontItem in selection, equality and parcelling. It differs
 * only in being inflated from the big font layout and bound by FontPreviewViewHolder; it adds no
 * fields, so its parcel holds exactly what FontItem writes.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

public class BigFontItem extends FontItem {
  public static final Parcelable.Creator<BigFontItem> CREATOR = new Parcelable.Creator<BigFontItem>() {
    @Override
    public BigFontItem createFromParcel(Parcel source) {
      return new BigFontItem(source);
    }

    @Override
    public BigFontItem[] newArray(int size) {
      return new BigFontItem[size];
    }
  };

  /**
   * Used by CREATOR to rebuild the item; nothing beyond the FontItem fields is read.
   */
  protected BigFontItem(Parcel in) {
    super(in);
  }

  /**
   * FontItem.equals compares getClass(), so a BigFontItem never equals a FontItem of the same
   * name.
   */
  public BigFontItem(String name, String font) {
    super(name, font);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_font_big;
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
  @SuppressWarnings("rawtypes")
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return FontPreviewViewHolder.class;
  }
}
