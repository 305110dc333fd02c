/*
 * Panel entry for one crop option in the transform panel, keyed by a string identifier. It selects
 * the crop list layout and CropViewHolder. It can also fill in a missing title from the aspect
 * ratio of the TransformState that its key resolves to in an asset list. Free crop has its own
 * private constructor with a fixed identifier and title.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.config.AssetList;

/**
 * PanelItem class to describe a Crop entry in the TransformPanel.
 */
public class CropItem extends NamedPanelItem {

  public static final Parcelable.Creator<CropItem> CREATOR = new Parcelable.Creator<CropItem>() {
    @Override
    public CropItem createFromParcel(Parcel source) {
      return new CropItem(source);
    }

    @Override
    public CropItem[] newArray(int size) {
      return new CropItem[size];
    }
  };

  /**
   * Create Crop constant for free crop mode.
   */
  private CropItem() {
    // Fixed identifier and title string for the free-crop entry. Because this constructor is
    // private, only code inside this class can create such an item.
    super("imgly_crop_free", R.string.pesdk_transform_button_freeCrop);
  }

  public CropItem(String identifier) {
    super(identifier);
  }

  public CropItem(String identifier, int titleId) {
    super(identifier, titleId);
  }

  public CropItem(String identifier, int titleId, ImageSource thumbnail) {
    super(identifier, titleId, thumbnail);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.imgly_list_item_crop;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return CropViewHolder.class;
  }

  /**
   * Get the title of an item.
   *
   * @param assets The {@link AssetList} used to resolve the item's {@link TransformState}
   * @return The title
   */
  public String getTitle(AssetList<TransformState> assets) {
    String title = getTitle();
    // A title is computed only when none is set. A title set earlier, including one computed by a
    // previous call, skips the lookup.
    if (title == null) {
      TransformState crop = resolve(assets);
      if (crop != null) {
        // For example, a state with aspect width 16 and height 9 gives the title "16 : 9". If
        // resolve returns null, no title is set, and the value read back below comes from the base
        // class as it stands.
        setTitle(crop.getAspectWidth() + " : " + crop.getAspectHeight());
      }
    }
    return super.getTitle();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected CropItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
