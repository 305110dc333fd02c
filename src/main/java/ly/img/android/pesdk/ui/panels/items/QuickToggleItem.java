/*
 * A QuickOptionItem2 with an empty name, an icon from a drawable id and a given enabled flag. It
 * keeps the quick option layout, the one-byte parcel flag and non-selectability.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

public class QuickToggleItem extends QuickOptionItem2 {

  public static final Creator<QuickToggleItem> CREATOR = new Creator() {
    @Override
    public QuickToggleItem createFromParcel(Parcel source) {
      return new QuickToggleItem(source);
    }

    @Override
    public Object[] newArray(int size) {
      return new QuickToggleItem[size];
    }
  };

  protected QuickToggleItem(Parcel in) {
    super(in);
  }

  /**
   * Also stores the flag through setItemEnabled after super has set it.
   */
  public QuickToggleItem(int focusMode, int drawable, boolean enabled) {
    super(focusMode, drawable, enabled);
    setItemEnabled(enabled);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
