package ly.img.android.pesdk.ui.rangeenums;

@SuppressWarnings("unused")
/**
 * Value ranges of the color adjustment options.
 */
public enum ColorAdjustMode {
  /** No color option. */
  NONE(0,0),
  /** Adjust the images lights vs darks. */
  CONTRAST(-1,1),
  /** Adjust the colors intensity. */
  SATURATION(-1,1),
  /** All black or all white. */
  BRIGHTNESS(-1,1),
  /** Transparency of the image. */
  OPACITY(0f,1f);

  public final float minValue;
  public final float maxValue;

  /**
   * CONTRAST, SATURATION and BRIGHTNESS are centred on 0; NONE allows only 0, and OPACITY runs
   * from 0 to 1.
   */
  ColorAdjustMode(float minValue, float maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
}
