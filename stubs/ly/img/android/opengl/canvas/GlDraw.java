/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a draw call is recorded, not run;
 * the program's end() does the drawing.
 */
package ly.img.android.opengl.canvas;

/**
 * Plain GL draw calls.
 */
public final class GlDraw {

    private GlDraw() {
    }

    /**
     * Kotlin default-argument form of draw(program, textureId, shape, offset).
     */
    public static void draw$default(GlProgram program, int textureId, Object shape, int offset, int mask, Object marker) {
    }
}
