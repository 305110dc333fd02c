/*
 * A selectable frame entry whose id, title and thumbnail are kept by NamedPanelItem, bound by
 * FrameViewHolder. The entry named imgly_frame_none gets a layout of its own, separate from every
 * other frame.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.viewholder.FrameViewHolder;

public class FrameItem extends NamedPanelItem {

  // region CREATOR
  public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
    @Override
    public FrameItem createFromParcel(Parcel source) {
      return new FrameItem(source);
    }

    @Override
    public FrameItem[] newArray(int size) {
      return new FrameItem[size];
    }
  };

  // endregion

  protected FrameItem(Parcel in) {
    super(in);
  }

  public FrameItem(String id, String title, ImageSource thumbnail) {
    super(id, title, thumbnail);
  }

  @Override
  public int getLayoutId() {
    // The constant is the receiver of equals, so a null name gives the plain frame layout instead
    // of throwing.
    return "imgly_frame_none".equals(getName()) ? R.layout.imgly_list_item_none_frame : R.layout.imgly_list_item_frame;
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
    return true;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return FrameViewHolder.class;
  }
}
