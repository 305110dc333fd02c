package ly.img.android.pesdk.utils;

import android.graphics.Rect;

/**
 * Converts between pixels inside a rect and coordinates relative to it: the rect's top left is 0,
 * and 1 is the length of its longer side, in both directions.
 */
public class RelativeContext {

    private final double left;
    private final double top;
    private final double size;

    public RelativeContext(Rect rect) {
        left = rect.left;
        top = rect.top;
        size = Math.max(1, Math.max(rect.width(), rect.height()));
    }

    public double toRelativeX(double x) {
        return (x - left) / size;
    }

    public double toRelativeY(double y) {
        return (y - top) / size;
    }

    public double toAbsoluteX(double x) {
        return x * size + left;
    }

    public double toAbsoluteY(double y) {
        return y * size + top;
    }

    public double toRelativeDistance(double distance) {
        return distance / size;
    }

    public double toAbsoluteDistance(double distance) {
        return distance * size;
    }

    /**
     * Converts the x,y pair in place.
     */
    public void toRelative(float[] point) {
        point[0] = (float) toRelativeX(point[0]);
        point[1] = (float) toRelativeY(point[1]);
    }

    /**
     * Converts the x,y pair in place.
     */
    public void toAbsolute(float[] point) {
        point[0] = (float) toAbsoluteX(point[0]);
        point[1] = (float) toAbsoluteY(point[1]);
    }
}
