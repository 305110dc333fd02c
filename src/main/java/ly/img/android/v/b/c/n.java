package ly.img.android.v.b.c;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.glDrawArrays;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.y;

public class n extends ly.img.android.pesdk.backend.layer.base.d_2
        implements ly.img.android.pesdk.backend.brush.f.c_2.b_2 {
    /**
     * Points drawn per frame, and the number of drawn points between frame buffer snapshots.
     */
    private static int chunkCapacity = 5000;

    /**
     * This is static, so each call to z overwrites the mapping for every instance.
     */
    private static final ly.img.android.v.b.d.f.j PERMANENT_TRANSFORMATION = ly.img.android.v.b.d.f.j.H();

    @NonNull
    protected final ly.img.android.pesdk.backend.brush.f.c_2 M() {
        return brushSettings.s0();
    }

    public final void P() {
        if (M().m()) {
            f(M());
        }
    }

    // brush settings instance
    @NonNull
    private final BrushSettings brushSettings;

    private final Rect bounds = ly.img.android.v.b.d.f.d_2.a();
    // scissor to draw only to buffer inside bounds
    private ly.img.android.u.e.c_2 glDrawScissor;
    // scissor to draw to the display only in the ui-stage
    private ly.img.android.u.e.c_2 glDisplayScissor;

    // renderers
    private ly.img.android.u.e.l imageShape;
    private ly.img.android.u.e.m stageShape;
    private ly.img.android.u.g.j shapeDrawProgram;

    // image context
    private ly.img.android.pesdk.utils.n relativeImageContext;

    // buffer context to render the pathes on it.
    private ly.img.android.pesdk.utils.n relativeBufferContext;

    // this texture contains all the image there the brush should paint over
    private ly.img.android.u.h.c_2 frameBufferTexture;

    // buffer to render in seperate the current path from touch input.
    private ly.img.android.u.h.c_2 chunkBufferTexture;

    // texture to draw cached chunk bitmaps
    private ly.img.android.u.h.d_2 cacheDrawTexture;
    private int alignedWidth;

    // draws vector to bitmap
    private ly.img.android.pesdk.backend.brush.d.b_2 paintChunkDrawer;

    // flags

    private boolean isPainting;
    private boolean needsFullRedraw = true;
    private boolean overflowWarned;
    // index of the last chunk that existed when the layer was created
    private int lastChunkIndex;

    // index of the next chunk to draw
    private int chunkIndex = 0;
    private float drawProgress;

    // refs to fill into buffers
    private final float[] touchPoint = {0f, 0f};

    /**
     * A one-element array lets paintChunkDrawer.b report the remaining budget back to the caller.
     */
    private final int[] remainingPoints = {chunkCapacity};

    // count how much of the chunk was drawed
    private int drawnCount;

    public n(@NonNull ly.img.android.pesdk.backend.model.state.manager.j stateHandler, @NonNull BrushSettings brushSettings) {
        super(stateHandler);
        this.brushSettings = brushSettings;


        // a() and c() bracket every read of the chunk list. On an empty list lastChunkIndex is -1.
        M().k().a();
        lastChunkIndex = M().k().size() - 1;
        M().k().c();
    }


    /**
     * Stores a frame buffer image only on chunks for which a_2.h is false, and resets drawnCount
     * so the next snapshot waits for another chunkCapacity points.
     */
    private void attachFrameBuffer(@Nullable ly.img.android.pesdk.backend.brush.f.b_2 chunk) {
        if (chunk != null && canAccept()) {
            if (!ly.img.android.pesdk.backend.brush.a_2.h(chunk)) {
                ly.img.android.pesdk.backend.brush.a_2.i(chunk,
                        ly.img.android.u.h.c_2.M(frameBufferTexture, null, 0, 0, 0, 0, 30, null));
            }
            drawnCount = 0;
        }
    }

    @Override
    public void B(@NonNull EditorShowState showState) {
        super.B(showState);
    }

    @Override
    protected void I(@NonNull ly.img.android.pesdk.backend.operator.rox.n.d_2 requested) {
        glDrawScissor.g();
        ly.img.android.pesdk.backend.brush.f.c_2.d_2 chunks = M().k();
        chunks.a();
        boolean needsRedraw = false;
        try {
            if (needsFullRedraw) {
                drawProgress = 0f;
                try {
                    frameBufferTexture.S(true);
                    chunkIndex = ly.img.android.v.c.f_2.c(chunkIndex, chunks.size() - 1);
                    // resume after the newest chunk that has a cached bitmap
                    while (chunkIndex > 0) {
                        Bitmap bitmap = ly.img.android.pesdk.backend.brush.a_2.f(chunks.get(chunkIndex));
                        if (bitmap == null) {
                            chunkIndex--;
                            continue;
                        }
                        stageShape.f(shapeDrawProgram);
                        cacheDrawTexture.D(bitmap);
                        shapeDrawProgram.x(cacheDrawTexture);
                        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                        stageShape.e();
                        chunkIndex++;
                        break;
                    }
                    chunkIndex = ly.img.android.v.c.f_2.g(chunkIndex, 0);
                    needsFullRedraw = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    frameBufferTexture.U();
                }
            }

            ly.img.android.pesdk.backend.brush.f.b_2 lastChunk = null;
            // The point budget is reset once per frame and shared by every chunk drawn in it.
            remainingPoints[0] = chunkCapacity;

            for (; chunkIndex < chunks.size(); chunkIndex++) {
                ly.img.android.pesdk.backend.brush.f.b_2 chunk = chunks.get(chunkIndex);


                paintChunkDrawer.g(chunk, relativeBufferContext);

                // Passes true only when drawProgress is 0, so resuming a partly drawn chunk keeps
                // its earlier output.
                chunkBufferTexture.S(drawProgress == 0f);
                drawProgress = paintChunkDrawer.b(PERMANENT_TRANSFORMATION, drawProgress, remainingPoints);

                // A non-negative budget with more chunks left means this chunk finished, so it is
                // merged into the frame buffer. A negative budget, or reaching the last chunk,
                // stops the loop and leaves the chunk buffer holding the partial stroke.
                if (remainingPoints[0] >= 0 && chunkIndex < chunks.size() - 1) {

                    drawProgress = 0f;

                    // Chunks whose next index is below lastChunkIndex are not kept as snapshot
                    // targets, so only chunks near or after those present at construction get a
                    // cached bitmap.
                    boolean isFirstInvalid = chunkIndex + 1 >= lastChunkIndex;
                    if (!isFirstInvalid) {
                        chunk = null;
                    }

                    drawnCount += chunkCapacity - remainingPoints[0];

                    chunkBufferTexture.U();

                    try {
                        frameBufferTexture.S(false);
                        stageShape.f(paintChunkDrawer.d(chunkBufferTexture));
                        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                        stageShape.e();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        frameBufferTexture.U();
                    }
                    lastChunk = chunk;
                } else {
                    drawnCount += chunkCapacity - remainingPoints[0];

                    chunkBufferTexture.U();
                    // A negative budget means points were left undrawn, so another frame is
                    // requested after the chunk list is released.
                    needsRedraw = remainingPoints[0] < 0;
                    break;
                }
            }

            // A snapshot is attached only after at least chunkCapacity points were drawn since the
            // last attach.
            if (drawnCount < chunkCapacity) {
                lastChunk = null;
            }

            {
                ly.img.android.v.b.d.f.c_2 rect = ly.img.android.v.b.d.f.c_2.p0(bounds);
                rect.V0(rect.a0() + alignedWidth);
                ly.img.android.u.e.l.n(imageShape, rect, requested.m(), requested.y(), false, 8, null);
                rect.recycle();

                // send it to the gpu
                ly.img.android.v.b.d.f.c_2 newTransformationFrame = getTransformSettings()
                        .Q0(requested.m());
                glDisplayScissor.i(newTransformationFrame, requested.y());
                newTransformationFrame.recycle();
                glDisplayScissor.g();

                imageShape.f(shapeDrawProgram);
                shapeDrawProgram.x(frameBufferTexture);
                imageShape.j();
                imageShape.e();

                // A chunk stopped mid-draw is shown on top of the frame buffer without being
                // merged into it.
                if (drawProgress != 0f) {
                    imageShape.f(paintChunkDrawer.d(chunkBufferTexture));
                    imageShape.j();
                    imageShape.e();
                }
                glDisplayScissor.f();
            }

            attachFrameBuffer(lastChunk);
        } finally {
            // Runs even if drawing throws, so the chunk list is always closed again.
            chunks.c();
        }

        if (needsRedraw) {
            C();
        }

        glDisplayScissor.f();
    }

    private boolean canAccept() {
        return true;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of exactly this class compare equal, whatever their state. Subclasses
        // never do.
        return obj != null && n.class.equals(obj.getClass());
    }

    @Override
    public void b(@NonNull ly.img.android.pesdk.backend.brush.f.c_2 painting,
            @NonNull ly.img.android.pesdk.backend.brush.f.b_2 newChunk) {
        C();
    }

    @Override
    public void c(@NonNull y event) {
        if (!brushSettings.g0()) {
            return;
        }

        if (event.H()) {
            if (!canAccept()) {
                if (!overflowWarned) {
                    Toast.makeText(
                            ly.img.android.f_2.b(),
                            ly.img.android.pesdk.backend.brush.c_2.pesdk_brush_text_bufferOverflowWarning,
                            Toast.LENGTH_SHORT
                    ).show();
                    overflowWarned = true;
                }
                return;
            }

            // A new stroke clears the warning so it can show again on a later overflow.
            overflowWarned = false;

            M().m();
            M().q(brushSettings.n0());
            isPainting = true;
        }

        // Points are only recorded between an H() event and the end of the stroke.
        if (!overflowWarned && isPainting) {
            event.v(touchPoint);
            // Touch coordinates are converted into the image-relative space before being stored.
            relativeImageContext.e(touchPoint);
            M().f(touchPoint);

            // After u() reports 1, no more points are added until the next H() event.
            if (event.u() == 1) {
                if (M().i()) {
                    Q();
                }
                isPainting = false;
            }

            C();
        }
    }

    /**
     * @param newBounds the new size of this screen
     */
    @Override
    public void j(@NonNull Rect newBounds) {
        // z sizes its textures from bounds, so j must run before z.
        relativeImageContext = new ly.img.android.pesdk.utils.n(newBounds);
        relativeBufferContext = new ly.img.android.pesdk.utils.n(newBounds);
        bounds.set(newBounds);
    }

    @Override
    protected void onDetachedFromUI(@NonNull ly.img.android.pesdk.backend.model.state.manager.j stateHandler) {
        M().l(this);
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    protected void onAttachedToUI(@NonNull ly.img.android.pesdk.backend.model.state.manager.j stateHandler) {
        super.onAttachedToUI(stateHandler);
        M().c(this);
    }

    /**
     * This allows to Set up the layer.
     *
     * @return true if the layer was fully set up and can be rendered
     */
    @Override
    public boolean z() {
        // The textures are recreated below, so drawing must start again from chunk 0.
        needsFullRedraw = true;
        chunkIndex = 0;

        glDrawScissor = new ly.img.android.u.e.c_2();
        glDisplayScissor = new ly.img.android.u.e.c_2();

        shapeDrawProgram = new ly.img.android.u.g.j();

        cacheDrawTexture = new ly.img.android.u.h.d_2();
        cacheDrawTexture.w(GL_LINEAR, GL_CLAMP_TO_EDGE);

        int delta = bounds.width() - bounds.width();
        alignedWidth = delta + (8 - delta % 8) % 8;
        // Width is rounded up to a multiple of 8. For example, 1001 becomes 1008, and 1000 stays
        // 1000.
        frameBufferTexture = new ly.img.android.u.h.c_2(bounds.width() + (8 - bounds.width() % 8) % 8, bounds.height());
        frameBufferTexture.w(GL_LINEAR, GL_CLAMP_TO_EDGE);

        chunkBufferTexture = new ly.img.android.u.h.c_2(bounds.width() + (8 - bounds.width() % 8) % 8, bounds.height());
        chunkBufferTexture.w(GL_LINEAR, GL_CLAMP_TO_EDGE);

        // Padded width over real width, for example 1008 / 1001 ≈ 1.007. It stretches the quad so
        // the unpadded part fills the bounds.
        float aspect = (float) (bounds.width() + (8 - bounds.width() % 8) % 8) / bounds.width();
        float[] flippedTex = {0, 1f, 0, 0, 1f, 1f, 1f, 0,};
        ly.img.android.u.e.m.k_2.d(flippedTex, 1f, 1f);
        PERMANENT_TRANSFORMATION.K(new float[]{
                0f, 0f,
                0f, 1f,
                aspect, 0f,
                aspect, 1f,
        }, flippedTex);

        paintChunkDrawer = new ly.img.android.pesdk.backend.brush.d.b_2();
        paintChunkDrawer.h();

        imageShape = new ly.img.android.u.e.l(false);
        stageShape = new ly.img.android.u.e.m(true);
        return true;
    }

    private TransformSettings getTransformSettings() {
        return transformSettingsLazy.getValue();
    }

    private final Lazy<TransformSettings> transformSettingsLazy = LazyKt.lazy(() ->
            getStateHandler().k(TransformSettings.class)
    );


    @Override
    public void f(@NonNull ly.img.android.pesdk.backend.brush.f.c_2 painting) {
        ly.img.android.pesdk.backend.brush.f.c_2.d_2 chunks = painting.k();
        chunks.a();
        int size;
        try {
            size = chunks.size();
        } finally {
            chunks.c();
        }

        // Chunks were removed at or before the draw position, so the frame buffer no longer
        // matches them.
        if (size <= chunkIndex) {
            needsFullRedraw = true;
        }

        C();
    }

    @Override
    public void g(@NonNull ly.img.android.pesdk.backend.brush.f.c_2 painting,
            @NonNull ly.img.android.pesdk.backend.brush.f.b_2 removedChunk) {
        // Any removal invalidates the composited frame buffer.
        this.needsFullRedraw = true;
        C();
    }

    @Override
    public void l(@NonNull ly.img.android.pesdk.backend.brush.f.c_2 painting) {
        C();
    }

    public final void Q() {
        C();
    }
}
