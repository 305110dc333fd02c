/*
 * Paints brush strokes. Touches on the stage become points of the painting's current chunk. Each
 * render draws chunks into an offscreen chunk buffer, composites the finished ones into a frame
 * buffer, and shows that buffer, plus the chunk still in progress, clipped to the transformed
 * crop. Work is split into passes by a point budget: a pass that runs out asks for another render
 * and resumes from chunkIndex and drawProgress. Chunks may hold a bitmap of the frame buffer, so a
 * full redraw restarts from the newest such chunk. The chunk list is locked around every read, and
 * onInitialize needs bounds from setBounds or setImageRect first.
 */
package ly.img.android.focus;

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
import ly.img.android.AppResourceHolder;
import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.ShapeCoordinates;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.pesdk.backend.brush.BrushResources;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.brush.renderer.BrushPathRenderer;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.RelativeContext;
import ly.img.android.pesdk.utils.TouchEvent;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.RenderBuffer;

public class LayerCancelListener extends LayerBase
        implements Painting.Callback {
    /**
     * The point budget of one render pass, shared by every instance; remainingPoints starts each
     * pass at this value.
     */
    private static int chunkCapacity = 5000;

    /**
     * Maps the relative point space onto the buffer textures. It is static, so every instance
     * shares it and the latest onInitialize sets it.
     */
    private static final Transformation PERMANENT_TRANSFORMATION = Transformation.permanent();

    @NonNull
    protected final Painting getPainting() {
        return brushSettings.getPainting();
    }

    /**
     * cancelPaintChunk reports whether a chunk was dropped; only then does the painting need the
     * size check of onPaintingChanged.
     */
    public final void onLayerCanceled() {
        if (getPainting().cancelPaintChunk()) {
            onPaintingChanged(getPainting());
        }
    }

    // brush settings instance
    @NonNull
    private final BrushSettings brushSettings;

    private final Rect bounds = new Rect();
    // scissor to draw only to buffer inside bounds
    private GlClearScissor glDrawScissor;
    // scissor to draw to the display only in the ui-stage
    private GlClearScissor glDisplayScissor;

    // renderers
    private ChunkRenderer imageShape;
    private ChunkRenderer stageShape;
    private GlProgramShapeDraw shapeDrawProgram;

    // image context
    private RelativeContext relativeImageContext;

    // buffer context to render the pathes on it.
    private RelativeContext relativeBufferContext;

    // this texture contains all the image there the brush should paint over
    private RenderBuffer frameBufferTexture;

    // buffer to render in seperate the current path from touch input.
    private RenderBuffer chunkBufferTexture;

    // texture to draw cached chunk bitmaps
    private ImageTexture cacheDrawTexture;
    /**
     * Columns added to the bounds width so the buffers' width is a multiple of 8.
     */
    private int alignedWidth;

    // draws vector to bitmap
    private BrushPathRenderer paintChunkDrawer;

    // flags

    private boolean isPainting;
    /**
     * Set when the frame buffer no longer matches the chunk list, so the next render rebuilds it
     * from a cached bitmap or from chunk zero.
     */
    private boolean needsFullRedraw = true;
    private boolean overflowWarned;
    // index of the last chunk that existed when the layer was created
    private int lastChunkIndex;

    // index of the next chunk to draw
    private int chunkIndex = 0;
    /**
     * How far the chunk at chunkIndex has been drawn into the chunk buffer; 0 means that chunk
     * starts afresh, and the chunk buffer is bound with true only then.
     */
    private float drawProgress;

    // refs to fill into buffers
    private final float[] touchPoint = {0f, 0f};

    /**
     * A one-element array lets paintChunkDrawer.drawGl report the remaining budget back to the caller.
     */
    private final int[] remainingPoints = {chunkCapacity};

    // count how much of the chunk was drawed
    private int drawnCount;

    public LayerCancelListener(@NonNull StateHandler stateHandler, @NonNull BrushSettings brushSettings) {
        super(stateHandler);
        this.brushSettings = brushSettings;


        // lock() and unlock() bracket every read of the chunk list. On an empty list lastChunkIndex is -1.
        getPainting().getPaintChunks().lock();
        lastChunkIndex = getPainting().getPaintChunks().size() - 1;
        getPainting().getPaintChunks().unlock();
    }


    /**
     * Stores a frame buffer image only on chunks without a cached bitmap, and resets drawnCount
     * so the next snapshot waits for another chunkCapacity points.
     */
    private void attachFrameBuffer(@Nullable PaintChunk chunk) {
        if (chunk != null && canAccept()) {
            if (!chunk.hasCachedBitmap()) {
                chunk.setCachedBitmap(
                        RenderBuffer.readBitmap(frameBufferTexture, null, 0, 0, 0, 0, 30, null));
            }
            drawnCount = 0;
        }
    }

    @Override
    public void onTransformationChanged(@NonNull EditorShowState showState) {
        super.onTransformationChanged(showState);
    }

    @Override
    protected void onRender(@NonNull RenderRequest requested) {
        // glDrawScissor is enabled here but not disabled in this method.
        glDrawScissor.enable();
        Painting.PaintChunks chunks = getPainting().getPaintChunks();
        chunks.lock();
        boolean needsRedraw = false;
        try {
            // A full redraw looks for the newest chunk with a cached bitmap. Example: 5 chunks,
            // chunkIndex 7, bitmap only on chunk 3: the clamp gives 4, chunk 4 is skipped, chunk
            // 3's bitmap is drawn into the frame buffer and drawing resumes at chunk 4.
            if (needsFullRedraw) {
                drawProgress = 0f;
                try {
                    frameBufferTexture.bind(true);
                    // On an empty list this gives -1, which the loop skips and the later max turns
                    // into 0. The loop stops above index 0, so chunk 0's bitmap is never drawn
                    // here.
                    chunkIndex = Math.min(chunkIndex, chunks.size() - 1);
                    // resume after the newest chunk that has a cached bitmap
                    while (chunkIndex > 0) {
                        Bitmap bitmap = chunks.get(chunkIndex).getCachedBitmap();
                        if (bitmap == null) {
                            chunkIndex--;
                            continue;
                        }
                        stageShape.setProgram(shapeDrawProgram);
                        cacheDrawTexture.setBitmap(bitmap);
                        shapeDrawProgram.setTexture(cacheDrawTexture);
                        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                        stageShape.finish();
                        chunkIndex++;
                        break;
                    }
                    chunkIndex = Math.max(chunkIndex, 0);
                    needsFullRedraw = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    frameBufferTexture.unbind();
                }
            }

            PaintChunk lastChunk = null;
            // The budget is refilled once per pass, not per chunk, so all chunks drawn in one pass
            // share it.
            remainingPoints[0] = chunkCapacity;

            for (; chunkIndex < chunks.size(); chunkIndex++) {
                PaintChunk chunk = chunks.get(chunkIndex);


                paintChunkDrawer.setChunk(chunk, relativeBufferContext);

                // drawGl continues the chunk from drawProgress, lowers remainingPoints by the
                // points it draws, and returns the new progress.
                chunkBufferTexture.bind(drawProgress == 0f);
                drawProgress = paintChunkDrawer.drawGl(PERMANENT_TRANSFORMATION, drawProgress, remainingPoints);

                // A chunk that is not the newest and fit the budget is finished: it is composited
                // into the frame buffer and its progress reset. The newest chunk, or one that
                // overran the budget, stays in the chunk buffer and ends the loop with chunkIndex
                // still on it.
                if (remainingPoints[0] >= 0 && chunkIndex < chunks.size() - 1) {

                    drawProgress = 0f;

                    // Only chunks near or past the last index present at construction remain
                    // candidates for a cached bitmap; older ones are passed on as null.
                    boolean isFirstInvalid = chunkIndex + 1 >= lastChunkIndex;
                    if (!isFirstInvalid) {
                        chunk = null;
                    }

                    // drawnCount sums the budget used since the last snapshot; attachFrameBuffer
                    // resets it.
                    drawnCount += chunkCapacity - remainingPoints[0];

                    chunkBufferTexture.unbind();

                    try {
                        frameBufferTexture.bind(false);
                        stageShape.setProgram(paintChunkDrawer.setupForGl2(chunkBufferTexture));
                        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                        stageShape.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        frameBufferTexture.unbind();
                    }
                    lastChunk = chunk;
                } else {
                    drawnCount += chunkCapacity - remainingPoints[0];

                    chunkBufferTexture.unbind();
                    // A negative budget means the chunk was cut short, so another pass is
                    // requested once the lock is released.
                    needsRedraw = remainingPoints[0] < 0;
                    break;
                }
            }

            // A snapshot is taken only once at least chunkCapacity points have been drawn since
            // the previous one.
            if (drawnCount < chunkCapacity) {
                lastChunk = null;
            }

            {
                MultiRect rect = MultiRect.obtainFromRect(bounds);
                // Widens the drawn rect by the padding so the padded texture keeps the bounds'
                // scale and its unpadded part lands on the image.
                rect.setRight(rect.getRight() + alignedWidth);
                ChunkRenderer.setShape$default(imageShape, rect, requested.getTransformation(), requested.getRegion(), false, 8, null);
                rect.recycle();

                // send it to the gpu
                MultiRect newTransformationFrame = getTransformSettings()
                        .fillTransformedCropRect(MultiRect.obtain(), requested.getTransformation());
                // Clips the display to the crop rect transformed for this request, within the
                // request's region.
                glDisplayScissor.apply(newTransformationFrame, requested.getRegion());
                newTransformationFrame.recycle();
                glDisplayScissor.enable();

                imageShape.setProgram(shapeDrawProgram);
                shapeDrawProgram.setTexture(frameBufferTexture);
                imageShape.draw();
                imageShape.finish();

                // Non-zero progress means a chunk is still only in the chunk buffer, so it is
                // drawn on top of the frame buffer with the brush program.
                if (drawProgress != 0f) {
                    imageShape.setProgram(paintChunkDrawer.setupForGl2(chunkBufferTexture));
                    imageShape.draw();
                    imageShape.finish();
                }
                glDisplayScissor.disable();
            }

            attachFrameBuffer(lastChunk);
        } finally {
            chunks.unlock();
        }

        // Requested after unlock so the next pass can take the chunk list lock.
        if (needsRedraw) {
            requestRender();
        }

        glDisplayScissor.disable();
    }

    private boolean canAccept() {
        return true;
    }

    @Override
    public boolean isHiddenInTransformMode() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of exactly this class are equal, whatever their settings; subclasses
        // never are.
        return obj != null && LayerCancelListener.class.equals(obj.getClass());
    }

    @Override
    public void onAddedPaintChunk(@NonNull Painting painting,
            @NonNull PaintChunk newChunk) {
        requestRender();
    }

    @Override
    public void onMotionEvent(@NonNull TouchEvent event) {
        if (!brushSettings.isSelected()) {
            return;
        }

        // A touch down cancels any unfinished chunk, then starts one with a brush built from the
        // current settings.
        if (event.isTouchDown()) {
            if (!canAccept()) {
                if (!overflowWarned) {
                    Toast.makeText(
                            AppResourceHolder.getApplicationContext(),
                            BrushResources.pesdk_brush_text_bufferOverflowWarning,
                            Toast.LENGTH_SHORT
                    ).show();
                    overflowWarned = true;
                }
                return;
            }

            overflowWarned = false;

            getPainting().cancelPaintChunk();
            getPainting().startPaintChunk(brushSettings.createBrush());
            isPainting = true;
        }

        // Points are only recorded between a touch down and the end of the stroke.
        if (!overflowWarned && isPainting) {
            event.getPosition(0, touchPoint);
            // Points are stored relative to the image bounds, so they stay valid when the buffers
            // are re-created at other sizes.
            relativeImageContext.toRelative(touchPoint);
            getPainting().addPoint(touchPoint);

            // After the touch up, no more points are added until the next touch down.
            if (event.isTouchUp()) {
                if (getPainting().finishPaintChunk()) {
                    onPaintingFinished();
                }
                isPainting = false;
            }

            requestRender();
        }
    }

    /**
     * The strokes are painted in image space: the image rect is the bounds, the stage size is not.
     */
    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void setImageRect(Rect imageRect) {
        super.setImageRect(imageRect);
        setBounds(imageRect);
    }

    /**
     * @param newBounds the rect of the image, in image pixels
     */
    @Override
    public void setBounds(@NonNull Rect newBounds) {
        // onInitialize sizes its textures from bounds, so new bounds set it up again.
        if (!bounds.equals(newBounds)) {
            reset();
        }
        relativeImageContext = new RelativeContext(newBounds);
        relativeBufferContext = new RelativeContext(newBounds);
        bounds.set(newBounds);
    }

    @Override
    protected void onDetachedFromUI(@NonNull StateHandler stateHandler) {
        getPainting().removeCallback(this);
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    protected void onAttachedToUI(@NonNull StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        getPainting().addCallback(this);
    }

    /**
     * This allows to Set up the layer.
     *
     * @return true if the layer was fully set up and can be rendered
     */
    @Override
    public boolean onInitialize() {
        needsFullRedraw = true;
        chunkIndex = 0;

        glDrawScissor = new GlClearScissor();
        glDisplayScissor = new GlClearScissor();

        shapeDrawProgram = new GlProgramShapeDraw();

        cacheDrawTexture = new ImageTexture();
        cacheDrawTexture.setFilterAndWrap(GL_LINEAR, GL_CLAMP_TO_EDGE);

        int delta = bounds.width();
        // Example: a width of 1001 leaves 1001 % 8 = 1, so 7 columns are added and the buffers are
        // 1008 wide; a width of 1000 adds 0.
        alignedWidth = (8 - delta % 8) % 8;
        frameBufferTexture = new RenderBuffer(bounds.width() + (8 - bounds.width() % 8) % 8, bounds.height());
        frameBufferTexture.setFilterAndWrap(GL_LINEAR, GL_CLAMP_TO_EDGE);

        chunkBufferTexture = new RenderBuffer(bounds.width() + (8 - bounds.width() % 8) % 8, bounds.height());
        chunkBufferTexture.setFilterAndWrap(GL_LINEAR, GL_CLAMP_TO_EDGE);

        // The padded width and the height in the points' unit, the longer side of the bounds. It
        // stretches the quad so the unpadded part fills the bounds.
        float aspect = (float) relativeBufferContext.toRelativeDistance(bounds.width() + (8 - bounds.width() % 8) % 8);
        float height = (float) relativeBufferContext.toRelativeDistance(bounds.height());
        float[] flippedTex = {0, 1f, 0, 0, 1f, 1f, 1f, 0,};
        // The texture coordinates flip the y axis: the point (0, height) goes to texture (0, 0)
        // and (aspect, 0) to (1, 1).
        PERMANENT_TRANSFORMATION.setPolyToPoly(new float[]{
                0f, 0f,
                0f, height,
                aspect, 0f,
                aspect, height,
        }, 0, flippedTex, 0, 4);

        paintChunkDrawer = new BrushPathRenderer();
        paintChunkDrawer.initGl();

        imageShape = new ChunkRenderer(ShapeCoordinates.DEFAULT_SHAPE, false);
        stageShape = new ChunkRenderer(ShapeCoordinates.DEFAULT_SHAPE, true);
        return true;
    }

    private TransformSettings getTransformSettings() {
        return transformSettingsLazy.getValue();
    }

    /**
     * Looked up from the state handler on first use, which needs the handler in place when
     * onRender first runs.
     */
    private final Lazy<TransformSettings> transformSettingsLazy = LazyKt.lazy(() ->
            getStateHandler().getStateModel(TransformSettings.class)
    );


    @Override
    public void onPaintingChanged(@NonNull Painting painting) {
        Painting.PaintChunks chunks = painting.getPaintChunks();
        chunks.lock();
        int size;
        try {
            size = chunks.size();
        } finally {
            chunks.unlock();
        }

        // Fewer chunks than the next index to draw means drawn chunks were removed. Example:
        // chunkIndex 4 and 3 chunks left makes a full redraw, which clamps chunkIndex to 2.
        if (size <= chunkIndex) {
            needsFullRedraw = true;
        }

        requestRender();
    }

    @Override
    public void onRemovedPaintChunk(@NonNull Painting painting,
            @NonNull PaintChunk removedChunk) {
        // Any removed chunk may already be composited in the frame buffer, so the buffer is always
        // rebuilt.
        this.needsFullRedraw = true;
        requestRender();
    }

    @Override
    public void onPaintChunkUpdated(@NonNull Painting painting) {
        requestRender();
    }

    public final void onPaintingFinished() {
        requestRender();
    }
}
