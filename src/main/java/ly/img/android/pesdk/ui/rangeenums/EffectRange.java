package ly.img.android.pesdk.ui.rangeenums;

/**
 * Value ranges of effect options.
 */
@SuppressWarnings("unused")
public enum EffectRange{
  /** Value will be between 0 and 0 */
  NONE(0,0),
  /** Value will be between 0.05 and 0.3 */
  WIDTH(.05f,.3f),
  /** Value will be between 0 and 1 */
  OPACITY(0f,1f);

  public final float minValue;
  public final float maxValue;

  /**
   * The bounds are fixed per constant; NONE pins the value to exactly 0.
   */
  EffectRange(float minValue, float maxValue) {

    this.minValue = minValue;
    this.maxValue = maxValue;
  }
}
