/*
 * Quick option button for the text tool, built from a focus mode. It takes its title from
 * TextOptionItem's title table and its icon from its own table, then passes both with the mode to
 * OptionItem3. It uses the quick option layout and has no state of its own.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public class TextQuickOptionItem extends OptionItem3 {
  public static final Parcelable.Creator<TextQuickOptionItem> CREATOR = new Parcelable.Creator<TextQuickOptionItem>() {
    @Override
    public TextQuickOptionItem createFromParcel(Parcel source) {
      return new TextQuickOptionItem(source);
    }

    @Override
    public TextQuickOptionItem[] newArray(int size) {
      return new TextQuickOptionItem[size];
    }
  };

  public TextQuickOptionItem(int focusMode) {
    // Modes outside 0 to 12 throw from the title lookup before any icon is chosen.
    super(focusMode, TextOptionItem.getButtonTitleRes(focusMode), ImageSource.create(getIconRes(focusMode)));
  }

  // Icon drawable resource for the given focus mode.
  static protected int getIconRes(int focusMode) {
    switch (focusMode) {
      case 0:
        return DrawableIds.imgly_icon_add;
      case 1:
        return DrawableIds.imgly_icon_edit;
      case 6:
        return DrawableIds.imgly_icon_horizontal_flip;
      case 7:
        return DrawableIds.imgly_icon_vertical_flip;
      case 9:
        return DrawableIds.imgly_icon_delete;
      case 10:
        return DrawableIds.imgly_icon_straighten;
    }
    // Every mode not listed falls back here, which covers modes 2, 3, 4, 5, 8, 11 and 12. For
    // example, mode 11 pairs the undo title with the bring-to-front icon.
    return DrawableIds.imgly_icon_to_front;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_quick_option;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected TextQuickOptionItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
