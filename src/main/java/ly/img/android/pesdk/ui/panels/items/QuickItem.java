/*
 * An OptionItem3 shown with the quick option layout. It adds no fields, so its parcel matches
 * OptionItem3's, and it stays selectable with DefaultViewHolder.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public final class QuickItem extends OptionItem3 {
  /**
   * Raw Creator type; newArray still returns a QuickItem array.
   */
  public static final Creator<QuickItem> CREATOR = new Creator() {
    @Override
    public QuickItem createFromParcel(Parcel source) {
      return new QuickItem(source);
    }

    @Override
    public Object[] newArray(int size) {
      return new QuickItem[size];
    }
  };

  public QuickItem(int focusMode, int titleRes, ImageSource icon) {
    super(focusMode, titleRes, icon);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_quick_option;
  }


  protected QuickItem(Parcel in) {
    super(in);
  }
}
