/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a texture holds its pixels as a
 * Bitmap.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

/**
 * A texture.
 */
public class GlTexture {

    protected Bitmap bitmap;

    public static final Companion Companion = new Companion();

    /**
     * The texture size limit of the stand-in.
     */
    public static final class Companion {
        private Companion() {
        }

        public int getMaxTextureSize() {
            return Limits.getMaxSize();
        }
    }

    public static final class Limits {
        private Limits() {
        }

        public static int getMaxSize() {
            return 4096;
        }
    }

    /**
     * Filters are recorded, not applied.
     */
    public static void setFilter$default(GlTexture texture, int minFilter, int magFilter, int mask, Object marker) {
    }

    public void setFilterAndWrap(int filter, int wrap) {
    }

    /**
     * @return the pixels of the texture, or null while it has none.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public int getTextureWidth() {
        return getWidth();
    }

    public int getTextureHeight() {
        return getHeight();
    }

    public boolean isExternalTexture() {
        return false;
    }

    public void releaseGlContext() {
    }
}
