package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

/**
 * Helpers for app resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * @return width and height of the image resource, read without decoding its pixels.
     */
    public static int[] getImageSize(Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
