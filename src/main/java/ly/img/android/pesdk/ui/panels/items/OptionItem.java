/*
 * Builds a sticker option from a numeric id alone. The constructor looks up a title string and an
 * icon drawable for that id through the two static switch tables and hands both to OptionItem3. An
 * id must appear in both tables, so only 1 to 7 and 10 to 14 construct; 0, 8 and 9 have titles but
 * make getIconRes throw. hasImage always reports an icon, and parcelling adds nothing beyond
 * OptionItem3.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerDrawables;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.sticker.StickerStrings;

public class OptionItem extends OptionItem3 {

  public OptionItem(int optionId) {
    super(optionId, getTitleRes(optionId), ImageSource.create(getIconRes(optionId)));
  }

  @Override
  public boolean hasImage() {
    return true;
  }

  // STATIC
  // ---------------------------------------------------------------------------------------------
  public static int getTitleRes(int id) {
    // Throws RuntimeException naming the id for anything outside 0 to 14. Ids 1 and 2 share the
    // color title.
    switch (id) {
      case 0:
        return StickerStrings.pesdk_sticker_button_add;
      case 1:
        return StickerStrings.pesdk_sticker_button_color;
      case 2:
        return StickerStrings.pesdk_sticker_button_color;
      case 3:
        return StickerStrings.pesdk_sticker_button_flipH;
      case 4:
        return StickerStrings.pesdk_sticker_button_flipV;
      case 5:
        return StickerStrings.pesdk_sticker_button_straighten;
      case 6:
        return StickerStrings.pesdk_sticker_button_bringToFront;
      case 7:
        return StickerStrings.pesdk_sticker_button_delete;
      case 8:
        return StickerStrings.pesdk_common_button_redo;
      case 9:
        return StickerStrings.pesdk_common_button_undo;
      case 10:
        return StickerStrings.pesdk_sticker_button_contrast;
      case 11:
        return StickerStrings.pesdk_sticker_button_saturation;
      case 12:
        return StickerStrings.pesdk_sticker_button_brightness;
      case 13:
        return StickerStrings.pesdk_sticker_button_opacity;
      case 14:
        return StickerStrings.pesdk_sticker_button_replace;
      default:
        throw new RuntimeException("Option not supported id:" + id);
    }
  }

  public static int getIconRes(int id) {
    // Ids 1 and 2 share one color background. For example, getIconRes(8) reaches default and
    // throws, so new OptionItem(8) fails even though getTitleRes(8) returns the redo string.
    switch (id) {
      case 1:
      case 2:
        return StickerDrawables.imgly_icon_default_color_bg;
      case 3:
        return StickerDrawables.imgly_icon_option_flip_horizontal;
      case 4:
        return StickerDrawables.imgly_icon_option_flip_vertical;
      case 5:
        return StickerDrawables.imgly_icon_straighten;
      case 6:
        return StickerDrawables.imgly_icon_to_front;
      case 7:
        return StickerDrawables.imgly_icon_delete;
      case 10:
        return StickerDrawables.imgly_icon_option_sticker_contrast;
      case 11:
        return StickerDrawables.imgly_icon_option_sticker_saturation;
      case 12:
        return StickerDrawables.imgly_icon_option_sticker_brightness;
      case 13:
        return StickerDrawables.imgly_icon_option_opacity;
      case 14:
        return StickerDrawables.imgly_icon_replace;
      default:
        throw new RuntimeException("Option not supported");
    }
  }

  @Override
  public boolean isSelectable() {
    // Only focusMode values 10 to 13 make the item selectable; these are the same numbers the
    // title table maps to contrast, saturation, brightness and opacity. Every other value,
    // including 1 to 7 and 14, returns false.
    switch (focusMode) {
      case 12:
      case 10:
      case 11:
      case 13:
        return true;
    }
    return false;
  }

  @Override
  public int getLayoutId() {
    return StickerLayouts.imgly_list_item_option;
  }

  // PARCELABLE
  // ---------------------------------------------------------------------------------------------
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected OptionItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android uses this to rebuild an OptionItem from a parcel. The parcel constructor runs none of
   * the id-based title or icon lookups.
   */
  public static final Creator<OptionItem> CREATOR
      = new Creator<OptionItem>() {

    @Override
    public OptionItem createFromParcel(Parcel in) {
      return new OptionItem(in);
    }

    @Override
    public OptionItem[] newArray(int size) {
      return new OptionItem[size];
    }
  };
}
