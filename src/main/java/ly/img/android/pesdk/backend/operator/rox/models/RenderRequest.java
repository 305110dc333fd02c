package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;

/**
 * What an operation is asked to render: the region of the stage, the pixel size it is rendered at
 * and the transformation from the image to the stage.
 */
public class RenderRequest {

    private boolean preview;
    private int width;
    private int height;
    private final MultiRect region = MultiRect.obtainPermanentEmpty();
    private Transformation transformation;

    /**
     * @return true for the preview chain, false for the export chain.
     */
    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @return the requested part of the stage.
     */
    public MultiRect getRegion() {
        return region;
    }

    public MultiRect getRect() {
        return region;
    }

    /**
     * @return a copy of the region, which the pixels rendered into show; the caller recycles it.
     */
    public MultiRect getTargetRect() {
        return MultiRect.obtainCopy(region);
    }

    public float getScale() {
        return region.getWidth() > 0 ? width / region.getWidth() : 1f;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public void setRegion(MultiRect region) {
        this.region.set(region);
    }

    public boolean isFullSize() {
        return !preview;
    }

    public boolean isFullRender() {
        return !preview;
    }

    public boolean isForceRender() {
        return false;
    }

    public int getSourceId() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenderRequest)) return false;
        RenderRequest request = (RenderRequest) o;
        return preview == request.preview && width == request.width && height == request.height && region.equals(request.region);
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(preview) * 31 + width * 17 + height;
    }
}
