package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps; a recycled bitmap is not kept for reuse.
 */
public final class UnusedBitmapPool {

    private static final UnusedBitmapPool INSTANCE = new UnusedBitmapPool();

    private UnusedBitmapPool() {
    }

    public static UnusedBitmapPool get() {
        return INSTANCE;
    }

    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
