/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): ending a draw runs its program's
 * texture into the place given by drawTo (the rect mapped by the matrix, in a render buffer that
 * covers the target rect), or over the whole bound render buffer when no place is given;
 * drawInverse is recorded, not used.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;
import android.graphics.RectF;

import ly.img.android.state.pool.MultiRect;

/**
 * A layer rectangle drawn with a program.
 */
public class GlLayerRect {

    private GlProgram program;
    private RectF rect;
    private Matrix matrix;
    private RectF targetRect;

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
        this.rect = new RectF(rect);
        this.matrix = matrix instanceof Matrix ? new Matrix((Matrix) matrix) : null;
        this.targetRect = new RectF(targetRect);
    }

    /**
     * Places the area outside the layer rect within the crop rect (recorded, not used).
     */
    public void drawInverse(MultiRect rect, Object matrix, MultiRect cropRect) {
    }

    public void begin() {
    }

    public void end() {
        if (program != null) {
            GlProgram.drawTexture(program.texture, 1f, rect, matrix, targetRect);
        }
    }
}
