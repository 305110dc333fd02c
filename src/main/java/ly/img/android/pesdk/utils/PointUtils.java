/*
 * Computes the straight-line distance between two points with Math.hypot.
 */
package ly.img.android.pesdk.utils;

/**
 * Point helpers.
 */
public final class PointUtils {

    private PointUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
