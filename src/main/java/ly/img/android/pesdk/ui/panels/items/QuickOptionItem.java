/*
 * Quick option button for the text design tool, built from a focus mode alone. The constructor
 * looks up a title and an icon for the mode and passes them, together with the mode, to
 * QuickOptionItem2. The item uses the quick option layout from the text design resources. It adds
 * no state, so parcelling is left to the base item.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.pesdk.ui.text_design.LayoutIds;
import ly.img.android.pesdk.ui.text_design.R;

public class QuickOptionItem extends QuickOptionItem2 {

  public static final Parcelable.Creator<QuickOptionItem> CREATOR = new Parcelable.Creator<QuickOptionItem>() {
    @Override
    public QuickOptionItem createFromParcel(Parcel source) {
      return new QuickOptionItem(source);
    }

    @Override
    public QuickOptionItem[] newArray(int size) {
      return new QuickOptionItem[size];
    }
  };


  public QuickOptionItem(int focusMode) {
    // The title lookup is evaluated first and throws for any mode outside 0 to 5, so such a mode
    // fails before any icon is chosen.
    super(focusMode, getButtonTitleRes(focusMode), ImageSource.create(getIconRes(focusMode)));
  }

  // Title string resource for the given focus mode.
  static int getButtonTitleRes(int focusMode) {
    switch (focusMode) {
      case 0:
        return R.string.pesdk_textDesign_button_invert;
      case 1:
        return R.string.pesdk_textDesign_button_bringToFront;
      case 2:
        return R.string.pesdk_textDesign_button_delete;
      case 3:
        return R.string.pesdk_common_button_undo;
      case 4:
        return R.string.pesdk_common_button_redo;
      case 5:
        return R.string.pesdk_textDesign_button_add;
      default:
        throw new RuntimeException();
    }
  }

  // Icon drawable resource for the given focus mode.
  static protected int getIconRes(int focusMode) {
    switch (focusMode) {
      case 0:
        return DrawableIds.imgly_icon_option_text_design_inverted_disabled;
      case 5:
        return DrawableIds.imgly_icon_add;
      case 2:
        return DrawableIds.imgly_icon_delete;
      // Modes without their own icon fall back to this one, so modes 1, 3 and 4 all show the
      // bring-to-front icon. For example, mode 3 pairs the undo title with this icon.
      default:
        return DrawableIds.imgly_icon_to_front;
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_quick_option;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected QuickOptionItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
