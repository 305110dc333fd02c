/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): shaders and uniforms are
 * recorded, not run; drawing copies the input texture into the bound render buffer.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

/**
 * A GL program.
 */
public class GlProgram {

    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    protected GlTexture texture;

    public void use() {
    }

    public void useProgram() {
    }

    public void begin() {
    }

    /**
     * Draws the input texture.
     */
    public void end() {
        drawTexture(texture);
    }

    /**
     * Stretches the texture over the bound render buffer; does nothing without either.
     */
    protected static void drawTexture(GlTexture texture) {
        drawTexture(texture, 1f);
    }

    /**
     * Stretches the texture over the bound render buffer with the given alpha.
     */
    protected static void drawTexture(GlTexture texture, float alpha) {
        RenderBuffer target = RenderBuffer.getCurrentTarget();
        if (texture == null || target == null || texture == target) {
            return;
        }
        Bitmap source = texture.getBitmap();
        Bitmap destination = target.getBitmap();
        if (source == null || destination == null || source.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(destination);
        synchronized (paint) {
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            canvas.drawBitmap(source, null, new Rect(0, 0, destination.getWidth(), destination.getHeight()), paint);
        }
    }
}
