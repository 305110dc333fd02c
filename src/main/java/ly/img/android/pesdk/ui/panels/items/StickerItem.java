/*
 * A sticker entry whose name, description and thumbnail are stored by NamedPanelItem, shown with
 * the sticker layout. It is not selectable and adds no parcel fields.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;

public class StickerItem extends NamedPanelItem {
  public static final Parcelable.Creator<StickerItem> CREATOR = new Parcelable.Creator<StickerItem>() {
    @Override
    public StickerItem createFromParcel(Parcel source) {
      return new StickerItem(source);
    }

    @Override
    public StickerItem[] newArray(int size) {
      return new StickerItem[size];
    }
  };

  protected StickerItem(Parcel in) {
    super(in);
  }

  public StickerItem(String name, String description, ImageSource thumbnailPath) {
    super(name, description, thumbnailPath);
  }

  /**
   * The asset identifier becomes the name, the description is empty, and the sticker source serves
   * as the thumbnail.
   */
  public static StickerItem fromModel(ImageStickerAsset model) {
    return new StickerItem(model.getIdentifier(), "", model.getStickerSource());
  }

  @Override
  public int getLayoutId() {
    return StickerLayouts.imgly_list_item_sticker;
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
  public boolean isSelectable() {
    return false;
  }
}
