/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the vertices of a rectangle.
 */
package ly.img.android.opengl.canvas;

/**
 * Vertex sets of shapes.
 */
public final class ShapeCoordinates {

    public static final float[] DEFAULT_SHAPE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private ShapeCoordinates() {
    }
}
