package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import java.util.Arrays;

/**
 * A growing list of x,y points.
 */
public class PointList {

    private float[] points = new float[64];
    private int size = 0;

    public void clear() {
        size = 0;
    }

    /**
     * Adds the x,y pair of point.
     */
    public void add(float[] point) {
        if (size * 2 + 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[size * 2] = point[0];
        points[size * 2 + 1] = point[1];
        size++;
    }

    /**
     * @return the number of points.
     */
    public int size() {
        return size;
    }

    /**
     * @return a copy of the points, as x,y pairs.
     */
    public float[] toArray() {
        return Arrays.copyOf(points, size * 2);
    }

    public void transform(Matrix matrix) {
        matrix.mapPoints(points, 0, points, 0, size);
    }
}
