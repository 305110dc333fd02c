/*
 * A selectable focus option built from an integer focus mode in the range 0 to 4. The mode picks
 * the title string, the icon drawable and, through getFocusSettings, the FocusSettings.FocusMode,
 * so the three switches must stay in step: mode 1, for example, yields the radial title, the
 * radial icon and RADIAL. Any other mode throws, already in the constructor. The mode itself is
 * parcelled by OptionItem3.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public class FocusItem extends OptionItem3 {
  public static final Creator<FocusItem> CREATOR = new Creator<FocusItem>() {
    @Override
    public FocusItem createFromParcel(Parcel source) {
      return new FocusItem(source);
    }

    @Override
    public FocusItem[] newArray(int size) {
      return new FocusItem[size];
    }
  };

  /**
   * Both resource lookups run before super, so an unsupported mode fails here with a
   * RuntimeException and no item is built.
   */
  public FocusItem(int focusMode) {
    super(focusMode, getFocusTitleRes(focusMode), ImageSource.create(getFocusIconRes(focusMode)));
  }

  protected FocusItem(Parcel in) {
    super(in);
  }

  static int getFocusTitleRes(int focusMode) {
    switch (focusMode) {
      case 0:
        return R.string.pesdk_focus_title_disabled;
      case 1:
        return R.string.pesdk_focus_button_radial;
      case 2:
        return R.string.pesdk_focus_button_mirrored;
      case 3:
        return R.string.pesdk_focus_button_linear;
      case 4:
        return R.string.pesdk_focus_button_gaussian;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
  }

  public static int getFocusIconRes(int focusMode) {
    switch (focusMode) {
      case 0:
        return R.drawable.imgly_icon_option_focus_none;
      case 1:
        return R.drawable.imgly_icon_option_focus_radial;
      case 2:
        return R.drawable.imgly_icon_option_focus_mirrored;
      case 3:
        return R.drawable.imgly_icon_option_focus_linear;
      case 4:
        return R.drawable.imgly_icon_option_focus_gaussian;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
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
  public boolean isSelectable() {
    return true;
  }

  @Override
  public boolean hasImage() {
    return true;
  }

  /**
   * Reads the mode stored in OptionItem3, so an item restored from a Parcel maps the same way; 0
   * maps to NO_FOCUS.
   */
  public FocusSettings.FocusMode getFocusSettings() {
    switch (getFocusMode()) {
      case 0:
        return FocusSettings.FocusMode.NO_FOCUS;
      case 1:
        return FocusSettings.FocusMode.RADIAL;
      case 2:
        return FocusSettings.FocusMode.MIRRORED;
      case 3:
        return FocusSettings.FocusMode.LINEAR;
      case 4:
        return FocusSettings.FocusMode.GAUSSIAN;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
  }
}
