/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a texture whose pixels are drawn
 * with an Android Canvas into its Bitmap.
 */
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import ly.img.android.texture.GlTexture;

/**
 * A texture drawn through a Canvas.
 */
public class GlCanvasTexture extends GlTexture {

    public GlCanvasTexture(int width, int height) {
        setSize(width, height);
    }

    /**
     * Kotlin default-argument form: the size defaults to 0 x 0.
     */
    public GlCanvasTexture(int width, int height, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height);
    }

    /**
     * Makes a new transparent bitmap of that size when the size changed; no bitmap below 1 x 1.
     */
    public synchronized void setSize(int width, int height) {
        if (width < 1 || height < 1) {
            bitmap = null;
        } else if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * @return a canvas on the pixels, or null while the texture has none; end with endCanvas().
     */
    public Canvas beginCanvas() {
        return bitmap != null ? new Canvas(bitmap) : null;
    }

    public void endCanvas() {
        notifyChanged();
    }

    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }
}
