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
    protected int defaultRotation;
    protected int defaultFlipX;
    protected int defaultFlipY;
    protected int defaultFlipZ;
    private long version;

    public GlTexture() {
    }

    /**
     * @param target the GL texture target (recorded, not used).
     */
    public GlTexture(int target) {
    }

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

        /**
         * @return the part of a rotation the texture itself applies; the stand-in applies none.
         */
        public static int getTarget(int rotation) {
            return 0;
        }

        /**
         * @return true if a rotation must be drawn through a buffer.
         */
        public static boolean needsBuffer(int rotation) {
            return rotation % 360 != 0;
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

    /**
     * @return a texture name; the stand-in has no GL names.
     */
    public int getGlId() {
        return 0;
    }

    public boolean isExternalTexture() {
        return false;
    }

    public void releaseGlContext() {
        onRelease();
    }

    protected void onRelease() {
    }

    protected void updateBuffer() {
    }

    protected void onTextureUpdated() {
        updateBuffer();
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Change listeners are not kept by the stand-in.
     */
    public void notifyChanged() {
    }

    public boolean isSurfaceTextureMode() {
        return false;
    }

    public void bindTexture(int textureHandle) {
    }

    /**
     * @return false: the stand-in has no GL context, so no surface is bound to a texture name.
     */
    public boolean isSurfaceReady() {
        return false;
    }

    /**
     * Called after a frame was decoded into the texture; the stand-in has nothing to update.
     */
    protected void onFrameDecoded() {
    }

    /**
     * Transforms are recorded, not applied.
     */
    public void applyTransform(int rotation, int flipX, int flipY, int durationMs) {
    }

    /**
     * The stand-in draws through its programs only.
     */
    public void draw(int textureX, int textureY) {
    }
}
