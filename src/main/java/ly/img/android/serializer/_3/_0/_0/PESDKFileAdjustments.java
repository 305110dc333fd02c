/*
 * Holds three colour values for one sticker, with chained setters. The fields are primitive
 * doubles, so NON_NULL never drops them and an unset value is written as 0.0.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The color adjustments of a single sticker.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAdjustments {
    /**
     * These start at 0 and cannot mark a missing value, unlike the boxed Float fields of the
     * global adjustment options.
     */
    private double brightness;
    private double contrast;
    private double saturation;

    public double getBrightness() {
        return brightness;
    }

    public PESDKFileAdjustments setBrightness(double brightness) {
        this.brightness = brightness;
        return this;
    }

    public double getContrast() {
        return contrast;
    }

    public PESDKFileAdjustments setContrast(double contrast) {
        this.contrast = contrast;
        return this;
    }

    public double getSaturation() {
        return saturation;
    }

    public PESDKFileAdjustments setSaturation(double saturation) {
        this.saturation = saturation;
        return this;
    }
}
