package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Rect helpers for turned images.
 */
public final class TransformUtils {

    private TransformUtils() {
    }

    /**
     * Turns rect, given in an image of width x height, by angle degrees around the image centre and
     * moves it into the turned image, whose top left corner is at 0,0.
     */
    public static void rotateRect(RectF rect, int width, int height, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, width / 2f, height / 2f);
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        RectF turned = new RectF(rect);
        matrix.mapRect(turned);
        rect.set(turned);
    }
}
