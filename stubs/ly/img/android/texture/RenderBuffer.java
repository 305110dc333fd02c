/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a frame buffer is a Bitmap;
 * binding it makes it the target the programs draw into.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;

/**
 * A texture that can be drawn into.
 */
public class RenderBuffer extends GlTexture {

    private static final ArrayDeque<RenderBuffer> targets = new ArrayDeque<>();

    public RenderBuffer() {
    }

    public RenderBuffer(int width, int height) {
        setSize(width, height);
    }

    /**
     * Kotlin default-argument form: the bits of mask stand for the defaulted sizes.
     */
    public RenderBuffer(int width, int height, int mask, Object marker) {
        if ((mask & 3) == 0) {
            setSize(width, height);
        }
    }

    /**
     * @return the buffer drawn into, or null if none is bound.
     */
    public static synchronized RenderBuffer getCurrentTarget() {
        return targets.peek();
    }

    public void setSize(int width, int height) {
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public void setDimensions(int width, int height) {
        setSize(width, height);
    }

    public void setSizeFrom(GlTexture texture) {
        setSize(texture.getWidth(), texture.getHeight());
    }

    /**
     * Sizes the buffer like the texture it is made for; the texture drawn from is given to the
     * program.
     */
    public void setTexture(GlTexture texture) {
        setSizeFrom(texture);
    }

    public void setSourceTexture(GlTexture texture) {
        setSizeFrom(texture);
    }

    /**
     * Makes this buffer the draw target.
     *
     * @param clear true to clear it first.
     */
    public void bind(boolean clear) {
        if (bitmap == null) {
            setSize(1, 1);
        }
        if (clear) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        synchronized (RenderBuffer.class) {
            targets.push(this);
        }
    }

    /**
     * Gives the draw target back to the buffer bound before.
     */
    public void unbind() {
        synchronized (RenderBuffer.class) {
            targets.remove(this);
        }
    }

    public void setEnabled(boolean clear) {
        bind(clear);
    }

    public static void setEnabled$default(RenderBuffer buffer, boolean clear, int mask, Object marker) {
        buffer.bind((mask & 1) != 0 || clear);
    }

    public void activate(boolean clear) {
        bind(clear);
    }

    public void deactivate() {
        unbind();
    }

    public void startRecord(boolean clear) {
        bind(clear);
    }

    public void stopRecord() {
        unbind();
    }

    /**
     * Copies the block at x, y (counted from the bottom row, as in GL) into the pixel texture.
     */
    public void drawTo(ly.img.android.opengl.PixelTexture pixelTexture, int x, int y, int width, int height) {
        Bitmap target = pixelTexture.getBitmap();
        target.eraseColor(Color.TRANSPARENT);
        if (bitmap == null) {
            return;
        }
        int top = bitmap.getHeight() - y - height;
        android.graphics.Canvas canvas = new android.graphics.Canvas(target);
        canvas.drawBitmap(bitmap, -x, -top, null);
    }

    /**
     * Kotlin default-argument form: makes the buffer read from the texture.
     */
    /**
     * Sizes the buffer like the texture; the stand-in draws through its programs only.
     */
    public static void drawTexture(RenderBuffer buffer, GlTexture texture, int x, int y, int mask, Object marker) {
        buffer.setTexture(texture);
    }

    public static void attachTexture(RenderBuffer buffer, GlTexture texture, int level, int target, int mask, Object marker) {
        buffer.bitmap = texture.getBitmap();
    }

    /**
     * Kotlin default-argument form: the whole buffer, top row first.
     */
    public static Pixels readPixels(RenderBuffer buffer, int[] pixels, int x, int y, int width, int height, int mask, Object marker) {
        Bitmap bitmap = buffer.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] result = new int[w * h];
        bitmap.getPixels(result, 0, w, 0, 0, w, h);
        return new Pixels(result);
    }

    /**
     * Kotlin default-argument form: a copy of the whole buffer.
     */
    public static Bitmap readBitmap(RenderBuffer buffer, Bitmap bitmap, int x, int y, int width, int height, int mask, Object marker) {
        return buffer.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Read pixels as ARGB ints.
     */
    public static final class Pixels {
        private final int[] pixels;

        Pixels(int[] pixels) {
            this.pixels = pixels;
        }

        public int[] getPixels() {
            return pixels;
        }
    }
}
