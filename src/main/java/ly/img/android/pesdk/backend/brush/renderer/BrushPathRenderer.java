/*
 * Turns a PaintChunk's points into a smooth Path and walks along it at a fixed spacing, placing
 * one brush stamp per step, either on a Canvas or as a batch of points drawn with OpenGL. setChunk
 * must be called first. It resets the path and the point cursor, and updatePath then appends curve
 * segments only for the points added since the last call. Both draw methods take and return a
 * distance along the path, so a caller can resume where the previous draw stopped. initGl must run
 * before drawGl draws anything, and before setupForGl2, which throws otherwise.
 */
package ly.img.android.pesdk.backend.brush.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import ly.img.android.base.render.gl.programs.GlChunkProgram;
import ly.img.android.opengl.canvas.GlPointsDrawer;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.utils.PointList;
import ly.img.android.pesdk.utils.RelativeContext;

public final class BrushPathRenderer {
    private BrushStamp stamp;
    private PaintChunk chunk;
    private RelativeContext relativeContext;
    private GlPointsDrawer glDrawer;

    /**
     * Scratch output of getPosTan; positionAt returns this same array, so each call overwrites
     * what the previous one returned.
     */
    private float[] position = {0f, 0f};
    private final float[] tangent = {0f, 0f};
    private Path path = new Path();
    private PathMeasure pathMeasure = new PathMeasure();
    /**
     * Reused buffer of relative stamp positions handed to the GL point drawer.
     */
    private final PointList pathPoints = new PointList();
    /**
     * Index of the first chunk point not yet appended to path, which lets updatePath work
     * incrementally.
     */
    private int pointIndex;

    public BrushPathRenderer() {
    }

    public BrushPathRenderer(PaintChunk chunk, RelativeContext relativeContext) {
        super();
        this.setChunk(chunk, relativeContext);
    }

    /**
     * relativeContext is always replaced, but the path, stamp and pointIndex are reset only for a
     * different chunk object. Passing the same chunk again keeps the built path, so new points are
     * appended. The chunk must not be null.
     */
    public void setChunk(PaintChunk chunk, RelativeContext relativeContext) {
        this.relativeContext = relativeContext;
        if (chunk != this.chunk) {
            this.chunk = chunk;
            path.reset();
            this.stamp = new BrushStamp(chunk.brush, relativeContext);
            this.pointIndex = 0;
        }
    }

    private float[] positionAt(float distance) {
        pathMeasure.getPosTan(distance, position, tangent);
        return position;
    }

    private float getLength() {
        return pathMeasure.getLength();
    }


    /**
     * Scratch buffers for the points around each segment, reused so no arrays are allocated per
     * point.
     */
    private final float[] prevPoint = {0f, 0f};
    private final float[] startPoint = {0f, 0f};
    private final float[] endPoint = {0f, 0f};
    private final float[] nextPoint = {0f, 0f};

    /**
     * Appends one cubic Bézier per new point in the Catmull-Rom manner. The first control point is
     * start + (end − point before start)/3, and the second is end − (point after end − start)/3.
     * For example, with points (0,0), (3,0), (6,3) and i=1: a=(1,0), d=(2,1), giving
     * cubicTo((1,0),(1,−1),(3,0)). The last segment uses start→end because no later point exists
     * yet, and it is not rebuilt when more points arrive.
     */
    private synchronized void updatePath() {
        if (relativeContext == null) {
            throw new RuntimeException("call setChunk(...) before use");
        }
        PaintChunk chunk = this.chunk;
        if (chunk == null) {
            throw new RuntimeException("call setChunk(...) before use");
        }
        int i = pointIndex;
        final int l = chunk.points.size() - 1;
        // The first point only starts the path with moveTo; it has no segment of its own.
        if (i == 0) {
            chunk.points.getPoint(i, prevPoint);
            relativeContext.toAbsolute(prevPoint);

            path.moveTo(prevPoint[0], prevPoint[1]);
            i++;
            pointIndex = 1;
        }
        for (; i <= l; i++) {
            float[] nextToEndPoint = null;
            float[] f = prevPoint;


            chunk.points.getPoint(i, endPoint);
            relativeContext.toAbsolute(endPoint);

            chunk.points.getPoint(i - 1, startPoint);
            relativeContext.toAbsolute(startPoint);

            if (i < l) {
                chunk.points.getPoint(i + 1, nextPoint);
                relativeContext.toAbsolute(nextPoint);
                nextToEndPoint = nextPoint;
            }
            if (i >= 2) {
                chunk.points.getPoint(i - 2, prevPoint);
                relativeContext.toAbsolute(prevPoint);
            } else {
                f = startPoint;
            }

            float d;
            float c;
            if (nextToEndPoint == null) {
                d = (endPoint[0] - startPoint[0]) / 3;
                c = (endPoint[1] - startPoint[1]) / 3;
            } else {
                d = (nextToEndPoint[0] - startPoint[0]) / 3;
                c = (nextToEndPoint[1] - startPoint[1]) / 3;
            }

            float a = (endPoint[0] - f[0]) / 3;
            float b = (endPoint[1] - f[1]) / 3;

            path.cubicTo(startPoint[0] + a, startPoint[1] + b, endPoint[0] - d, endPoint[1] - c, endPoint[0], endPoint[1]);

            pointIndex = i + 1;
        }

        // Re-measures the whole path so getLength and positionAt see the new segments.
        pathMeasure.setPath(path, false);
    }

    /**
     * Samples positions every step from alreadyDrawnPathDistance onward, converts them to relative
     * coordinates, maps them through matrix and draws them in one batch with the stamp program.
     * limit[0] is a point budget decremented per point; if the path is unfinished when it runs
     * out, it ends at −1. If the path end is reached first, it keeps the remaining count. The
     * method returns the distance reached, to be passed in next time.
     */
    public synchronized float drawGl(Matrix matrix, final float alreadyDrawnPathDistance, final int[] limit) {
        updatePath();

        float i = alreadyDrawnPathDistance;
        final float length = getLength();
        // The block runs exactly once; it only scopes the checked local copies of the fields.
        do {
            RelativeContext r = this.relativeContext;
            if (r == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }
            BrushStamp s = this.stamp;
            if (s == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }
            PaintChunk c = this.chunk;
            if (c == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }

            // Creates the stamp texture and program on first use; getGlStamp below throws without
            // it.
            s.setupForGl();

            // The spacing is the larger of brush.stepSize and the relative size of 1.0 absolute
            // unit, converted to absolute units.
            final double step = r.toAbsoluteDistance(Math.max(c.brush.stepSize, r.toRelativeDistance(1.0d)));

            pathPoints.clear();
            while (i < length && limit[0]-- > 0) {
                positionAt(i);
                r.toRelative(position);
                pathPoints.add(position);
                i += (float) step;
            }

            if (i < length) {
                limit[0] = -1;
            }

            pathPoints.transform(matrix);
            GlPointsDrawer glDrawer = this.glDrawer;
            if (glDrawer != null) {
                glDrawer.setPoints(pathPoints);

                glDrawer.setProgram(s.getGlStamp());
                glDrawer.prepare();
                glDrawer.draw();
            }
        } while (false);

        // Detaches the path after drawing; updatePath attaches it again on the next call.
        pathMeasure.setPath(null, false);
        return i;
    }

    /**
     * Does the same walk as drawGl but without a point budget, stamping up to the path length.
     * Positions are converted to relative because BrushStamp.drawAt takes relative coordinates and
     * converts them back.
     */
    public synchronized float drawOnCanvas(Canvas canvas, final float alreadyDrawnPathDistance) {
        updatePath();

        float i = alreadyDrawnPathDistance;
        final float length = getLength();

        do {
            RelativeContext r = this.relativeContext;
            if (r == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }
            BrushStamp s = this.stamp;
            if (s == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }
            PaintChunk c = this.chunk;
            if (c == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }

            final double step = r.toAbsoluteDistance(Math.max(c.brush.stepSize, r.toRelativeDistance(1.0d)));

            for (; i < length; i += (float) step) {
                positionAt(i);
                s.drawAt(canvas, r.toRelativeX(position[0]), r.toRelativeY(position[1]));
            }
        } while (false);

        pathMeasure.setPath(null, false);
        return i;
    }

    private GlChunkProgram glChunkRenderer;

    /**
     * Prepares the chunk program to draw an already rendered chunk texture, with opacity taken
     * from the brush color's alpha. For example, alpha 128 gives 128/255 ≈ 0.502. It throws unless
     * initGl has run and a chunk is set.
     */
    public GlProgram setupForGl2(GlTexture chunkTexture) {
        GlChunkProgram chunkDrawer = this.glChunkRenderer;
        if (chunkDrawer != null) {
            chunkDrawer.use();
            chunkDrawer.setTexture(chunkTexture);
            PaintChunk chunk = this.chunk;
            if (chunk == null) {
                throw new RuntimeException("call setChunk(...) before use");
            }
            chunkDrawer.setOpacity(Color.alpha(chunk.brush.color) / 255.0f);
            return chunkDrawer;
        }
        throw new RuntimeException("call setupForGl()");
    }

    public void initGl() {
        this.glDrawer = new GlPointsDrawer();
        this.glChunkRenderer = new GlChunkProgram();
    }

    /**
     * The color matrix drops the source RGB and puts in the brush color while keeping the source
     * alpha. For example, a brush with red 200 makes every pixel red 200 with its own alpha, and
     * setAlpha then scales the result by the brush alpha. Without a chunk or brush, a fixed
     * default color is used.
     */
    public Paint createPaint() {
        PaintChunk chunk = this.chunk ;
        final int color = chunk != null && chunk.brush != null ? chunk.brush.color : 0xffFFffFF;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 1, 0
        }));
        paint.setAlpha(Color.alpha(color));
        return paint;
    }
}
