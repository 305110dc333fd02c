/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): each point is drawn plainly, as a
 * round dot of the stamp's colour and size, into the bound render buffer.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import ly.img.android.base.render.gl.programs.GlStampProgram;
import ly.img.android.pesdk.utils.PointList;
import ly.img.android.texture.RenderBuffer;

/**
 * Draws a program once per point.
 */
public class GlPointsDrawer {

    private float[] points = new float[0];
    private GlProgram program;

    /**
     * @param points in texture coordinates of the target: 0 to 1, y from the bottom.
     */
    public void setPoints(PointList points) {
        this.points = points.toArray();
    }

    public void setProgram(GlProgram program) {
        this.program = program;
    }

    public void prepare() {
    }

    public void draw() {
        RenderBuffer target = RenderBuffer.getCurrentTarget();
        if (target == null || target.getBitmap() == null || !(program instanceof GlStampProgram)) {
            return;
        }
        GlStampProgram stamp = (GlStampProgram) program;
        Bitmap bitmap = target.getBitmap();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(stamp.getColor());
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawCircle(points[i] * bitmap.getWidth(), (1 - points[i + 1]) * bitmap.getHeight(), stamp.getSize() / 2, paint);
        }
    }
}
