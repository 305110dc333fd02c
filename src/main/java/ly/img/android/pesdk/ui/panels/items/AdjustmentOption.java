/*
 * Describes one adjustment entry in an option list. It keeps OptionItem3's id, title and icon,
 * renders with the shared option row layout and is always selectable. Parcelling adds no fields,
 * so it writes and reads exactly what OptionItem3 does.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public class AdjustmentOption extends OptionItem3 {

  public AdjustmentOption(int optionType, int titleRes, ImageSource icon) {
    super(optionType, titleRes, icon);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_option;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  // PARCELABLE
  // ---------------------------------------------------------------------------------------------

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected AdjustmentOption(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Lets Android rebuild the item from a parcel through the protected parcel constructor.
   */
  public static final Creator<AdjustmentOption> CREATOR = new Creator<AdjustmentOption>() {
    @Override
    public AdjustmentOption createFromParcel(Parcel in) {
      return new AdjustmentOption(in);
    }

    @Override
    public AdjustmentOption[] newArray(int size) {
      return new AdjustmentOption[size];
    }
  };
}
