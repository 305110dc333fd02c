/*
 * Renders one brush dab: a circular gradient bitmap whose diameter is twice brush.size in absolute
 * units, holding the first gradient color out to brush.hardness of the radius and blending to the
 * second at the edge. It draws that bitmap centered on a point of a Canvas, or, after setupForGl,
 * provides a GL stamp program that uses the same bitmap as a texture together with the brush
 * color. Its alpha is lowered for softer brushes with closely spaced dabs.
 */
package ly.img.android.pesdk.backend.brush.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.opengl.GLES20;

import ly.img.android.base.render.gl.programs.GlStampProgram;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.ImageTexture;
import ly.img.android.pesdk.backend.brush.models.Brush;
import ly.img.android.pesdk.utils.RelativeContext;
import ly.img.android.pesdk.utils.UnusedBitmapPool;

public final class BrushStamp {
    private final Brush brush;
    private final RelativeContext relativeContext;
    private final Bitmap stampBitmap;
    private final Paint paint;
    private final int alpha;

    private final double offsetX;
    private final double offsetY;

    private ImageTexture texture;
    private boolean texturePending;
    private GlStampProgram glStamp;

    public BrushStamp(Brush brush, RelativeContext relativeContext) {
        this.brush = brush;
        this.relativeContext = relativeContext;
        this.texturePending = true;
        this.stampBitmap = createStampBitmap();

        // The offsets equal the radius, so drawAt centers the bitmap on the given point.
        this.offsetX = relativeContext.toAbsoluteDistance(brush.size);
        this.offsetY = relativeContext.toAbsoluteDistance(brush.size);

        // 255 is divided by 1 + (size / (2·step))·(1 − hardness) and rounded up, where step is at
        // least the relative size of one absolute unit. For example, size 0.1, step 0.01 and
        // hardness 0.5 give 5·0.5 = 2.5, and 255/3.5 ≈ 72.9, so the alpha is 73. Hardness 1 gives
        // 255.
        this.alpha = (int) Math.ceil(255.0d / ((brush.size / (Math.max(brush.stepSize, relativeContext.toRelativeDistance(1.0d)) * 2)) * (1.0d - brush.hardness) + 1.0d));

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAlpha(this.alpha);
    }

    /**
     * Draws the gradient circle into a pooled bitmap, then keeps an immutable copy and recycles
     * the pooled one.
     */
    private Bitmap createStampBitmap() {
        Bitmap bitmap = UnusedBitmapPool.get().createBitmap((int) Math.ceil(relativeContext.toAbsoluteDistance(brush.size * 2)), (int) Math.ceil(relativeContext.toAbsoluteDistance(brush.size * 2)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final float r = (float) relativeContext.toAbsoluteDistance(brush.size);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShader(new RadialGradient(r, r, r, new int[]{(int) 0xffFFffFF, (int) 0x00FFffFF}, new float[]{(float) brush.hardness, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, r, paint);
        Bitmap stamp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        return stamp;
    }

    /**
     * x and y are relative coordinates; a null canvas is ignored.
     */
    public void drawAt(Canvas canvas, double x, double y) {
        if (canvas != null) {
            canvas.drawBitmap(stampBitmap, (float) (relativeContext.toAbsoluteX(x) - offsetX), (float) (relativeContext.toAbsoluteY(y) - offsetY), paint);
        }
    }

    /**
     * Binds the program and sets the texture, the brush RGB scaled to 0..1, the computed alpha and
     * the absolute diameter. It throws unless setupForGl has run.
     */
    public GlProgram getGlStamp() {
        GlStampProgram s = glStamp;
        if (s != null) {
            s.use();
            s.setTexture(texture);
            s.setColor(
                    Color.red(brush.color) / (float) 0xff,
                    Color.green(brush.color) / (float) 0xff,
                    Color.blue(brush.color) / (float) 0xff,
                    alpha / (float) 0xff
            );
            s.setSize((float) relativeContext.toAbsoluteDistance(brush.size * 2));

            return s;
        }
        throw new RuntimeException("Call setupForGlIfNeeded()");
    }


    /**
     * The body runs once per stamp; later calls reuse the same texture and program.
     */
    public void setupForGl() {
        if (texturePending) {
            texturePending = false;

            ImageTexture imageTexture = new ImageTexture();
            imageTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            imageTexture.setBitmap(stampBitmap);
            texture = imageTexture;
            glStamp = new GlStampProgram();
        }
    }
}
