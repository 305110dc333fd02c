package ly.img.android.pesdk.utils;

import android.graphics.Rect;

/**
 * Helpers for {@link Rect}.
 */
public final class RectUtils {

    private RectUtils() {
    }

    /**
     * Sets top and bottom of the rect, rounded to whole pixels; left and right stay.
     */
    public static void setTopBottom(Rect rect, float top, float bottom) {
        rect.top = Math.round(top);
        rect.bottom = Math.round(bottom);
    }
}
