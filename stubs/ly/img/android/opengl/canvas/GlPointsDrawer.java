/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the points are recorded, not
 * drawn.
 */
package ly.img.android.opengl.canvas;

import ly.img.android.pesdk.utils.PointList;

/**
 * Draws a program once per point.
 */
public class GlPointsDrawer {

    private float[] points = new float[0];
    private GlProgram program;

    public void setPoints(PointList points) {
        this.points = points.toArray();
    }

    public void setProgram(GlProgram program) {
        this.program = program;
    }

    public void prepare() {
    }

    public void draw() {
    }
}
