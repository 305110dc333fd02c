/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): shaders and uniforms are
 * recorded, not run; drawing copies the input texture into the bound render buffer.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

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
        drawTexture(texture, alpha, null, null, null);
    }

    /**
     * Draws the texture into rect, mapped by the matrix, where the bound render buffer covers
     * contextRect; a null rect or a null or empty contextRect stands for the whole render buffer.
     */
    public static void drawTexture(GlTexture texture, float alpha, RectF rect, Matrix matrix, RectF contextRect) {
        RenderBuffer target = RenderBuffer.getCurrentTarget();
        if (texture == null || target == null || texture == target) {
            return;
        }
        Bitmap source = texture.getBitmap();
        Bitmap destination = target.getBitmap();
        if (source == null || destination == null || source.isRecycled()) {
            return;
        }
        RectF targetRect = new RectF(0, 0, destination.getWidth(), destination.getHeight());
        Matrix drawMatrix = new Matrix();
        drawMatrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), rect != null ? rect : targetRect, Matrix.ScaleToFit.FILL);
        if (matrix != null) {
            drawMatrix.postConcat(matrix);
        }
        Matrix contextMatrix = new Matrix();
        contextMatrix.setRectToRect(contextRect != null && !contextRect.isEmpty() ? contextRect : targetRect, targetRect, Matrix.ScaleToFit.FILL);
        drawMatrix.postConcat(contextMatrix);
        Canvas canvas = new Canvas(destination);
        synchronized (paint) {
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            canvas.drawBitmap(source, drawMatrix, paint);
        }
    }
}
