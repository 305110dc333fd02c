/*
 * An option item with the plain option layout that always reports an image and adds no parcel
 * fields beyond those of OptionItem3.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public class SimpleOptionItem extends OptionItem3 {
  public static final Parcelable.Creator<SimpleOptionItem> CREATOR = new Parcelable.Creator<SimpleOptionItem>() {
    @Override
    public SimpleOptionItem createFromParcel(Parcel source) {
      return new SimpleOptionItem(source);
    }

    @Override
    public SimpleOptionItem[] newArray(int size) {
      return new SimpleOptionItem[size];
    }
  };

  public SimpleOptionItem(int focusMode, int title, ImageSource source) {
    super(focusMode, title, source);
  }

  protected SimpleOptionItem(Parcel in) {
    super(in);
  }


  /**
   * Only focus modes 4 and 3 are selectable; with mode 1, for instance, the item can be shown but
   * not selected.
   */
  @Override
  public boolean isSelectable() {
    return focusMode == 4 || focusMode == 3;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_option;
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
  public boolean hasImage() {
    return true;
  }
}
