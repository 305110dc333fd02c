/*
 * Toggle-style option whose icon follows an inverted flag. getCurrentIcon picks enabledIcon when
 * the flag is set and disabledIcon otherwise, and getBitmap returns that icon's bitmap at the
 * icon's own size. setInverted only stores the flag, so the change shows on the next bitmap
 * request.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.DrawableIds;

public class InvertibleIconOption extends QuickOptionItem {

  private ImageSource enabledIcon = ImageSource.create(DrawableIds.imgly_icon_option_text_design_inverted_enabled);

  private ImageSource disabledIcon = ImageSource.create(DrawableIds.imgly_icon_option_text_design_inverted_disabled);

  /**
   * Not written to the parcel, so a restored item always starts non-inverted.
   */
  private boolean inverted = false;

  public InvertibleIconOption(int optionId) {
    super(optionId);
  }

  // Drawable
  // ---------------------------------------------------------------------------------------------

  @Override
  public Bitmap getPreviewBitmap() {
    return getBitmap(0);
  }

  @Override
  public Bitmap getBitmap(int requestedSize) {
    return getCurrentIcon().getBitmap();
  }

  public ImageSource getCurrentIcon() {
    return inverted ? enabledIcon : disabledIcon;
  }

  @Override
  public boolean hasImage() {
    // Returns false even though getBitmap still supplies a bitmap from the current icon.
    return false;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  // PARCEL
  // ---------------------------------------------------------------------------------------------

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Adds nothing to the parcel beyond the QuickOptionItem fields. Both icons come back from
    // their field initializers.
    super.writeToParcel(dest, flags);
  }

  protected InvertibleIconOption(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<InvertibleIconOption> CREATOR
      = new Creator<InvertibleIconOption>() {

    @Override
    public InvertibleIconOption createFromParcel(Parcel in) {
      return new InvertibleIconOption(in);
    }

    @Override
    public InvertibleIconOption[] newArray(int size) {
      return new InvertibleIconOption[size];
    }
  };
}
