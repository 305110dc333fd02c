/*
 * Holds twelve float color adjustments for an image, each kept in its own setting entry that has a
 * default value and a pair of change event names. Each getter and setter hands its entry the
 * matching Kotlin property reference from PROPERTIES. The index used in an accessor must therefore
 * match the position at which that property was placed in the static block. Setters box the float
 * and pass it to the entry, and getters convert whatever Number comes back. resetAdjustments
 * writes every default back through the setters, and a Parcelable creator rebuilds instances from
 * a Parcel.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class ColorAdjustmentSettings extends ImglySettings {

    /**
     * Kotlin property references for the twelve adjustments, in the fixed order gamma, blacks,
     * whites, shadow, clarity, exposure, contrast, highlight, sharpness, saturation, brightness,
     * temperature. Accessors index into this array by that order, so temperature is index 11.
     */
    static final KProperty[] PROPERTIES;

    static {

        // Each reference names the owning Kotlin class, the property name and the JVM getter
        // signature, where ()F means a no-argument method returning float. Every reference is
        // passed through Reflection.mutableProperty1 before it is stored in the array.
        MutablePropertyReference1Impl gammaProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "gamma", "getGamma()F");
        Reflection.mutableProperty1(gammaProperty);
        MutablePropertyReference1Impl blacksProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "blacks", "getBlacks()F");
        Reflection.mutableProperty1(blacksProperty);
        MutablePropertyReference1Impl whitesProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "whites", "getWhites()F");
        Reflection.mutableProperty1(whitesProperty);
        MutablePropertyReference1Impl shadowProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "shadow", "getShadow()F");
        Reflection.mutableProperty1(shadowProperty);
        MutablePropertyReference1Impl clarityProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "clarity", "getClarity()F");
        Reflection.mutableProperty1(clarityProperty);
        MutablePropertyReference1Impl exposureProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "exposure", "getExposure()F");
        Reflection.mutableProperty1(exposureProperty);
        MutablePropertyReference1Impl contrastProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "contrast", "getContrast()F");
        Reflection.mutableProperty1(contrastProperty);
        MutablePropertyReference1Impl highlightProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "highlight", "getHighlight()F");
        Reflection.mutableProperty1(highlightProperty);
        MutablePropertyReference1Impl sharpnessProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "sharpness", "getSharpness()F");
        Reflection.mutableProperty1(sharpnessProperty);
        MutablePropertyReference1Impl saturationProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "saturation", "getSaturation()F");
        Reflection.mutableProperty1(saturationProperty);
        MutablePropertyReference1Impl brightnessProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "brightness", "getBrightness()F");
        Reflection.mutableProperty1(brightnessProperty);
        MutablePropertyReference1Impl temperatureProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColorAdjustmentSettings.class), "temperature", "getTemperature()F");
        Reflection.mutableProperty1(temperatureProperty);
        // Array position is the contract with the accessors below. Reordering or inserting here
        // without updating every PROPERTIES[n] would make an accessor hand the wrong property to
        // its entry.
        PROPERTIES = new KProperty[]{gammaProperty, blacksProperty, whitesProperty, shadowProperty, clarityProperty, exposureProperty, contrastProperty, highlightProperty, sharpnessProperty, saturationProperty, brightnessProperty, temperatureProperty
        };

    }

    /**
     * Gamma is the only adjustment whose default is 1.0; all the others start at 0.0. Each entry
     * is built with its default, Float as the value type, the PRIMITIVE revert strategy, a true
     * flag, and two event names: one specific to the adjustment and the shared
     * ColorAdjustmentSettings.PREVIEW_DIRTY.
     */
    private final ImglySettings.SettingEntry gammaSetting = new SettingDelegate(1.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry blacksSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry whitesSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry shadowSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry claritySetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry exposureSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry contrastSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry highlightSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry sharpnessSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry saturationSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry brightnessSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    private final ImglySettings.SettingEntry temperatureSetting = new SettingDelegate(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY");
    /**
     * Parcelable factory that Android uses to restore instances; createFromParcel goes through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ColorAdjustmentSettings> CREATOR = new Parcelable.Creator<ColorAdjustmentSettings>() {
        @Override
        public ColorAdjustmentSettings[] newArray(int size) {
            return new ColorAdjustmentSettings[size];
        }

        @Override
        public ColorAdjustmentSettings createFromParcel(Parcel source) {
            return new ColorAdjustmentSettings(source);
        }
    };

    /**
     * Editing is allowed only when hasFeature reports the ADJUSTMENTS tool.
     */
    @Override
    protected final boolean isEditable() {
        return this.hasFeature(ToolType.ADJUSTMENTS);
    }

    /**
     * Restores from a Parcel by handing it to the ImglySettings constructor, while the setting
     * fields are still created by their own initializers.
     */
    protected ColorAdjustmentSettings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Writes each adjustment's construction default back through its setter, so every reset goes
     * through the same setValue path as any other change. These values must stay equal to the
     * defaults given to the entries above, with gamma at 1.0 and the rest at 0.0.
     */
    public final void resetAdjustments() {
        this.setGamma(1.0F);
        this.setBlacks(0.0F);
        this.setWhites(0.0F);
        this.setShadow(0.0F);
        this.setClarity(0.0F);
        this.setExposure(0.0F);
        this.setContrast(0.0F);
        this.setHighlight(0.0F);
        this.setSharpness(0.0F);
        this.setSaturation(0.0F);
        this.setBrightness(0.0F);
        this.setTemperature(0.0F);
    }

    /**
     * Leaves every adjustment at the default given to its entry, so getGamma returns 1.0 and
     * getBlacks returns 0.0 until a setter runs.
     */
    public ColorAdjustmentSettings() {
    }

    /**
     * Reads the blacks entry with property index 1. The value is treated as a Number and converted
     * with floatValue, so it does not have to be a Float.
     */
    public final float getBlacks() {
        return ((Number) this.blacksSetting.getValue(this, PROPERTIES[1])).floatValue();
    }

    public final float getBrightness() {
        return ((Number) this.brightnessSetting.getValue(this, PROPERTIES[10])).floatValue();
    }

    public final float getClarity() {
        return ((Number) this.claritySetting.getValue(this, PROPERTIES[4])).floatValue();
    }

    public final float getContrast() {
        return ((Number) this.contrastSetting.getValue(this, PROPERTIES[6])).floatValue();
    }

    public final float getExposure() {
        return ((Number) this.exposureSetting.getValue(this, PROPERTIES[5])).floatValue();
    }

    /**
     * Gamma uses index 0, the first reference built in the static block.
     */
    public final float getGamma() {
        return ((Number) this.gammaSetting.getValue(this, PROPERTIES[0])).floatValue();
    }

    public final float getHighlight() {
        return ((Number) this.highlightSetting.getValue(this, PROPERTIES[7])).floatValue();
    }

    public final float getSaturation() {
        return ((Number) this.saturationSetting.getValue(this, PROPERTIES[9])).floatValue();
    }

    public final float getShadow() {
        return ((Number) this.shadowSetting.getValue(this, PROPERTIES[3])).floatValue();
    }

    public final float getSharpness() {
        return ((Number) this.sharpnessSetting.getValue(this, PROPERTIES[8])).floatValue();
    }

    /**
     * Temperature uses index 11, the last slot of PROPERTIES.
     */
    public final float getTemperature() {
        return ((Number) this.temperatureSetting.getValue(this, PROPERTIES[11])).floatValue();
    }

    public final float getWhites() {
        return ((Number) this.whitesSetting.getValue(this, PROPERTIES[2])).floatValue();
    }

    /**
     * Boxes the float and stores it in the blacks entry under property index 1, which must be the
     * same index that getBlacks uses.
     */
    public final void setBlacks(float value) {
        this.blacksSetting.setValue(this, PROPERTIES[1], value);
    }

    public final void setBrightness(float value) {
        this.brightnessSetting.setValue(this, PROPERTIES[10], value);
    }

    public final void setClarity(float value) {
        this.claritySetting.setValue(this, PROPERTIES[4], value);
    }

    public final void setContrast(float value) {
        this.contrastSetting.setValue(this, PROPERTIES[6], value);
    }

    public final void setExposure(float value) {
        this.exposureSetting.setValue(this, PROPERTIES[5], value);
    }

    /**
     * Setting gamma back to 1.0, not 0.0, restores its default.
     */
    public final void setGamma(float value) {
        this.gammaSetting.setValue(this, PROPERTIES[0], value);
    }

    public final void setHighlight(float value) {
        this.highlightSetting.setValue(this, PROPERTIES[7], value);
    }

    public final void setSaturation(float value) {
        this.saturationSetting.setValue(this, PROPERTIES[9], value);
    }

    public final void setShadow(float value) {
        this.shadowSetting.setValue(this, PROPERTIES[3], value);
    }

    public final void setSharpness(float value) {
        this.sharpnessSetting.setValue(this, PROPERTIES[8], value);
    }

    public final void setTemperature(float value) {
        // Uses index 11 like getTemperature; a mismatch between a setter and its getter would pair
        // one entry with two different properties.
        this.temperatureSetting.setValue(this, PROPERTIES[11], value);
    }

    public final void setWhites(float value) {
        this.whitesSetting.setValue(this, PROPERTIES[2], value);
    }

}
