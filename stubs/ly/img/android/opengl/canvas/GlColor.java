/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the clear colour is recorded, not
 * applied.
 */
package ly.img.android.opengl.canvas;

/**
 * The colour a frame is cleared with.
 */
public final class GlColor {

    private static final float[] clearColor = new float[4];

    private GlColor() {
    }

    public static void set(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }
}
