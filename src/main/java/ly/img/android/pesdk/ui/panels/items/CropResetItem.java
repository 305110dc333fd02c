/*
 * Crop panel entry for resetting the crop, built with a fixed identifier, the reset title and the
 * reset icon. It adds no state, so parcelling is left entirely to the base item.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds;
import ly.img.android.pesdk.ui.R;

/**
 * PanelItem class to describe a Crop entry in the TransformPanel.
 */
public class CropResetItem extends CropItem {

  public static final Parcelable.Creator<CropResetItem> CREATOR = new Parcelable.Creator<CropResetItem>() {
    @Override
    public CropResetItem createFromParcel(Parcel source) {
      return new CropResetItem(source);
    }

    @Override
    public CropResetItem[] newArray(int size) {
      return new CropResetItem[size];
    }
  };

  public CropResetItem() {
    super("imgly_crop_reset", R.string.pesdk_transform_button_resetCrop, ImageSource.create(DrawableIds.imgly_icon_reset));
  }

  @Override
  public boolean isSelectable() {
    // Unlike CropItem, which returns true, this entry is reported as not selectable.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected CropResetItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
