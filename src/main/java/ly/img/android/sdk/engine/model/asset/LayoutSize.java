package ly.img.android.sdk.engine.model.asset;

/**
 * The fixed size a text design asks for, as three counts; see TextLayout.getLayoutSize.
 */
public final class LayoutSize {

    private final int width;
    private final int height;
    private final int depth;

    public LayoutSize(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
