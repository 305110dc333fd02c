/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the rects are recorded, not used;
 * ending a draw runs its program over the whole bound render buffer.
 */
package ly.img.android.opengl.canvas;

import ly.img.android.state.pool.MultiRect;

/**
 * A layer rectangle drawn with a program.
 */
public class GlLayerRect {

    private GlProgram program;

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
     * Places the layer rect, mapped by the matrix, in the target rect (recorded, not used).
     */
    public void drawTo(MultiRect rect, Object matrix, MultiRect targetRect) {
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
            program.end();
        }
    }
}
