/*
 * Text option button whose icon shows the current text alignment. The constructor builds one icon
 * source for every Paint.Align value, indexed by ordinal. After that, setAlignment only changes
 * which slot is used, and getBitmap reads that slot without rebuilding any icon. The alignment and
 * the icon array are written to a parcel after the base item's fields, in that order.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds;

public class AlignmentItem extends TextOptionItem {
  public static final Parcelable.Creator<AlignmentItem> CREATOR = new Parcelable.Creator<AlignmentItem>() {
    @Override
    public AlignmentItem createFromParcel(Parcel source) {
      return new AlignmentItem(source);
    }

    @Override
    public AlignmentItem[] newArray(int size) {
      return new AlignmentItem[size];
    }
  };
  private Paint.Align alignment;
  private ImageSource[] alignmentIcons;

  public AlignmentItem(int resourceId, Paint.Align alignment) {
    super(resourceId);
    this.alignment = alignment;
    // The array is sized by the enum, so each ordinal has a slot. getAlignIcon must cover every
    // value, or construction throws.
    alignmentIcons = new ImageSource[Paint.Align.values().length];
    for (Paint.Align align : Paint.Align.values()) {
      alignmentIcons[align.ordinal()] = ImageSource.create(getAlignIcon(align));
    }
  }

  protected AlignmentItem(Parcel in) {
    super(in);
    int tmpAlignment = in.readInt();
    // -1 stands for a null alignment, matching what writeToParcel writes.
    this.alignment = tmpAlignment == -1 ? null : Paint.Align.values()[tmpAlignment];
    this.alignmentIcons = in.createTypedArray(ImageSource.CREATOR);
  }

  @Override
  public Bitmap getBitmap(int state) {
    // The state is ignored and an alignment must be set. For example, CENTER has ordinal 1 and
    // selects the centre icon built in the constructor.
    return alignmentIcons[this.alignment.ordinal()].getBitmap();
  }

  public int getAlignIcon(Paint.Align align) {
    switch (align) {
      case LEFT: {
        return DrawableIds.imgly_icon_option_align_left_normal;
      }
      case CENTER: {
        return DrawableIds.imgly_icon_option_align_center_normal;
      }
      case RIGHT: {
        return DrawableIds.imgly_icon_option_align_right_normal;
      }
      default:
        throw new RuntimeException("Unsupported align");
    }
  }

  public void setAlignment(Paint.Align alignment) {
    this.alignment = alignment;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The alignment is written before the icon array, and the parcel constructor reads them back
    // in that same order.
    dest.writeInt(this.alignment == null ? -1 : this.alignment.ordinal());
    dest.writeTypedArray(this.alignmentIcons, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasImage() {
    return false;
  }
}
