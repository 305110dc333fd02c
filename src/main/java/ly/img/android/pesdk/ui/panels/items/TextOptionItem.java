/*
 * Text tool option button described by a single integer, which serves both as the focus mode and
 * as the key for its title and icon. The constructor maps the integer through two switch tables
 * and passes all three values to OptionItem3. getBitmap returns the preview bitmap, so the state
 * has no effect. AlignmentItem and TextColorItem extend this class and replace its bitmap and its
 * image flag.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.resources.ResourceIds;

public class TextOptionItem extends OptionItem3 {

  public static final Parcelable.Creator<TextOptionItem> CREATOR = new Parcelable.Creator<TextOptionItem>() {
    @Override
    public TextOptionItem createFromParcel(Parcel source) {
      return new TextOptionItem(source);
    }

    @Override
    public TextOptionItem[] newArray(int size) {
      return new TextOptionItem[size];
    }
  };

  public TextOptionItem(int resourceId) {
    // The same resourceId is passed as the first argument and used for both lookups. Ids outside 0
    // to 12 throw from the title table before the icon is looked up.
    super(resourceId, getButtonTitleRes(resourceId), ImageSource.create(getIconRes(resourceId)));
  }

  // Title string resource for the given focus mode.
  public static int getButtonTitleRes(int resourceId) {
    // This is public so TextQuickOptionItem can reuse these titles for the same modes; for
    // example, 9 gives the delete title in both classes.
    switch (resourceId) {
      case 0:
        return ResourceIds.pesdk_text_button_add;
      case 1:
        return ResourceIds.pesdk_text_button_edit;
      case 2:
        return ResourceIds.pesdk_text_button_font;
      case 3:
        return ResourceIds.pesdk_text_button_color;
      case 4:
        return ResourceIds.pesdk_text_button_backgroundColor;
      case 5:
        return ResourceIds.pesdk_text_button_alignment;
      case 6:
        return ResourceIds.pesdk_text_button_flipH;
      case 7:
        return ResourceIds.pesdk_text_button_flipV;
      case 8:
        return ResourceIds.pesdk_text_button_bringToFront;
      case 9:
        return ResourceIds.pesdk_text_button_delete;
      case 10:
        return ResourceIds.pesdk_text_button_straighten;
      case 11:
        return ResourceIds.pesdk_common_button_undo;
      case 12:
        return ResourceIds.pesdk_common_button_redo;
      default:
        throw new RuntimeException();
    }
  }

  // Icon drawable resource for the given focus mode, 0 if it has none.
  private static int getIconRes(int focusMode) {
    switch (focusMode) {
      case 6:
        return DrawableIds.imgly_icon_option_flip_horizontal;
      case 7:
        return DrawableIds.imgly_icon_option_flip_vertical;
      case 9:
        return DrawableIds.imgly_icon_delete;
      case 8:
        return DrawableIds.imgly_icon_option_bring_to_front;
      case 2:
        return DrawableIds.imgly_icon_font;
    }
    // Modes 0, 1, 3, 4, 5, 10, 11 and 12 have no icon here and get 0, which is still passed to
    // ImageSource.create.
    return 0;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_option;
  }

  @Override
  public Bitmap getBitmap(int state) {
    return getPreviewBitmap();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public boolean isSelectable() {
    // Not selectable, and AlignmentItem and TextColorItem inherit this.
    return false;
  }

  protected TextOptionItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasImage() {
    return true;
  }
}
