/*
 * A non-selectable entry shown with the sticker upload layout and bound by DefaultViewHolder. Its
 * only constructor reads from a Parcel, so instances come from CREATOR or from code with access to
 * that protected constructor. Its parcel holds just the NamedPanelItem fields.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class StickerUploadItem extends NamedPanelItem {
  public static final Creator<StickerUploadItem> CREATOR = new Creator<StickerUploadItem>() {
    @Override
    public StickerUploadItem createFromParcel(Parcel source) {
      return new StickerUploadItem(source);
    }

    @Override
    public StickerUploadItem[] newArray(int size) {
      return new StickerUploadItem[size];
    }
  };

  protected StickerUploadItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayoutId() {
    return StickerLayouts.imgly_list_item_sticker_upload;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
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
