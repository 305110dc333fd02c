/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a shape draws its program once per
 * draw, into the rect given by setShape, update or drawChunks, or else over the whole bound render buffer; vertices are
 * recorded, not used.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;

/**
 * A rectangle shape drawn with a program.
 */
public class ChunkRenderer {

    private GlProgram program;
    private boolean drawn;
    private MultiRect shapeRect;
    private Matrix transformation;
    private MultiRect contextRect;

    public ChunkRenderer() {
    }

    public ChunkRenderer(float[] vertices, boolean isStatic) {
    }

    public ChunkRenderer(float[] vertices, float[] textureCoordinates, boolean isStatic) {
    }

    /**
     * Kotlin default-argument form: the shape is shapeRect mapped by the transformation, in a render
     * buffer that covers contextRect. The rects are copied; flip is not used.
     */
    public static void setShape$default(ChunkRenderer renderer, MultiRect shapeRect, Transformation transformation, MultiRect contextRect, boolean flip, int mask, Object marker) {
        renderer.setShape(shapeRect, transformation, MultiRect.obtainPermanent(contextRect.left, contextRect.top, contextRect.right, contextRect.bottom));
    }

    /**
     * Kotlin default-argument form: the chunks of rect in a width x height space.
     */
    public static void drawChunks(ChunkRenderer renderer, MultiRect rect, Transformation transformation, int width, int height, int mask, Object marker) {
        renderer.setShape(rect, transformation, MultiRect.obtainPermanent(0, 0, width, height));
    }

    /**
     * Kotlin default-argument form: the chunks of rect in a width x height space, turned by angle.
     */
    public static void fillChunks(ChunkRenderer renderer, MultiRect rect, Transformation transformation, int width, int height, int chunkSize, float angle, int mask, Object marker) {
    }

    /**
     * The shape is rect mapped by the transformation into the bound render buffer's pixels.
     */
    public void update(MultiRect rect, Transformation transformation) {
        setShape(rect, transformation, null);
    }

    /**
     * Keeps copies of the rect and transformation; the render buffer covers contextRect, or its own
     * pixels when that is null.
     */
    private void setShape(MultiRect rect, Transformation transformation, MultiRect contextRect) {
        shapeRect = MultiRect.obtainPermanent(rect.left, rect.top, rect.right, rect.bottom);
        this.transformation = transformation != null ? new Matrix(transformation) : null;
        this.contextRect = contextRect;
    }

    public void useProgram(GlProgram program) {
        setProgram(program);
    }

    public void begin() {
    }

    public void end() {
        finish();
    }

    public void setProgram(GlProgram program) {
        this.program = program;
        drawn = false;
    }

    public void draw() {
        if (program != null) {
            GlProgram.drawTexture(program.texture, 1f, shapeRect, transformation, contextRect);
            drawn = true;
        }
    }

    /**
     * Draws if {@link #draw()} was not called since the program was set.
     */
    public void finish() {
        if (!drawn) {
            draw();
        }
        drawn = false;
    }
}
