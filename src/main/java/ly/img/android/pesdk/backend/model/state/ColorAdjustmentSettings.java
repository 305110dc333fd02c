package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import e.a0.g_2;
import e.x.d.o;
import e.x.d.t;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

/**
 * Holds the twelve color adjustment values. Each value lives in a SettingDelegate that reports
 * both its own key and "ColorAdjustmentSettings.PREVIEW_DIRTY" as change events.
 */
public class ColorAdjustmentSettings extends ImglySettings {

    /**
     * Each accessor reads its slot by position: 0 gamma, 1 blacks, 2 whites, 3 shadow, 4 clarity,
     * 5 exposure, 6 contrast, 7 highlight, 8 sharpness, 9 saturation, 10 brightness, 11
     * temperature. If you reorder this array, update every PROPERTIES[n] index below.
     */
    static final g_2[] PROPERTIES;

    static {

        // Each entry pairs a property name with its getter signature. The trailing "F" marks a
        // float return.
        o gammaProperty = new o(t.b(ColorAdjustmentSettings.class), "gamma", "getGamma()F");
        t.c(gammaProperty);
        o blacksProperty = new o(t.b(ColorAdjustmentSettings.class), "blacks", "getBlacks()F");
        t.c(blacksProperty);
        o whitesProperty = new o(t.b(ColorAdjustmentSettings.class), "whites", "getWhites()F");
        t.c(whitesProperty);
        o shadowProperty = new o(t.b(ColorAdjustmentSettings.class), "shadow", "getShadow()F");
        t.c(shadowProperty);
        o clarityProperty = new o(t.b(ColorAdjustmentSettings.class), "clarity", "getClarity()F");
        t.c(clarityProperty);
        o exposureProperty = new o(t.b(ColorAdjustmentSettings.class), "exposure", "getExposure()F");
        t.c(exposureProperty);
        o contrastProperty = new o(t.b(ColorAdjustmentSettings.class), "contrast", "getContrast()F");
        t.c(contrastProperty);
        o highlightProperty = new o(t.b(ColorAdjustmentSettings.class), "highlight", "getHighlight()F");
        t.c(highlightProperty);
        o sharpnessProperty = new o(t.b(ColorAdjustmentSettings.class), "sharpness", "getSharpness()F");
        t.c(sharpnessProperty);
        o saturationProperty = new o(t.b(ColorAdjustmentSettings.class), "saturation", "getSaturation()F");
        t.c(saturationProperty);
        o brightnessProperty = new o(t.b(ColorAdjustmentSettings.class), "brightness", "getBrightness()F");
        t.c(brightnessProperty);
        o temperatureProperty = new o(t.b(ColorAdjustmentSettings.class), "temperature", "getTemperature()F");
        t.c(temperatureProperty);
        // The order here sets the indices used by the getters and setters. Keep the two in step.
        PROPERTIES = new g_2[]{gammaProperty, blacksProperty, whitesProperty, shadowProperty, clarityProperty, exposureProperty, contrastProperty, highlightProperty, sharpnessProperty, saturationProperty, brightnessProperty, temperatureProperty
        };

    }

    /**
     * Gamma defaults to 1.0, while every other adjustment defaults to 0.0. resetAdjustments must
     * use these same defaults.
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
     * The adjustments can only be edited while the ADJUSTMENTS tool feature is available.
     */
    @Override
    protected final boolean isEditable() {
        return this.hasFeature(ToolType.ADJUSTMENTS);
    }

    protected ColorAdjustmentSettings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Puts every value back to its field default: gamma to 1.0, all others to 0.0. It uses one
     * setter call per value, so each reset goes through its delegate.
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

    public ColorAdjustmentSettings() {
    }

    /**
     * The delegate stores a boxed Float. Reading it as a Number unboxes it to a primitive float.
     */
    public final float getBlacks() {
        return ((Number) this.blacksSetting.getDelegateValue(this, PROPERTIES[1])).floatValue();
    }

    public final float getBrightness() {
        return ((Number) this.brightnessSetting.getDelegateValue(this, PROPERTIES[10])).floatValue();
    }

    public final float getClarity() {
        return ((Number) this.claritySetting.getDelegateValue(this, PROPERTIES[4])).floatValue();
    }

    public final float getContrast() {
        return ((Number) this.contrastSetting.getDelegateValue(this, PROPERTIES[6])).floatValue();
    }

    public final float getExposure() {
        return ((Number) this.exposureSetting.getDelegateValue(this, PROPERTIES[5])).floatValue();
    }

    public final float getGamma() {
        return ((Number) this.gammaSetting.getDelegateValue(this, PROPERTIES[0])).floatValue();
    }

    public final float getHighlight() {
        return ((Number) this.highlightSetting.getDelegateValue(this, PROPERTIES[7])).floatValue();
    }

    public final float getSaturation() {
        return ((Number) this.saturationSetting.getDelegateValue(this, PROPERTIES[9])).floatValue();
    }

    public final float getShadow() {
        return ((Number) this.shadowSetting.getDelegateValue(this, PROPERTIES[3])).floatValue();
    }

    public final float getSharpness() {
        return ((Number) this.sharpnessSetting.getDelegateValue(this, PROPERTIES[8])).floatValue();
    }

    public final float getTemperature() {
        return ((Number) this.temperatureSetting.getDelegateValue(this, PROPERTIES[11])).floatValue();
    }

    public final float getWhites() {
        return ((Number) this.whitesSetting.getDelegateValue(this, PROPERTIES[2])).floatValue();
    }

    public final void setBlacks(float value) {
        this.blacksSetting.setDelegateValue(this, PROPERTIES[1], value);
    }

    public final void setBrightness(float value) {
        this.brightnessSetting.setDelegateValue(this, PROPERTIES[10], value);
    }

    public final void setClarity(float value) {
        this.claritySetting.setDelegateValue(this, PROPERTIES[4], value);
    }

    public final void setContrast(float value) {
        this.contrastSetting.setDelegateValue(this, PROPERTIES[6], value);
    }

    public final void setExposure(float value) {
        this.exposureSetting.setDelegateValue(this, PROPERTIES[5], value);
    }

    public final void setGamma(float value) {
        this.gammaSetting.setDelegateValue(this, PROPERTIES[0], value);
    }

    public final void setHighlight(float value) {
        this.highlightSetting.setDelegateValue(this, PROPERTIES[7], value);
    }

    public final void setSaturation(float value) {
        this.saturationSetting.setDelegateValue(this, PROPERTIES[9], value);
    }

    public final void setShadow(float value) {
        this.shadowSetting.setDelegateValue(this, PROPERTIES[3], value);
    }

    public final void setSharpness(float value) {
        this.sharpnessSetting.setDelegateValue(this, PROPERTIES[8], value);
    }

    public final void setTemperature(float value) {
        this.temperatureSetting.setDelegateValue(this, PROPERTIES[11], value);
    }

    public final void setWhites(float value) {
        this.whitesSetting.setDelegateValue(this, PROPERTIES[2], value);
    }

}
