/*
 * Stores a focus layer's mode, center point, angle, inner and outer radius and intensity as
 * delegated settings. Each value is read and written through its SettingEntry, paired with the
 * KProperty at the matching index of the static delegates array. configureFocus writes position,
 * angle and both radii together, then dispatches the position and gradient-radius events once. The
 * radius getters clamp the stored values when they are read, not when they are written.
 * createRenderer builds the FocusLayer that draws the effect from the attached StateHandler, so a
 * handler must be attached before rendering.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.focus.FocusLayer;

/**
 * Settings for the {@link FocusLayer}.
 */

public class FocusSettings extends LayerListSettings.LayerSettings {

  /**
   * Modes the layer can take; NO_FOCUS is the default held by modeProperty.
   */
  public enum FocusMode {
    NO_FOCUS,
    RADIAL,
    MIRRORED,
    LINEAR,
    GAUSSIAN
  }

  /**
   * A new instance starts with angle 0, center (0.5, 0.5), inner radius 0.25, outer radius 0.5,
   * intensity 0.5 and mode NO_FOCUS. The five geometry entries pass an empty event-name array
   * while intensity and mode name their own events; position and radius changes are announced by
   * configureFocus instead.
   */
  private final ImglySettings.SettingEntry focusAngleProperty =
      new ImglySettings.SettingDelegate<>(0.0f, Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);

  private final ImglySettings.SettingEntry focusXProperty =
      new ImglySettings.SettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);

  private final ImglySettings.SettingEntry focusYProperty =
      new ImglySettings.SettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);

  private final ImglySettings.SettingEntry innerRadiusProperty =
      new ImglySettings.SettingDelegate<>(0.25d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);

  private final ImglySettings.SettingEntry outerRadiusProperty =
      new ImglySettings.SettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);


  private final ImglySettings.SettingEntry intensityProperty =
      new ImglySettings.SettingDelegate<>(0.5f, Float.class, RevertStrategy.PRIMITIVE, true,
          new String[]{"FocusSettings.INTENSITY"});

  private final ImglySettings.SettingEntry modeProperty =
      new ImglySettings.SettingDelegate<>(FocusMode.NO_FOCUS, FocusMode.class, RevertStrategy.PRIMITIVE, true,
          new String[]{"FocusSettings.MODE"});

  /**
   * Restores the settings from a parcel through the layer-settings superclass; CREATOR calls this.
   */
  protected FocusSettings(Parcel parcel) {
    super(parcel);
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
  }

  /**
   * Every accessor depends on this index order: 0 angle, 1 x, 2 y, 3 inner radius, 4 outer radius,
   * 5 intensity, 6 mode. Reordering it would make a getter pass another property's KProperty to
   * its entry.
   */
  static final KProperty[] delegates;

  static {
    // Each reference is registered through Reflection.mutableProperty1 and then stored, giving the
    // entries a KProperty to receive in getValue and setValue.
    MutablePropertyReference1Impl focusAngle = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusAngle",
        "getFocusAngle()F");
    Reflection.mutableProperty1(focusAngle);
    MutablePropertyReference1Impl focusX = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusX",
        "getFocusX()D");
    Reflection.mutableProperty1(focusX);
    MutablePropertyReference1Impl focusY = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusY",
        "getFocusY()D");
    Reflection.mutableProperty1(focusY);
    MutablePropertyReference1Impl focusInnerRadiusValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusInnerRadiusValue",
        "getFocusInnerRadiusValue()D");
    Reflection.mutableProperty1(focusInnerRadiusValue);
    MutablePropertyReference1Impl focusOuterRadiusValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusOuterRadiusValue",
        "getFocusOuterRadiusValue()D");
    Reflection.mutableProperty1(focusOuterRadiusValue);
    MutablePropertyReference1Impl intensity = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "intensity",
        "getIntensity()F");
    Reflection.mutableProperty1(intensity);
    MutablePropertyReference1Impl focusMode = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FocusSettings.class), "focusMode",
        "getFocusMode()Lly/img/android/pesdk/backend/model/state/FocusSettings$MODE;");
    Reflection.mutableProperty1(focusMode);
    delegates = new KProperty[]{focusAngle, focusX, focusY, focusInnerRadiusValue,
        focusOuterRadiusValue, intensity, focusMode};
  }

  public static final Parcelable.Creator<FocusSettings> CREATOR = new Parcelable.Creator<FocusSettings>() {
    @Override
    public FocusSettings createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new FocusSettings(source);
    }

    @Override
    public FocusSettings[] newArray(int size) {
      return new FocusSettings[size];
    }
  };

  /**
   * The entries hold boxed values, so each numeric getter casts to Number and unboxes to the
   * primitive type it declares.
   */
  public final float getFocusAngle() {
    return ((Number) focusAngleProperty.getValue(this, delegates[0])).floatValue();
  }

  public final FocusMode getFocusMode() {
    return (FocusMode) modeProperty.getValue(this, delegates[6]);
  }

  public final double getFocusX() {
    return ((Number) focusXProperty.getValue(this, delegates[1])).doubleValue();
  }

  public final double getFocusY() {
    return ((Number) focusYProperty.getValue(this, delegates[2])).doubleValue();
  }

  public final float getIntensity() {
    return ((Number) intensityProperty.getValue(this, delegates[5])).floatValue();
  }

  /**
   * All five values are written before either event fires, so listeners see a matching position
   * and radius pair. The radii are stored exactly as given and are only clamped when read back.
   * Returns this so calls can be chained.
   */
  public final FocusSettings configureFocus(double fx, double fy, float radian, double inner,
      double outer) {
    setFocusX(fx);
    setFocusY(fy);
    writeFocusAngle(radian);

    writeInnerRadius(inner);
    writeOuterRadius(outer);

    // Position first, then gradient radius; the angle change has no event of its own and travels
    // with these two.
    dispatchEvent("FocusSettings.POSITION");
    dispatchEvent("FocusSettings.GRADIENT_RADIUS");
    return this;
  }

  private void setFocusX(double value) {
    focusXProperty.setValue(this, delegates[1], value);
  }

  private void setFocusY(double value) {
    focusYProperty.setValue(this, delegates[2], value);
  }

  private final double readInnerRadius() {
    return ((Number) innerRadiusProperty.getValue(this, delegates[3])).doubleValue();
  }

  private final double readOuterRadius() {
    return ((Number) outerRadiusProperty.getValue(this, delegates[4])).doubleValue();
  }

  private final void writeFocusAngle(float radian) {
    focusAngleProperty.setValue(this, delegates[0], radian);
  }

  public final void setFocusMode(FocusMode value) {
    // Rejects a null mode before it reaches the entry.
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    modeProperty.setValue(this, delegates[6], value);
  }

  /**
   * Lower bound for the inner radius. It is static and not final, so a change affects every
   * instance.
   */
  private static double minFocusRadius = 0.01;

  public final double getInnerRadius() {
    // Clamps the stored value to [0.01, 1.5]: a stored 0.0 reads as 0.01 and a stored 2.0 reads as
    // 1.5.
    return MathUtils.clamp(readInnerRadius(), minFocusRadius, 1.5);
  }

  public final double getOuterRadius() {
    // Keeps the outer radius above the clamped inner radius by intensity/20 and at most 2.5.
    // Example: inner 0.25 and intensity 0.5 give a floor of 0.275, so a stored 0.2 reads as 0.275
    // and a stored 3.0 reads as 2.5.
    return MathUtils.clamp(readOuterRadius(), getInnerRadius() + getIntensity() / 20, 2.5);
  }

  private void writeInnerRadius(double value) {
    innerRadiusProperty.setValue(this, delegates[3], value);
  }

  private void writeOuterRadius(double value) {
    outerRadiusProperty.setValue(this, delegates[4], value);
  }

  /**
   * Without an attached handler, Intrinsics.throwNpe raises a NullPointerException, and the throw
   * after it is never reached.
   */
  @Override protected BaseLayer createRenderer() {
    StateHandler stateHandler = getStateHandler();
    if (stateHandler != null) {
      return new FocusLayer(stateHandler);
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }

  /**
   * Stored without clamping; because getOuterRadius derives its lower bound from intensity,
   * changing it can move the outer radius that is read back.
   */
  public final void setIntensity(float f2) {
    intensityProperty.setValue(this, delegates[5], f2);
  }

  @Override public String getLayerName() {
    return null;
  }

  @Override public Integer getIdentifier() {
    return 0;
  }

  @Override public boolean isInteractive() {
    return true;
  }

  /**
   * The layer is editable only when the handler reports the FOCUS tool feature.
   */
  @Override protected final boolean isEditable() {
    return hasFeature(ToolType.FOCUS);
  }

  public FocusSettings() {
  }

}
