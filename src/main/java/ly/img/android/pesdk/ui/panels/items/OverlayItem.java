/*
 * A selectable overlay entry whose id, title and thumbnail are stored by NamedPanelItem, bound by
 * OverlayViewHolder. Only the none entry can get a different layout.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public class OverlayItem extends NamedPanelItem {
  public static final Creator<OverlayItem> CREATOR = new Creator<OverlayItem>() {
    @Override
    public OverlayItem createFromParcel(Parcel source) {
      return new OverlayItem(source);
    }

    @Override
    public OverlayItem[] newArray(int size) {
      return new OverlayItem[size];
    }
  };

  protected OverlayItem(Parcel in) {
    super(in);
  }

  public OverlayItem(String id, String title, ImageSource thumbnail) {
    super(id, title, thumbnail);
  }

  @Override
  public int getLayoutId() {
    // The thumbnail layout is chosen only when the name is imgly_overlay_none and
    // OverlayViewHolder.SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM is true; otherwise the plain
    // overlay layout is used. The name is the receiver of equals, so it must be non-null here.
    return name.equals("imgly_overlay_none") && OverlayViewHolder.SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM ?
        R.layout.imgly_list_item_overlay_thumbnail :
        R.layout.imgly_list_item_overlay;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return OverlayViewHolder.class;
  }
}
