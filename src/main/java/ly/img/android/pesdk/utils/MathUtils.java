/*
 * Static helpers that cap, floor or clamp numbers to given bounds, and build a scale
 * transformation on a pooled Transformation.
 */
package ly.img.android.pesdk.utils;

/**
 * Small numeric helpers.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static ly.img.android.state.pool.Transformation createScaleMatrix(float scaleX, float scaleY) {
        // Taken from the pool with obtain rather than constructed, then returned to the caller.
        ly.img.android.state.pool.Transformation matrix = ly.img.android.state.pool.Transformation.obtain();
        matrix.setScale(scaleX, scaleY);
        return matrix;
    }

    /**
     * @return value, at most max.
     */
    public static int limit(int value, int max) {
        return Math.min(value, max);
    }

    /**
     * @return value, at most max.
     */
    public static long limit(long value, long max) {
        return Math.min(value, max);
    }

    /**
     * @return value, at least min.
     */
    public static int atLeast(int value, int min) {
        return Math.max(value, min);
    }

    public static float clamp(float value, float min, float max) {
        // The upper bound is applied first and the lower bound last, so min wins when min exceeds
        // max: clamp(5, 3, 1) gives min(1, 5) = 1, then max(3, 1) = 3. A NaN value stays NaN.
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
