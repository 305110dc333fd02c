/*
 * A compact variant of ColorItem. It keeps the inherited title and color value but swaps in a
 * smaller layout and SmallColorViewHolder, so only the way the item is drawn differs. Parcelling
 * writes and reads exactly the ColorItem data.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.text_design.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.SmallColorViewHolder;
import ly.img.android.pesdk.backend.model.config.ColorValue;

public class SmallColorItem extends ColorItem {

  public SmallColorItem(int titleRes, ColorValue colorAsset) {
    super(titleRes, colorAsset);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_design_color_item;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return SmallColorViewHolder.class;
  }

  // PARCELABLE
  // ---------------------------------------------------------------------------------------------

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected SmallColorItem(Parcel in) {
    super(in);
  }

  /**
   * Restores the subclass itself from a parcel, so the small layout and view holder survive the
   * round trip.
   */
  public static final Creator<SmallColorItem> CREATOR = new Creator<SmallColorItem>() {
    @Override
    public SmallColorItem createFromParcel(Parcel source) {
      return new SmallColorItem(source);
    }

    @Override
    public SmallColorItem[] newArray(int size) {
      return new SmallColorItem[size];
    }
  };
}
