package ly.img.android.pesdk.backend.model.constant;

/**
 * Blend modes of an overlay. The value is the name the settings file and the asset ids use.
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

    public String getValue() {
        return value;
    }
}
