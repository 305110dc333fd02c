/*
 * An immutable pixel size with value equality, so two sizes compare by width and height.
 */
package ly.img.android.state.keys;

/**
 * Width and height of an image source, in pixels.
 */
public class ImageSize {

    public static final ImageSize ZERO = new ImageSize(0, 0);

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A size counts as zero if either side is 0, so 0x100 is zero just like ZERO.
     */
    public boolean isZero() {
        return width == 0 || height == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSize && ((ImageSize) o).width == width && ((ImageSize) o).height == height;
    }

    @Override
    public int hashCode() {
        // Combines both sides, so for example 2x3 gives 2 * 31 + 3 = 65; equal sizes always give
        // equal hashes.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return "ImageSize{" + width + "x" + height + "}";
    }
}
