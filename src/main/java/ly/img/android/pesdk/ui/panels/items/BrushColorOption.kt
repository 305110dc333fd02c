/*
 * Shows the current brush color as a generated swatch instead of a stored icon. The swatch comes
 * from colorSource, which fills a background drawable and a fill drawable with color on each
 * getBitmap call. setColor changes what the next call draws.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.DrawableIds as BrushDrawables;
import ly.img.android.pesdk.ui.R.string as BrushStrings;
import ly.img.android.pesdk.ui.panels.items.OptionItem3 as LabeledOptionItem;
import ly.img.android.pesdk.utils.ColorFillSource;

class BrushColorOption : LabeledOptionItem {
  private val colorSource: ColorFillSource = ColorFillSource(
      ImageSource.create(BrushDrawables.imgly_icon_option_selected_brush_color_bg),
      ImageSource.create(BrushDrawables.imgly_icon_option_selected_brush_color_fill)
  )

  private var color: Int =  0

  constructor(optionId: Int, color: Int) : super(optionId, BrushStrings.pesdk_brush_button_color) {
    this.color = color
  }

  override fun isSelectable(): Boolean = false

  override fun getPreviewBitmap(): Bitmap = getBitmap(1)

  /**
   * requestedSize is ignored, so the preview and every requested size get the same colored bitmap.
   */
  override fun getBitmap(requestedSize: Int): Bitmap {
    return colorSource.getColoredBitmap(color)
  }

  override fun hasImage() = false

  fun setColor(color: Int) {
    this.color = color
  }

  // PARCEL
  // ---------------------------------------------------------------------------------------------

  constructor(parcel: Parcel) : super(parcel) {
    // Only color is parcelled. colorSource is rebuilt by its property initializer, which also runs
    // for this constructor.
    color = parcel.readInt()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(color)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BrushColorOption> =
        object : Parcelable.Creator<BrushColorOption> {
          override fun createFromParcel(source: Parcel): BrushColorOption =
              ly.img.android.pesdk.ui.panels.items.BrushColorOption(source)
          override fun newArray(size: Int): Array<BrushColorOption?> = arrayOfNulls(size)
        }
  }
}
