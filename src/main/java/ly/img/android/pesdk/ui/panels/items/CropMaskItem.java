/*
 * Crop entry shown with the mask list layout and CropMaskViewHolder, otherwise behaving like
 * CropItem. Its only constructor is protected and reads a parcel, so instances come from its
 * CREATOR or from a subclass.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.viewholder.CropMaskViewHolder;

/**
 * PanelItem class to describe a Crop entry in the TransformPanel.
 */
public class CropMaskItem extends CropItem {

  public static final Parcelable.Creator<CropMaskItem> CREATOR = new Parcelable.Creator<CropMaskItem>() {
    @Override
    public CropMaskItem createFromParcel(Parcel source) {
      return new CropMaskItem(source);
    }

    @Override
    public CropMaskItem[] newArray(int size) {
      return new CropMaskItem[size];
    }
  };

  protected CropMaskItem(Parcel in) {
    super(in);
  }

  /**
   * This replaces CropItem's layout even without the annotation, because the signature matches.
   */
  public int getLayoutId() {
    return R.layout.imgly_list_item_crop_mask;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return CropMaskViewHolder.class;
  }

}
