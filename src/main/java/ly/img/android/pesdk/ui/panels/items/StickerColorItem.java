/*
 * Sticker color option that draws a swatch of the stored color instead of OptionItem's icon.
 * super(optionId) still runs OptionItem's title and icon lookups, so optionId must be one that
 * both tables accept, such as 1 or 2. getBitmap fills colorSource with color on every call and
 * ignores requestedSize.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerDrawables;
import ly.img.android.pesdk.utils.ColorFillSource;

public class StickerColorItem extends OptionItem {

  private ColorFillSource colorSource;

  private int color;

  public StickerColorItem(int optionId, int color) {
    super(optionId);
    this.color = color;

    colorSource = new ColorFillSource(
        ImageSource.create(StickerDrawables.imgly_icon_option_sticker_color_bg),
        ImageSource.create(StickerDrawables.imgly_icon_option_sticker_color_fill));
  }

  // Drawable
  // ---------------------------------------------------------------------------------------------
  @Override
  public Bitmap getPreviewBitmap() {
    return getBitmap(1);
  }

  @Override
  public Bitmap getBitmap(int requestedSize) {
    return colorSource.getColoredBitmap(color);
  }

  @Override
  public boolean hasImage() {
    // Returns false even though getBitmap always returns the generated swatch.
    return false;
  }

  public void setColor(int color) {
    this.color = color;
  }

  // PARCEL
  // ---------------------------------------------------------------------------------------------
  protected StickerColorItem(Parcel in) {
    super(in);
    // Reads in write order: OptionItem's fields first, then colorSource, then color. Here
    // colorSource comes from the parcel rather than from the two sticker drawables used by the
    // public constructor.
    colorSource = in.readParcelable(ColorFillSource.class.getClassLoader());
    color = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(colorSource, flags);
    dest.writeInt(color);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<StickerColorItem> CREATOR = new Creator<StickerColorItem>() {
    @Override
    public StickerColorItem createFromParcel(Parcel in) {
      return new StickerColorItem(in);
    }

    @Override
    public StickerColorItem[] newArray(int size) {
      return new StickerColorItem[size];
    }
  };
}
