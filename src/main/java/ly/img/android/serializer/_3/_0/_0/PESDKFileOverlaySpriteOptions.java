/*
 * Options of an overlay sprite: the identifier of the asset, a blend mode and an intensity. Values
 * left null are not written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileOverlaySpriteOptions {
    private String identifier;
    /**
     * Written through the toString marked JsonValue, so COLOR_BURN appears as "colorBurn" in the
     * JSON.
     */
    private BlendMode blendMode;
    /**
     * Boxed so it stays null, and is left out, until setIntensity is called.
     */
    private Float intensity;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileOverlaySpriteOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public PESDKFileOverlaySpriteOptions setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
        return this;
    }

    public Float getIntensity() {
        return intensity;
    }

    public PESDKFileOverlaySpriteOptions setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }

    /**
     * The blend modes by the names the blend mode assets are registered under.
     */
    public enum BlendMode {
        NORMAL("normal"),
        SCREEN("screen"),
        DARKEN("darken"),
        LIGHTEN("lighten"),
        OVERLAY("overlay"),
        MULTIPLY("multiply"),
        COLOR_BURN("colorBurn"),
        HARD_LIGHT("hardLight"),
        SOFT_LIGHT("softLight");

        private final String value;

        BlendMode(String value) {
            this.value = value;
        }

        /**
         * Finds a mode by a linear search with an exact, case-sensitive match on its string.
         * "colorBurn" gives COLOR_BURN, while "ColorBurn" or null match no mode and throw
         * IllegalArgumentException.
         */
        public static BlendMode fromValue(String value) {
            for (BlendMode mode : values()) {
                if (mode.value.equals(value)) {
                    return mode;
                }
            }
            throw new IllegalArgumentException(value);
        }

        /**
         * JsonValue makes this string the JSON form of the constant, which mirrors fromValue.
         */
        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
