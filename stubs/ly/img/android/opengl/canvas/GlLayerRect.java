/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): ending a draw runs its program's
 * texture into the place given by drawTo (the rect mapped by the matrix, in the target rect), or
 * over the whole bound render buffer when no place is given; drawInverse is recorded, not used.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.texture.RenderBuffer;

/**
 * A layer rectangle drawn with a program.
 */
public class GlLayerRect {

    private GlProgram program;
    private Matrix placement;
    private final RectF targetRect = new RectF();

    /**
     * Kotlin default-argument form.
     */
    public static void updateMatrix(GlLayerRect layerRect, MultiRect rect, Object transformation, MultiRect contextRect, int mask, Object marker) {
    }

    /**
     * Kotlin default-argument form.
     */
    public static void updateVertices(GlLayerRect layerRect, MultiRect rect, Object transformation, MultiRect contextRect, int mask, Object marker) {
    }

    public void setProgram(GlProgram program) {
        this.program = program;
    }

    /**
     * Places the layer rect, mapped by the matrix, in the target rect.
     */
    public void drawTo(MultiRect rect, Object matrix, MultiRect targetRect) {
        placement = new Matrix();
        placement.setRectToRect(new RectF(0, 0, 1, 1), rect, Matrix.ScaleToFit.FILL);
        if (matrix instanceof Matrix) {
            placement.postConcat((Matrix) matrix);
        }
        this.targetRect.set(targetRect);
    }

    /**
     * Places the area outside the layer rect within the crop rect (recorded, not used).
     */
    public void drawInverse(MultiRect rect, Object matrix, MultiRect cropRect) {
    }

    public void begin() {
    }

    public void end() {
        if (program == null) {
            return;
        }
        RenderBuffer target = RenderBuffer.getCurrentTarget();
        if (placement == null || program.texture == null || target == null || target.getBitmap() == null
                || program.texture.getBitmap() == null || targetRect.isEmpty()) {
            program.end();
            return;
        }
        Bitmap source = program.texture.getBitmap();
        Bitmap destination = target.getBitmap();
        // Texture pixels to the unit square, to the placement, to the target's pixels.
        Matrix matrix = new Matrix();
        matrix.setScale(1f / source.getWidth(), 1f / source.getHeight());
        matrix.postConcat(placement);
        matrix.postTranslate(-targetRect.left, -targetRect.top);
        matrix.postScale(destination.getWidth() / targetRect.width(), destination.getHeight() / targetRect.height());
        new Canvas(destination).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
