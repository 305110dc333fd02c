/*
 * Converts between an Android ARGB int and a float array ordered red, green, blue, alpha. Through
 * @JsonValue and @JsonCreator, Jackson writes and reads the bare array rather than an object.
 */
package ly.img.android.serializer._3._0._0;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * An RGBA color, written as an array of four components in 0..1.
 */
public class PESDKFileColor {
    private float[] rgba = new float[]{0, 0, 0, 0};

    public PESDKFileColor() {
    }

    @JsonCreator
    public PESDKFileColor(float[] rgba) {
        this.rgba = rgba;
    }

    @JsonValue
    public float[] getRgba() {
        return rgba;
    }

    /**
     * Each channel is divided by 255, so opaque red 0xFFFF0000 becomes [1, 0, 0, 1].
     */
    public PESDKFileColor setColor(int color) {
        rgba = new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                Color.alpha(color) / 255f
        };
        return this;
    }

    /**
     * @return the color as an ARGB int
     */
    public int getValue() {
        // Rounding reverses setColor, so 128/255 ≈ 0.50196 times 255 rounds back to 128; the array
        // needs at least four entries, with alpha last.
        return Color.argb(
                Math.round(rgba[3] * 255),
                Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255),
                Math.round(rgba[2] * 255)
        );
    }
}
