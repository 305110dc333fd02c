package ly.img.android.pesdk.backend.text_design.model.styles;

/**
 * The font styles a design can pick from.
 */
public enum FontStyleEntry implements FontStyle {
    DEFAULT;

    public static FontStyleEntry[] all() {
        return values();
    }
}
