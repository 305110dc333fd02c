/*
 * Swatch entry whose colour is picked at run time instead of being fixed. It hands ColorItem a
 * mutable PipetteColor and keeps a typed reference to that same object. As a result, setColorValue
 * changes what getColor, getBitmap, equals and hashCode report. The picked coordinates are kept
 * alongside, starting at -1 to mean nothing picked yet. Only the colour goes into the parcel; the
 * coordinates are not written.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.backend.model.config.ColorValue;

public class ColorPipetteItem extends ColorItem {
  public static final Creator<ColorPipetteItem> CREATOR = new Creator<ColorPipetteItem>() {
    @Override
    public ColorPipetteItem createFromParcel(Parcel source) {
      return new ColorPipetteItem(source);
    }

    @Override
    public ColorPipetteItem[] newArray(int size) {
      return new ColorPipetteItem[size];
    }
  };
  private float pickedX = -1;
  private float pickedY = -1;
  /**
   * Field initializers run after the super constructor, so ColorItem has already stored the colour
   * by this point. super.getColor() reaches ColorItem's method, not the override below. After
   * unparcelling, the cast holds because writeParcelable recorded the PipetteColor class.
   */
  private PipetteColor pipetteColor = (PipetteColor) super.getColor();

  public ColorPipetteItem(int resourceId) {
    super(resourceId, new PipetteColor(Color.TRANSPARENT));
  }

  protected ColorPipetteItem(Parcel in) {
    super(in);
  }

  public void setPickedY(float pickedY) {
    this.pickedY = pickedY;
  }

  @Override
  public int getLayoutId() {
    return ly.img.android.pesdk.ui.resources.LayoutIds.imgly_list_item_color_pipette;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ColorPipetteItem && pipetteColor.equals(((ColorPipetteItem) o).pipetteColor);
  }

  @Override
  public Bitmap getPreviewBitmap() {
    return getBitmap(1);
  }

  @Override
  public Bitmap getBitmap(int state) {
    int colorInt = pipetteColor.getValue();
    return Bitmap.createBitmap(new int[]{colorInt, colorInt}, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  public int hashCode() {
    return pipetteColor.hashCode();
  }

  @Override
  public ColorValue getColor() {
    return pipetteColor;
  }

  public float getPickedX() {
    return pickedX;
  }

  public float getPickedY() {
    return pickedY;
  }

  public boolean hasPickedPosition() {
    // Both coordinates must be strictly positive. The default -1 and a value of 0 both count as
    // not picked; for example, (0, 25) returns false.
    return pickedX > 0 && pickedY > 0;
  }

  public void setPickedX(float pickedX) {
    this.pickedX = pickedX;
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

  public void setColorValue(int value) {
    // This changes the shared colour object in place, so the item keeps the same identity and only
    // its reported colour changes.
    pipetteColor.setValue(value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  // Color whose value can be changed after creation, holding the picked pipette color.
  public static class PipetteColor extends ColorValue {
    public static final Parcelable.Creator<PipetteColor> CREATOR = new Parcelable.Creator<PipetteColor>() {
      @Override
      public PipetteColor createFromParcel(Parcel source) {
        return new PipetteColor(source);
      }

      @Override
      public PipetteColor[] newArray(int size) {
        return new PipetteColor[size];
      }
    };

    /**
     * This is its own copy of the colour, separate from the one handed to ColorValue. getValue and
     * setValue use only this copy.
     */
    private int value;

    protected PipetteColor(int color) {
      super(color);
      value = color;
    }

    protected PipetteColor(Parcel in) {
      // The parcelled int is passed to both the base colour and this value, so a restored instance
      // starts with the two equal.
      this(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(value);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || PipetteColor.class != o.getClass()) {
        return false;
      }

      if (!super.equals(o)) {
        return false;
      }

      PipetteColor that = (PipetteColor) o;

      // Both the base comparison and the mutable value must match. After setValue, the value can
      // differ from what was given to the base.
      return value == that.value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public void setValue(int value) {
      this.value = value;
    }
  }
}
