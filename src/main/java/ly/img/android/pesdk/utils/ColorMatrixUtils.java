package ly.img.android.pesdk.utils;

import android.graphics.ColorMatrix;

/**
 * Colour matrices for the sticker adjustments; a value of 0 (1 for the opacity) leaves the colour
 * unchanged.
 */
public final class ColorMatrixUtils {

    private ColorMatrixUtils() {
    }

    /**
     * @param saturation -1 (grey) .. 0 .. 1 (double saturation)
     */
    public static ColorMatrix createSaturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation + 1f);
        return matrix;
    }

    /**
     * @param contrast -1 .. 0 .. 1; scales the channels around the middle grey.
     */
    public static ColorMatrix createContrastMatrix(float contrast) {
        float scale = contrast + 1f;
        float offset = 127.5f * (1f - scale);
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * @param brightness -1 .. 0 .. 1; added to each channel as a part of 255.
     */
    public static ColorMatrix createBrightnessMatrix(float brightness) {
        float offset = brightness * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * @param exposure stops: each channel is multiplied by 2^exposure.
     */
    public static ColorMatrix createExposureMatrix(float exposure) {
        float scale = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        return matrix;
    }

    /**
     * @param opacity 0 .. 1, multiplied into the alpha channel.
     */
    public static ColorMatrix createOpacityMatrix(float opacity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, opacity);
        return matrix;
    }
}
