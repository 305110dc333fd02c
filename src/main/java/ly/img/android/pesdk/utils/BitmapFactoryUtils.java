package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Makes bitmaps from resources.
 */
public final class BitmapFactoryUtils {

    private BitmapFactoryUtils() {
    }

    /**
     * Draws the drawable resource into a new bitmap of the given size.
     */
    public static Bitmap drawResource(Resources resources, int resourceId, int width, int height) {
        Drawable drawable = resources.getDrawable(resourceId, null);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
