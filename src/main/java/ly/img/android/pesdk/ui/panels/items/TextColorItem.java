/*
 * Text option button whose icon is tinted with a colour. The resource id picks a pair of
 * background and fill icons for a ColorFillSource. getBitmap asks that source for a bitmap
 * coloured with the current value, so setValue changes the next icon rendered. The value and the
 * icon source are parcelled after the base fields, in that order.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.utils.ColorFillSource;

public class TextColorItem extends TextOptionItem {

  public static final Parcelable.Creator<TextColorItem> CREATOR = new Parcelable.Creator<TextColorItem>() {
    @Override
    public TextColorItem createFromParcel(Parcel source) {
      return new TextColorItem(source);
    }

    @Override
    public TextColorItem[] newArray(int size) {
      return new TextColorItem[size];
    }
  };
  private ColorFillSource colors;
  private int value;

  public TextColorItem(int resourceId, int value) {
    super(resourceId);
    this.value = value;

    // 3: text color option, 4: text background color option
    switch (resourceId) {
      // Ids other than 3 and 4 match neither case, and colors is left unset.
      case 3:
        colors = new ColorFillSource(
            ImageSource.create(DrawableIds.imgly_icon_option_text_color_bg),
            ImageSource.create(DrawableIds.imgly_icon_option_text_color_fill)
        );
        break;
      case 4:
        colors = new ColorFillSource(
            ImageSource.create(DrawableIds.imgly_icon_option_text_background_color_bg),
            ImageSource.create(DrawableIds.imgly_icon_option_text_background_color_fill)
        );
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_option;
  }

  @Override
  public Bitmap getPreviewBitmap() {
    return getBitmap(0);
  }

  @Override
  public Bitmap getBitmap(int state) {
    // The state is ignored, so the preview and every state share this bitmap, built from the
    // current value.
    return colors.getColoredBitmap(value);
  }

  public void setValue(int value) {
    this.value = value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.value);
    dest.writeParcelable(this.colors, flags);
  }

  protected TextColorItem(Parcel in) {
    super(in);
    this.value = in.readInt();
    // Fields are read in the order writeToParcel wrote them: the value first, then the colour
    // source.
    this.colors = in.readParcelable(ColorFillSource.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getTintColor() {
    // Returns 0 whatever value is set.
    return 0;
  }

  @Override
  public boolean hasImage() {
    return false;
  }
}
