package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * Settings for the image filter. It has the Filter and the Intensity. Use
 * {@link #setFilter(FilterAsset)} to change the filter and {@link #setFilterIntensity(float)} to
 * change the intensity of the filter with a parameter across 0-1.
 */
public class FilterSettings extends ImglySettings {

  /**
   * Defaults to EMPTY_FILTER. Changes are announced under "FilterSettings.FILTER".
   */
  private final SettingEntry filterProperty =
      new SettingDelegate<>(FilterAsset.EMPTY_FILTER, FilterAsset.class, RevertStrategy.PRIMITIVE,
          true, new String[]{"FilterSettings.FILTER"});

  /**
   * The default intensity of 1 is full strength. setFilterIntensity keeps written values between 0
   * and 1.
   */
  private final SettingEntry intensityProperty =
      new SettingDelegate<>(1f, Float.class, RevertStrategy.PRIMITIVE, true,
          new String[]{"FilterSettings.INTENSITY"});

  /**
   * Property handles in a fixed order: index 0 is the filter and index 1 is the intensity. The
   * read and write helpers use these indices, so reordering the array breaks them.
   */
  static final KProperty[] delegates;

  static {
    MutablePropertyReference1Impl filterValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterSettings.class), "filterValue",
        "getFilterValue()Lly/img/android/pesdk/backend/filter/FilterAsset;");
    Reflection.mutableProperty1(filterValue);
    MutablePropertyReference1Impl filterIntensityValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterSettings.class), "filterIntensityValue",
        "getFilterIntensityValue()F");
    Reflection.mutableProperty1(filterIntensityValue);
    delegates = new KProperty[]{filterValue, filterIntensityValue};
  }

  public static final Parcelable.Creator<FilterSettings> CREATOR = new Parcelable.Creator<FilterSettings>() {
    @Override
    public FilterSettings createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new FilterSettings(source);
    }

    @Override
    public FilterSettings[] newArray(int size) {
      return new FilterSettings[size];
    }
  };

  /**
   * Editing is allowed only while the FILTER tool is enabled.
   */
  @Override protected final boolean isEditable() {
    return hasFeature(ToolType.FILTER);
  }

  public FilterSettings() {
  }

  /**
   * Get the Intensity value for the set Filter
   *
   * @return value between 0-1 for the intensity of filter
   */
  public final float getFilterIntensity() {
    return readIntensity();
  }

  /**
   * Get the applied Filter
   *
   * @return the Filter
   */
  public final FilterAsset getFilter() {
    return readFilter();
  }

  /**
   * Change the Filter for this settings state.
   *
   * @param value a {@link FilterAsset} configuration
   * @see FilterAsset#EMPTY_FILTER
   */
  public final void setFilter(FilterAsset value) {
    Intrinsics.checkParameterIsNotNull(value, "value");
    writeFilter(value);
  }

  /**
   * Change intensity of the filter.
   *
   * @param value set the intensity, clamped to 0-1
   */
  public final void setFilterIntensity(float value) {
    // Out-of-range input is clamped. For example, 1.4 is stored as 1 and -0.2 is stored as 0.
    float intensity = MathUtils.clamp(value, 0f, 1f);
    writeIntensity(intensity);
  }

  /**
   * Configure the state to use the given {@link StateHandler}.
   *
   * @param stateHandler the {@link StateHandler} used for this state (not null)
   */
  @Override protected void attachState(StateHandler stateHandler) {
    Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
    super.attachState(stateHandler);
    // Runs after super.attachState, so initialization sees the handler already attached.
    initState();
  }

  protected FilterSettings(Parcel parcel) {
    super(parcel);
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
  }

  private final FilterAsset readFilter() {
    return (FilterAsset) filterProperty.getValue(this, delegates[0]);
  }

  private final float readIntensity() {
    return ((Number) intensityProperty.getValue(this, delegates[1])).floatValue();
  }

  private final void writeIntensity(float f2) {
    intensityProperty.setValue(this, delegates[1], f2);
  }

  private final void writeFilter(FilterAsset filterAsset) {
    filterProperty.setValue(this, delegates[0], filterAsset);
  }
}
