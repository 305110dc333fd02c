package ly.img.android.pesdk.backend.brush.models;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * One stroke of a painting: the brush and the points it went through.
 */
public class PaintChunk {

    public final Brush brush;
    public final Points points;
    private volatile Bitmap cachedBitmap;

    public PaintChunk(Brush brush, float[] coordinates) {
        this.brush = brush;
        this.points = new Points(coordinates);
    }

    /**
     * @return the painting drawn up to this chunk, if the brush layer kept it.
     */
    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public boolean hasCachedBitmap() {
        return cachedBitmap != null;
    }

    public void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    /**
     * Points of a stroke as x,y pairs.
     */
    public static class Points {
        private float[] coordinates;

        Points(float[] coordinates) {
            this.coordinates = coordinates;
        }

        void add(float x, float y) {
            float[] grown = Arrays.copyOf(coordinates, coordinates.length + 2);
            grown[coordinates.length] = x;
            grown[coordinates.length + 1] = y;
            coordinates = grown;
        }

        public int size() {
            return coordinates.length / 2;
        }

        /**
         * Writes point index into the first two entries of dest.
         */
        public void getPoint(int index, float[] dest) {
            dest[0] = coordinates[index * 2];
            dest[1] = coordinates[index * 2 + 1];
        }

        /**
         * @return a copy of the coordinates, as x,y pairs.
         */
        public float[] getPoints() {
            return coordinates.clone();
        }
    }
}
