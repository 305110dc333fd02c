package ly.img.android.pesdk.backend.model.geometry;

/**
 * A crop area in coordinates relative to the image (0..1 on each axis), before the crop
 * rotation, with the aspect (width / height) of the image.
 */
public class CropRect {

    private final double left;
    private final double top;
    private final double right;
    private final double bottom;
    private final double imageAspect;

    public CropRect(double left, double top, double right, double bottom, double imageAspect) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.imageAspect = imageAspect;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    public double getCenterX() {
        return (left + right) / 2;
    }

    public double getCenterY() {
        return (top + bottom) / 2;
    }

    /**
     * The width as a part of the image width.
     */
    public double getNormalizedWidth() {
        return right - left;
    }

    /**
     * The height as a part of the image height.
     */
    public double getNormalizedHeight() {
        return bottom - top;
    }

    public double getImageAspect() {
        return imageAspect;
    }
}
