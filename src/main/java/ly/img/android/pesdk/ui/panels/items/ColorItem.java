/*
 * List entry for one selectable colour swatch. It wraps a ColorValue and renders it as a
 * single-pixel bitmap for ColorViewHolder. Equality and hashing use only that colour, so two items
 * with equal colours count as the same entry whatever their names. The colour is parcelled after
 * the base item's fields.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.backend.model.config.ColorValue;

public class ColorItem extends BasePanelItem {
  public static final Parcelable.Creator<ColorItem> CREATOR = new Parcelable.Creator<ColorItem>() {
    @Override
    public ColorItem createFromParcel(Parcel source) {
      return new ColorItem(source);
    }

    @Override
    public ColorItem[] newArray(int size) {
      return new ColorItem[size];
    }
  };

  private ColorValue color;

  public ColorItem(int name, ColorValue color) {
    super(name);
    this.color = color;
  }

  @Override
  public int getLayoutId() {
    return ly.img.android.pesdk.ui.resources.LayoutIds.imgly_list_item_color;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  @Override
  public boolean equals(Object o) {
    // equals and hashCode both depend only on the colour, which keeps them consistent with each
    // other. The name given to the constructor plays no part.
    return o instanceof ColorItem && color.equals(((ColorItem) o).color);
  }

  @Override
  public Bitmap getPreviewBitmap() {
    return getBitmap(1);
  }

  @Override
  public Bitmap getBitmap(int state) {
    int colorInt = color.getValue();
    // Bitmap.createBitmap reads width times height entries from the array, which is one here, so
    // the result is a 1×1 ARGB pixel of the colour. The state argument is not used.
    return Bitmap.createBitmap(new int[]{colorInt, colorInt}, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  public int hashCode() {
    return color.hashCode();
  }

  public ColorValue getColor() {
    return color;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public boolean hasImage() {
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(getColor(), flags);
  }

  protected ColorItem(Parcel in) {
    super(in);
    // This reads the entry written by writeToParcel. writeParcelable stores the concrete class, so
    // a ColorValue subclass such as PipetteColor comes back as that subclass.
    this.color = (ColorValue) in.readParcelable(ColorValue.class.getClassLoader());
  }
}
