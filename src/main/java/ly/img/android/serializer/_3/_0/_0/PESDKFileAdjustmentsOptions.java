/*
 * Carries twelve optional colour values, each a boxed Float, so that null means the file did not
 * give that value. The setters take a primitive float, so through them a field can be set but
 * never reset to null. With NON_NULL, only the values that were set are written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The global color adjustments. Absent values are left as they are when read.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAdjustmentsOptions {
    /**
     * All fields start as null, so check for null before using one as a float: unboxing a null
     * Float throws NullPointerException.
     */
    private Float gamma;
    private Float whites;
    private Float blacks;
    private Float clarity;
    private Float shadows;
    private Float contrast;
    private Float exposure;
    private Float highlights;
    private Float saturation;
    private Float brightness;
    private Float temperature;
    private Float sharpness;

    /**
     * Returns null, not 0, when the file left gamma out.
     */
    public Float getGamma() {
        return gamma;
    }

    /**
     * The float argument is boxed on assignment, so after setGamma(1f) the getter returns a
     * non-null Float equal to 1.0.
     */
    public PESDKFileAdjustmentsOptions setGamma(float gamma) {
        this.gamma = gamma;
        return this;
    }

    public Float getWhites() {
        return whites;
    }

    public PESDKFileAdjustmentsOptions setWhites(float whites) {
        this.whites = whites;
        return this;
    }

    public Float getBlacks() {
        return blacks;
    }

    public PESDKFileAdjustmentsOptions setBlacks(float blacks) {
        this.blacks = blacks;
        return this;
    }

    public Float getClarity() {
        return clarity;
    }

    public PESDKFileAdjustmentsOptions setClarity(float clarity) {
        this.clarity = clarity;
        return this;
    }

    public Float getShadows() {
        return shadows;
    }

    public PESDKFileAdjustmentsOptions setShadows(float shadows) {
        this.shadows = shadows;
        return this;
    }

    public Float getContrast() {
        return contrast;
    }

    public PESDKFileAdjustmentsOptions setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    public Float getExposure() {
        return exposure;
    }

    public PESDKFileAdjustmentsOptions setExposure(float exposure) {
        this.exposure = exposure;
        return this;
    }

    public Float getHighlights() {
        return highlights;
    }

    public PESDKFileAdjustmentsOptions setHighlights(float highlights) {
        this.highlights = highlights;
        return this;
    }

    public Float getSaturation() {
        return saturation;
    }

    public PESDKFileAdjustmentsOptions setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    /**
     * Brightness here is a nullable Float, while the sticker adjustments keep brightness as a
     * primitive double that is always written.
     */
    public Float getBrightness() {
        return brightness;
    }

    public PESDKFileAdjustmentsOptions setBrightness(float brightness) {
        this.brightness = brightness;
        return this;
    }

    public Float getTemperature() {
        return temperature;
    }

    public PESDKFileAdjustmentsOptions setTemperature(float temperature) {
        this.temperature = temperature;
        return this;
    }

    public Float getSharpness() {
        return sharpness;
    }

    public PESDKFileAdjustmentsOptions setSharpness(float sharpness) {
        this.sharpness = sharpness;
        return this;
    }
}
