/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a small block of pixels read back
 * from a render buffer.
 */
package ly.img.android.opengl;

import android.graphics.Bitmap;

/**
 * Pixels copied out of a render buffer.
 */
public class PixelTexture {

    private final Bitmap bitmap;

    public PixelTexture(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Copies the pixels, top row first, into pixels.
     */
    public void readPixels(int[] pixels) {
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
