package ly.img.android.pesdk.backend.brush.models;

/**
 * The brush a chunk was painted with: size (relative to the image), hardness 0..1 and colour.
 */
public class Brush {

    public final double size;
    public final double hardness;
    public final int color;
    /**
     * Distance between two stamps along a stroke, relative to the brush size.
     */
    public final double stepSize;

    public Brush(double size, double hardness, int color) {
        this.size = size;
        this.hardness = hardness;
        this.color = color;
        this.stepSize = size / 10d;
    }
}
