/*
 * Renders a text layer's sticker: it lays the text out, draws it into a canvas texture and
 * composites that texture onto the image through a GL sticker program. It also handles touch
 * gestures that move, scale, rotate and resize the text box, and draws selection guides. A refresh
 * re-measures the text on the main thread, then the worker thread redraws the bitmap under
 * textLock and posts back to the main thread, which may run one coalesced refresh that arrived in
 * the meantime. The volatile isRendering and isRefreshPending flags carry that hand-off between
 * threads. Sizes come from the text settings, where a sprite height of 1000 layout units is the
 * unit of text scale.
 */
package ly.img.android.focus;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.state.keys.ImageSize;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;
import ly.img.android.opengl.canvas.GlDraw;
import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.textures.GlCanvasTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.layer.base.DeferredUpdateLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsCallback;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.backend.text.TextDrawer;
import ly.img.android.pesdk.ui.layer.LayerGroup;
import ly.img.android.pesdk.ui.layer.LayerItem;
import ly.img.android.pesdk.ui.layer.SpriteLayerItem;
import ly.img.android.pesdk.ui.layer.TextOverlay;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TouchEvent;

@SuppressLint({ "ViewConstructor" })
public class TextLayerRenderer extends DeferredUpdateLayer implements SettingsCallback {
    // Property references handed to each LazyValue's getValue as delegate metadata: index 0 is the
    // texture, 1 the layer rect and 2 the sticker program.
    static final KProperty[] GL_PROPERTIES;

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl textureProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerRenderer.class), "glTexture", "getGlTexture()Lly/img/android/opengl/textures/GlCanvasTexture;");
        Reflection.property1(textureProperty);
        properties[0] = textureProperty;
        PropertyReference1Impl layerRectProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerRenderer.class), "glLayerRect", "getGlLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;");
        Reflection.property1(layerRectProperty);
        properties[1] = layerRectProperty;
        PropertyReference1Impl stickerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerRenderer.class), "glProgramSticker", "getGlProgramSticker()Lly/img/android/pesdk/backend/opengl/programs/GlProgramStickerDraw;");
        Reflection.property1(stickerProperty);
        properties[2] = stickerProperty;
        GL_PROPERTIES = properties;
    }

    // Read on each refreshTexture when text or typeface changed: true fits the font to the crop
    // width, false keeps the stored sprite width.
    public static boolean autoFitText = true;
    // RGBA components passed to the sticker program as border colour on every GL draw.
    public static float[] DEFAULT_BORDER_COLOR = new float[]{0.09411765f, 0.09411765f, 0.09411765f, 1.0f};
    // The scalar tuning values below are read once in the constructor into TextLayerState, so
    // changing them later affects only renderers built afterwards.
    public static float MIN_SCALE = 10.0f;
    public static float MIN_SCALE_STEP = 0.05f;
    public static float DEFAULT_SCALE_STEP = 0.05f;
    public static float DEFAULT_ROTATION_STEP = 0.05f;
    public static float DEFAULT_TRANSLATE_STEP = 0.05f;
    public static boolean IS_SNAPPING = true;
    public static boolean IS_ALIGNED = true;
    public static float[] ROTATION_SNAP_ANGLES = new float[]{0.0f, 45.0f, 90.0f, 135.0f, 180.0f, 225.0f, 270.0f, 315.0f, 360.0f};
    // Refers to the same array object as ROTATION_SNAP_ANGLES, because it is initialised from that
    // field; reassigning either field later does not change the other.
    public static float[] ROTATION_SNAP_ANGLES_COPY = ROTATION_SNAP_ANGLES;
    // Set on touch down when the overlay's handle item was hit; later moves then change the text
    // box width instead of moving the sprite.
    private boolean isTouchingSprite;
    // True while the gesture's screen position is pinned to the sprite centre saved in
    // lastPositionX/lastPositionY.
    private boolean isRotating;
    // Set after the worker draws a texture; while false, a preview render draws nothing.
    private boolean isTextureReady;
    // Records a refreshTexture call that arrived while a render was running; updateRunnable
    // replays it once, so several such calls coalesce into one.
    private volatile boolean isRefreshPending;
    // Written on the worker thread and the main thread, hence volatile; while true, non-direct
    // refreshes are deferred.
    private volatile boolean isRendering;

    private final TextLayerSettings textSettings;
    private final Lazy transformSettingsLazy;
    private final Lazy loadStateLazy;
    private float lastPositionX;
    private float lastPositionY;
    private final String threadName;
    // Gesture working state. spriteTransform is rebuilt on each move, startTransform holds the
    // touch-down placement, and rotationTransform holds the resize handle position and starting
    // width.
    private PooledVector spriteTransform;
    private PooledVector startTransform;
    private PooledVector rotationTransform;
    private final Lazy viewSettingsLazy;
    // Size the worker renders at. bitmapSize is the last size a render was requested for, and
    // zeros mean no valid bitmap, which forces the next resize request to render.
    private int[] targetBitmapSize;
    private int[] bitmapSize;
    private final TextDrawer textDrawer;
    private final Paint backgroundPaint;
    private final TextOverlay textOverlay;
    private final TextLayerState textLayerState;
    private final DeferredUpdateLayer.LazyValue glTextureHolder;
    private final DeferredUpdateLayer.LazyValue glLayerRectHolder;
    private final DeferredUpdateLayer.LazyValue glProgramHolder;
    // Guards the canvas texture so the worker's bitmapTask and a non-preview onRender never draw
    // into it at the same time.
    private final ReentrantLock textLock;
    private final ThreadUtils.NamedTask bitmapTask;
    private final ThreadUtils.MainThreadTask updateRunnable;
    private final ThreadUtils.MainThreadTask textRefreshTask;
    private final ThreadUtils.NamedTask fontLoadTask;

    // The texture is created on first use with linear filtering, through glTextureHolder.
    private final GlCanvasTexture getGlTexture() {
        return (GlCanvasTexture)this.glTextureHolder.getValue(this, GL_PROPERTIES[0]);
    }

    public TextLayerRenderer(StateHandler stateHandler, TextLayerSettings settings) {
        super(stateHandler);
        this.textSettings = settings;
        this.transformSettingsLazy = LazyKt.lazy(new Function0<TransformSettings>() {
            @Override
            public TransformSettings invoke() {
                return (TransformSettings) TextLayerRenderer.this.getStateHandler().getStateModel(TransformSettings.class);
            }
        });
        this.loadStateLazy = LazyKt.lazy(new Function0<LoadState>() {
            @Override
            public LoadState invoke() {
                return (LoadState) TextLayerRenderer.this.getStateHandler().getStateModel(LoadState.class);
            }
        });
        // Unique per instance, so each renderer's bitmap task carries its own name on the worker.
        this.threadName = "TextRenderer" + System.identityHashCode(this);
        this.spriteTransform = new PooledVector();
        this.startTransform = new PooledVector();
        this.rotationTransform = new PooledVector();
        this.viewSettingsLazy = LazyKt.lazy(new Function0<ImageSize>() {
            @Override
            public ImageSize invoke() {
                return TextLayerRenderer.this.getLoadState().getSourceSize();
            }
        });
        this.targetBitmapSize = new int[]{0, 0};
        this.bitmapSize = new int[]{0, 0};
        this.textDrawer = new TextDrawer();
        this.backgroundPaint = new Paint();
        this.textOverlay = new TextOverlay();
        this.textLayerState = new TextLayerState(MIN_SCALE, DEFAULT_SCALE_STEP, MIN_SCALE_STEP, DEFAULT_ROTATION_STEP, DEFAULT_TRANSLATE_STEP, IS_ALIGNED, IS_SNAPPING, ROTATION_SNAP_ANGLES_COPY);
        this.glTextureHolder = new DeferredUpdateLayer.LazyValue<>(new Function0<GlCanvasTexture>() {
            @Override
            public GlCanvasTexture invoke() {
                GlCanvasTexture texture = new GlCanvasTexture(0, 0, 3, null);
                // 9729 = GL_LINEAR
                GlTexture.setFilter$default(texture, 9729, 0, 2, null);
                return texture;
            }
        });
        this.glLayerRectHolder = new DeferredUpdateLayer.LazyValue<>(new Function0<GlLayerRect>() {
            @Override
            public GlLayerRect invoke() {
                return new GlLayerRect();
            }
        });
        this.glProgramHolder = new DeferredUpdateLayer.LazyValue<>(new Function0<GlProgramStickerDraw>() {
            @Override
            public GlProgramStickerDraw invoke() {
                return new GlProgramStickerDraw();
            }
        });
        this.textLock = new ReentrantLock();
        String taskName = this.threadName;
        // Draws the text into the canvas texture off the main thread.
        this.bitmapTask = new ThreadUtils.NamedTask(taskName) {
            @Override
            public void run() {
                ReentrantLock lock = TextLayerRenderer.this.textLock;
                lock.lock();

                try {
                    // A detached renderer skips drawing, but the finally block still clears
                    // isRendering and posts the update so later refreshes are not stuck pending.
                    if (TextLayerRenderer.this.isAttached()) {
                        TextDrawer.WorkerSafe workerSafe = TextLayerRenderer.this.textDrawer.obtainWorker();
                        workerSafe.prepare();
                        MultiRect bound = workerSafe.getBounds();
                        // Each side is clamped to 1..2048 before sizing the texture.
                        int newWidth = MathUtils.clamp(TextLayerRenderer.this.targetBitmapSize[0], 1, 2048);
                        int newHeight = MathUtils.clamp(TextLayerRenderer.this.targetBitmapSize[1], 1, 2048);
                        if (newWidth >= 1 && newHeight >= 1) {
                            GlCanvasTexture glTexture = TextLayerRenderer.this.getGlTexture();
                            glTexture.setSize(newWidth, newHeight);
                            Canvas canvas = glTexture.beginCanvas();
                            if (canvas != null) {
                                try {
                                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    // Maps the text's layout bounds onto the whole texture.
                                    // Example: bounds 400x100 into a 800x200 texture scales by 2
                                    // on each axis.
                                    canvas.scale((float)newWidth / bound.width(), (float)newHeight / bound.height());
                                    TextStickerConfig config = TextLayerRenderer.this.textSettings.getStickerConfig();
                                    TextLayerRenderer.this.onDrawTextToCanvas(canvas, config, workerSafe);
                                } finally {
                                    glTexture.endCanvas();
                                }
                            }

                            TextLayerRenderer.this.isTextureReady = true;
                        }

                        bound.recycle();
                    }
                } finally {
                    TextLayerRenderer.this.isRendering = false;
                    ThreadUtils.postToMainThread(TextLayerRenderer.this.updateRunnable);
                    lock.unlock();
                }
            }
        };
        this.updateRunnable = new ThreadUtils.MainThreadTask() {
            @Override
            public void run() {
                // Main-thread continuation of bitmapTask: it repaints with the new texture, then
                // replays a refresh that was deferred during the render.
                TextLayerRenderer.this.requestUpdate();
                if (TextLayerRenderer.this.isRefreshPending) {
                    TextLayerRenderer.this.isRefreshPending = false;
                    TextLayerRenderer.refreshTextureDefault$default(TextLayerRenderer.this, false, 1, null);
                }
            }
        };
        this.textRefreshTask = new ThreadUtils.MainThreadTask() {
            @Override
            public void run() {
                // Posted by preview renders to re-check the bitmap size on the main thread after
                // the GL frame.
                TextLayerRenderer.refreshBitmapCacheDefault$default(TextLayerRenderer.this, false, 1, null);
            }
        };
        String fontLoaderName = "FontLoader_" + System.identityHashCode(this);
        // Enqueued at the end of the constructor: it loads the font off the main thread, then
        // refreshes the texture on the main thread so the text is measured with the loaded
        // typeface.
        this.fontLoadTask = new ThreadUtils.NamedTask(fontLoaderName) {
            @Override
            public void run() {
                TextLayerRenderer.this.textSettings.getStickerConfig().preloadFont();
                ThreadUtils.postToMainThread(new ThreadUtils.MainThreadTask() {
                    @Override
                    public void run() {
                        TextLayerRenderer.refreshTextureDefault$default(TextLayerRenderer.this, false, 1, null);
                    }
                });
            }
        };
        this.setEnabled(true);
        ThreadUtils.getWorker().addTask(this.fontLoadTask);
    }

    // Padding added around the text bounds: one fifth of the drawer's line height, in layout
    // units.
    private final float getLineHeightScale() {
        return this.textDrawer.getLineHeight() / (float)5;
    }

    // Pushes typeface, alignment and text into the drawer. If the settings already hold a
    // position, it only derives the font size; otherwise it places a new box centred in the crop.
    // It then commits and starts a refresh.
    private final void applyFontSettings() {
        TextStickerConfig config = this.textSettings.getStickerConfig();
        TextDrawer drawer = this.textDrawer;
        String text = config.getText();
        TextPaint paint = this.textDrawer.getPaint();
        paint.setTypeface(config.getTypeface());
        paint.setTextAlign(config.getAlign());
        drawer.setTextAndPaint(text, false, paint);
        if (this.textSettings.hasInitialPosition()) {
            this.updateTextScale();
        } else {
            this.resetSpriteRect();
        }

        this.textDrawer.commit();
        refreshTextureDefault$default(this, false, 1, null);
    }

    // Default-argument bridge: bit 1 of mask means force was not given, and it then defaults to
    // false. A non-null superCall always throws.
    public static void refreshBitmapCacheDefault$default(TextLayerRenderer renderer, boolean force, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadBitmapCache");
        } else {
            if ((mask & 1) != 0) {
                force = false;
            }

            renderer.refreshBitmapCache(force);
        }
    }

    // On the main thread it reads the drawer directly; other threads read a worker snapshot. The
    // caller owns and must recycle the returned rect.
    private final MultiRect obtainTextBounds() {
        MultiRect bounds;
        if (ThreadUtils.isMainThread()) {
            this.textDrawer.setBoundsRect((bounds = MultiRect.obtain()));
        } else {
            TextDrawer.WorkerSafe safe = this.textDrawer.obtainWorker();
            safe.fillBounds((bounds = MultiRect.obtain()));
        }

        return bounds;
    }

    // Default-argument bridge: includeRotation defaults to true when bit 1 of mask is set.
    public static MultiRect obtainScreenBoundsDefault$default(TextLayerRenderer renderer, boolean includeRotation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: obtainSpriteScreenBounds");
        } else {
            if ((mask & 1) != 0) {
                includeRotation = true;
            }

            return renderer.obtainScreenBounds(includeRotation);
        }
    }

    // Default-argument bridge: direct defaults to false when bit 1 of mask is set.
    public static void refreshTextureDefault$default(TextLayerRenderer renderer, boolean direct, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshTexture");
        } else {
            if ((mask & 1) != 0) {
                direct = false;
            }

            renderer.refreshTexture(direct);
        }
    }

    // Fits the font to the crop width. Speed converts layout units to screen units. Example:
    // sprite height 50 gives speed 0.05, so a 1000-wide crop passes 20000 units to fitFontSize,
    // and the fitted width times 0.05 becomes the sprite width, stored back in source units.
    private final void updateTextTransform() {
        PooledVector state = this.createSpriteState(this.getTransformation());
        this.spriteTransform.setTransform(this.getTransformation(), this.getViewSettings().width, this.getViewSettings().height);
        MultiRect rect = this.getShowState().getCropRectInCanvas();
        float speed = state.getSpriteHeight() / 1000.0F;
        this.spriteTransform.setSpriteWidth(this.textDrawer.fitFontSize(MathKt.roundToInt(rect.getWidth() / speed)) * speed);
        rect.recycle();
        this.textSettings.setStickerWidth(this.spriteTransform.getSourceWidth());
        state.recycle();
    }

    // Derives the font size from the sprite's aspect. Example: sprite width 300 and height 50 give
    // round(300 * 1000 / 50) = 6000.
    private final void updateTextScale() {
        PooledVector state = this.createSpriteState(this.getTransformation());
        this.textDrawer.setFontSize(MathKt.roundToInt(state.getSpriteWidth() * 1000.0F / state.getSpriteHeight()));
        state.recycle();
    }

    // Positions the overlay handles: pivot at the sprite centre, rotated like the sprite, sized to
    // the transformed text bounds.
    private final void updateTextLayout() {
        this.getTransformedBounds(this.getTransformation());
        PooledVector spriteState = PooledVector.POOL.obtain();
        spriteState.setTransform(this.getTransformation(), this.getViewSettings().width, this.getViewSettings().height);
        spriteState.setFromSettings(this.textSettings.getStickerX(), this.textSettings.getStickerY(), this.textSettings.getStickerWidth(), this.textSettings.getScaledTextSize(), this.textSettings.getStickerRotation());
        MultiRect m = MultiRect.obtain();
        this.textOverlay.setPivot(spriteState.getPositionX(), spriteState.getPositionY());
        this.textOverlay.setRotation(spriteState.getRotationDegrees());
        m.recycle();
        MultiRect innerRect = this.getTransformedBounds(this.getTransformation());
        this.textOverlay.setSize(innerRect.width(), innerRect.height());
        innerRect.recycle();
        spriteState.recycle();
    }

    private final ImageSize getViewSettings() {
        return (ImageSize)this.viewSettingsLazy.getValue();
    }

    private final LoadState getLoadState() {
        return (LoadState)this.loadStateLazy.getValue();
    }

    private final TransformSettings getTransformSettings() {
        return (TransformSettings)this.transformSettingsLazy.getValue();
    }

    private final GlLayerRect getGlLayerRect() {
        return (GlLayerRect)this.glLayerRectHolder.getValue(this, GL_PROPERTIES[1]);
    }

    private final GlProgramStickerDraw getGlProgramSticker() {
        return (GlProgramStickerDraw)this.glProgramHolder.getValue(this, GL_PROPERTIES[2]);
    }

    private final TextStickerConfig getTextConfig() {
        return this.textSettings.getStickerConfig();
    }

    @Override
    public void updateTransformation(EditorShowState showState) {
        super.updateTransformation(showState);
    }

    // Runs a direct refresh on the main thread: the pending check is bypassed and the bitmap task
    // runs on that thread.
    protected void onUpdate() {
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
            @Override
            public void run() {
                TextLayerRenderer.this.refreshTexture(true);
            }
        });
    }

    // Requests are clamped to 128..2048. The render is skipped unless no bitmap size is recorded
    // or a side moved by more than 128 from the recorded one. Example: recorded 300x200, request
    // 350x200 is skipped; 500x200 renders at 500x200.
    protected final void requestBitmapResize(int w, int h, boolean direct) {
        if ((direct || this.isAttached()) && !this.getHasNoViewCached()) {
            int newWidth = MathUtils.clamp(w, 128, 2048);
            int newHeight = MathUtils.clamp(h, 128, 2048);
            // 1 when either recorded side is zero, as after refreshTexture, reset or onCancelLayer
            // zeroed them.
            int sizeUnset = this.bitmapSize[0] != 0 && this.bitmapSize[1] != 0 ? 0 : 1;
            // Re-render only when the size differs noticeably from the cached bitmap.
            int widthChanged;
            if (128 < Math.abs(w - this.bitmapSize[0])) {
                widthChanged = 1;
            } else {
                widthChanged = 0;
            }

            int heightChanged;
            if (128 < Math.abs(h - this.bitmapSize[1])) {
                heightChanged = 1;
            } else {
                heightChanged = 0;
            }

            if (sizeUnset == 0 && widthChanged == 0 && heightChanged == 0) {
                // No render is started, so isRendering is cleared here rather than by bitmapTask.
                this.isRendering = false;
            } else {
                this.bitmapSize[0] = newWidth;
                this.bitmapSize[1] = newHeight;
                this.targetBitmapSize[0] = newWidth;
                this.targetBitmapSize[1] = newHeight;
                // Direct runs the task on the calling thread; otherwise it is queued on the
                // worker.
                if (direct) {
                    this.bitmapTask.run();
                } else {
                    ThreadUtils.getWorker().addTask(this.bitmapTask);
                }

            }
        }
    }

    // With no cached view it aborts even when forced. Without force it also aborts when detached.
    // Each abort clears isRendering.
    protected final void refreshBitmapCache(boolean force) {
        if (!force && !this.isAttached() || this.getHasNoViewCached()) {
            this.isRendering = false;
        } else {
            MultiRect size = this.getTransformedBounds(this.getTransformation());
            // The on-screen size of the text box, rounded, becomes the requested bitmap size.
            this.requestBitmapResize(MathKt.roundToInt(size.getWidth()), MathKt.roundToInt(size.getHeight()), force);
            size.recycle();
        }

    }

    @Override
    protected void onRender(RenderRequest requested) {
        MultiRectPool pool = (MultiRectPool) MultiRectPool.Companion.obtain();
        // Preview renders reuse the cached bitmap; other renders redraw the text at the exact
        // output size.
        boolean isPreviewRender = requested.isPreview() && !this.getHasNoViewCached();
        MultiRect textureDestRect = requested.getTargetRect();
        MultiRect layerDestRect = this.getTransformedBounds(requested.getTransformation());
        pool.getRootItem().setParent(layerDestRect);
        pool.add(layerDestRect);
        boolean showTextureBounds = true;
        // In a preview before any bitmap exists, nothing is drawn; only the pool is recycled.
        if (!this.isTextureReady && isPreviewRender) {
            showTextureBounds = false;
        }

        if (showTextureBounds) {
            MultiRect originalCropRect = this.getTransformSettings().fillTransformedCropRect(MultiRect.obtain(), requested.getTransformation());
            pool.getRootItem().setParent(originalCropRect);
            pool.add(originalCropRect);
            // Text matrix followed by the request's transformation maps centred text bounds onto
            // the target.
            Transformation textMatrix = this.obtainTextMatrix();
            pool.getRootItem().setParent(textMatrix);
            pool.add(textMatrix);
            textMatrix.postConcat(requested.getTransformation());
            if (isPreviewRender) {
                GlLayerRect layerRect = this.getGlLayerRect();
                layerRect.drawTo(layerDestRect, textMatrix, textureDestRect);
                this.getGlLayerRect().drawInverse(layerDestRect, textMatrix, originalCropRect);
                // After drawing from the cached texture, a main-thread check lets the bitmap
                // follow the current zoom.
                ThreadUtils.postToMainThread(this.textRefreshTask);
            } else {
                TextDrawer.WorkerSafe workerSafe = this.textDrawer.obtainWorker();
                workerSafe.prepare();
                this.getGlLayerRect().drawTo(textureDestRect, null, textureDestRect);
                this.getGlLayerRect().drawInverse(textureDestRect, null, originalCropRect);
                // Placeholders only; both arrays are overwritten with real corners below.
                float[] boundsPos = new float[]{-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                float[] texturePos = new float[]{-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                Transformation boundsToTexture = Transformation.obtainIn(pool);
                MultiRect bounds = workerSafe.getBounds();
                pool.getRootItem().setParent(bounds);
                pool.add(bounds);
                // Moves the layout bounds to start at 0,0, matching the coordinates
                // onDrawTextToCanvas draws in.
                bounds.offset(-bounds.getLeft(), -bounds.getTop());
                bounds.getCorners(boundsPos);
                layerDestRect.getCorners(texturePos);
                // Maps layout-bound corners to layer corners, then applies the text matrix, then
                // shifts into the target rect's local pixel space, so the texture covers exactly
                // the target rect.
                boundsToTexture.setPolyToPoly(boundsPos, 0, texturePos, 0, 4);
                boundsToTexture.postConcat(textMatrix);
                boundsToTexture.postTranslate(-textureDestRect.getLeft(), -textureDestRect.getTop());
                float destWidth = textureDestRect.getWidth();
                float minSize = (float)1;
                // A target whose sides are both 1 pixel or less skips the redraw and uses whatever
                // the texture holds.
                if (destWidth > minSize || textureDestRect.getHeight() > minSize) {
                    GlCanvasTexture glTexture = this.getGlTexture();
                    boolean drawn = true;
                    this.textLock.lock();
                    try {
                    glTexture.setSize(MathKt.roundToInt(textureDestRect.getWidth()), MathKt.roundToInt(textureDestRect.getHeight()));
                    Canvas canvas = glTexture.beginCanvas();
                    if (canvas != null) {
                        try {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            canvas.setMatrix(boundsToTexture);
                            TextStickerConfig config = this.textSettings.getStickerConfig();
                            this.onDrawTextToCanvas(canvas, config, workerSafe);
                        } finally {
                            glTexture.endCanvas();
                        }
                    } else {
                        drawn = false;
                    }
                    } finally {
                        this.textLock.unlock();
                    }

                    // Without a canvas the frame is cancelled and the method returns early, after
                    // recycling the pool.
                    if (!drawn) {
                        this.cancelRender();
                        pool.recycle();
                        return;
                    }
                }
            }

            // Shader parameters are the crop rect in fractions of the target. Example: target
            // 1000x500 with crop centre (500,250) and size 800x400 gives x 0.5, y 0.5, aspect 2, w
            // 0.8, h 0.8.
            float xParam = originalCropRect.centerX() / textureDestRect.getWidth();
            float yParam = originalCropRect.centerY() / textureDestRect.getHeight();
            float aspectParam = textureDestRect.getWidth() / textureDestRect.getHeight();
            float wParam = originalCropRect.getWidth() / textureDestRect.getWidth();
            float hParam = originalCropRect.getHeight() / textureDestRect.getHeight();
            // An invalid texture cancels the frame and clears isTextureReady, so the next preview
            // draws nothing until the worker renders again.
            if (!this.getGlTexture().isValid()) {
                this.cancelRender();
                this.isTextureReady = false;
            } else {
                GlLayerRect layerRect = this.getGlLayerRect();
                GlProgramStickerDraw sticker = this.getGlProgramSticker();
                layerRect.setProgram(sticker);
                sticker.setTexture(this.getGlTexture());
                sticker.setColorMatrix(this.textSettings.getOrCreateColorMatrix());
                sticker.setBorderColor(DEFAULT_BORDER_COLOR);
                sticker.setAspect(aspectParam);
                sticker.setLayerRect(xParam, yParam, wParam, hParam);
                layerRect.begin();
                // Draws with the texture bound through the sticker program, between begin and end
                // of the layer rect.
                GlDraw.draw$default(this.getGlProgramSticker(), this.getGlTexture().getGlId(), null, 0, 6, null);
                layerRect.end();
            }
        }

        pool.recycle();
    }

    @Override
    public void reset() {
        super.reset();
        this.isRendering = false;
        this.bitmapSize[0] = 0;
        this.bitmapSize[1] = 0;
        this.requestUpdate();
    }

    // Returns text bounds in screen units, centred on the origin and not yet placed. Example:
    // layout 0..400 by 0..100 is shifted to -200..200 by -50..50, grown by expand(lineHeight / 5),
    // then scaled by spriteHeight / 1000. The caller recycles the result.
    protected final MultiRect getTransformedBounds(Transformation transformation) {
        PooledVector spriteState = this.createSpriteState(transformation);
        float scale = spriteState.getSpriteHeight() / 1000.0F;
        MultiRect textBounds = this.obtainTextBounds();
        textBounds.offset(-textBounds.getRight() / (float)2, -textBounds.getBottom() / (float)2);
        textBounds.expand(this.getLineHeightScale());
        textBounds.scaleBy(scale);
        spriteState.recycle();
        return textBounds;
    }

    // Translate to the sprite centre, then mirror and rotate about that centre. Mirroring comes
    // before rotation, so a mirrored sprite still turns by its stored angle. The stage
    // transformation is left for the caller to append.
    protected final Transformation obtainTextMatrix() {
        PooledVector spriteState = this.createSpriteState(null);
        Transformation textMatrix = Transformation.obtain();
        textMatrix.postTranslate(spriteState.getPositionX(), spriteState.getPositionY());
        if (this.textSettings.isHorizontalMirrored()) {
            textMatrix.postScale(-1.0F, 1.0F, spriteState.getPositionX(), spriteState.getPositionY());
        }

        textMatrix.postRotate(spriteState.getRotationDegrees(), spriteState.getPositionX(), spriteState.getPositionY());
        spriteState.recycle();
        return textMatrix;
    }

    // Like getTransformedBounds, but re-centred and mapped to screen. With includeRotation false
    // the box stays axis-aligned, which is the box snapping and guides use. The caller recycles
    // the result.
    protected final MultiRect obtainScreenBounds(boolean includeRotation) {
        PooledVector spriteState = this.createSpriteState(this.getTransformation());
        MultiRect screenRect = this.obtainTextBounds();
        float scale = spriteState.getSpriteHeight() / 1000.0F;
        screenRect.offset(-screenRect.getRight() / (float)2, -screenRect.getBottom() / (float)2);
        screenRect.expand(this.getLineHeightScale());
        screenRect.scaleBy(scale);
        screenRect.offset(-screenRect.centerX(), -screenRect.centerY());
        Transformation transformation = Transformation.obtain();
        transformation.postTranslate(spriteState.getPositionX(), spriteState.getPositionY());
        if (this.textSettings.isHorizontalMirrored()) {
            transformation.postScale(-1.0F, 1.0F, spriteState.getPositionX(), spriteState.getPositionY());
        }

        if (includeRotation) {
            transformation.postRotate(spriteState.getRotationDegrees(), spriteState.getPositionX(), spriteState.getPositionY());
        }

        transformation.mapRect(screenRect);
        transformation.recycle();
        spriteState.recycle();
        return screenRect;
    }

    // Returns a pooled vector that the caller must recycle, filled from the layer settings and the
    // given transformation, which may be null.
    protected final PooledVector createSpriteState(Transformation transformation) {
        PooledVector spriteState = PooledVector.POOL.obtain();
        spriteState.setTransform(transformation, this.getViewSettings().width, this.getViewSettings().height);
        spriteState.setFromSettings(this.textSettings.getStickerX(), this.textSettings.getStickerY(), this.textSettings.getStickerWidth(), this.textSettings.getScaledTextSize(), this.textSettings.getStickerRotation());
        return spriteState;
    }

    // A non-direct call during a render only marks a pending refresh. Otherwise, once the crop has
    // a size, it marks a render running, clears the recorded bitmap size so a render follows,
    // re-measures the text and requests the bitmap.
    protected final void refreshTexture(boolean direct) {
        if (this.isRendering && !direct) {
            this.isRefreshPending = true;
        } else if (this.updateStageTransformation()) {
            this.isRendering = true;
            this.bitmapSize[0] = 0;
            this.bitmapSize[1] = 0;
            TextPaint paint = this.textDrawer.getPaint();
            // Detects a new typeface or new text by comparing the drawer's current values with the
            // config's.
            boolean typefaceChanged = !Intrinsics.areEqual(paint.getTypeface(), this.getTextConfig().getTypeface());
            boolean textChanged = !Intrinsics.areEqual(this.textDrawer.getText(), this.getTextConfig().getText());
            paint.setTextAlign(this.getTextConfig().getAlign());
            if (!typefaceChanged && !textChanged) {
                // A negative stored width means the box has not been measured yet, so it is fitted
                // to the crop.
                if (this.textSettings.getStickerWidth() < 0) {
                    this.updateTextTransform();
                } else {
                    this.updateTextScale();
                }
            } else {
                paint.setTypeface(this.getTextConfig().getTypeface());
                // Text or typeface changed: with auto-fit the width is refitted to the crop,
                // otherwise the font size follows the stored box.
                this.textDrawer.setAutoFit(autoFitText);
                this.textDrawer.setText(this.getTextConfig().getText(), autoFitText);
                if (autoFitText) {
                    this.updateTextTransform();
                } else {
                    this.updateTextScale();
                }
            }

            this.textDrawer.commit();
            this.refreshBitmapCache(direct);
            this.requestUpdate();
        }
    }

    /**
     * Takes the stage's transformation. Until the source is loaded and shown, the crop rect on the
     * stage has no size (or none that is a number), and there is nothing to place the text in.
     *
     * @return true if the crop rect has a size.
     */
    private boolean updateStageTransformation() {
        this.updateTransformation(this.getShowState());
        MultiRect cropRect = this.getShowState().transformCropRect(this.getTransformation(), MultiRect.obtain());
        boolean hasSize = cropRect.getWidth() > 0;
        cropRect.recycle();
        return hasSize;
    }

    // Places a new box centred in the crop: width 0.75 and height 0.05 of the shorter crop side,
    // at no rotation. Example: a 1000x800 crop gives a 600 by 40 box. It then fits the font to
    // that width.
    protected final void resetSpriteRect() {
        MultiRectPool pool = (MultiRectPool) MultiRectPool.Companion.obtain();
        MultiRect cropRect = this.getShowState().getCropRectInCanvas();
        pool.getRootItem().setParent(cropRect);
        pool.add(cropRect);
        PooledVector spriteState = this.createSpriteState(this.getTransformation());
        pool.getRootItem().setParent(spriteState);
        pool.add(spriteState);
        spriteState.setFromCenter(cropRect.centerX(), cropRect.centerY(), 0.75F * Math.min(cropRect.getWidth(), cropRect.getHeight()), Math.min(cropRect.getWidth(), cropRect.getHeight()) * 0.05F, 0.0F);
        this.textSettings.applyTransform(spriteState.getSourceX(), spriteState.getSourceY(), spriteState.getRotationDegrees(), spriteState.getSourceHeight(), spriteState.getSourceWidth());
        // A horizontally flipped image at orientation 180 also gets a vertical flip of the text
        // placement.
        if (this.getTransformSettings().isFlipHorizontal() && this.getTransformSettings().getOrientation() == 180) {
            this.textSettings.applyVerticalFlip();
        }

        this.updateTextTransform();
        pool.recycle();
    }

    // Ignored unless the layer is selected. Touch down records the start placement and decides
    // between resizing the box and moving the sprite; each move rebuilds the sprite from that
    // start state and writes it back to the settings.
    @Override
    public void onMotionEvent(TouchEvent event) {
        MultiRectPool pool = (MultiRectPool) MultiRectPool.Companion.obtain();
        if (this.textSettings.isSelected()) {
            this.updateTextLayout();
            this.startTransform.setTransform(this.getTransformation(), this.getViewSettings().width, this.getViewSettings().height);
            this.spriteTransform.setTransform(this.getTransformation(), this.getViewSettings().width, this.getViewSettings().height);
            this.rotationTransform.setTransform(this.getTransformation(), this.getViewSettings().width, this.getViewSettings().height);
            MultiRect spriteScreenBounds = obtainScreenBoundsDefault$default(this, false, 1, null);
            pool.getRootItem().setParent(spriteScreenBounds);
            pool.add(spriteScreenBounds);
            EditorShowState showState = this.getShowState();
            Transformation transformation = this.getTransformation();
            MultiRect innerRect = MultiRect.obtainFromGroup(pool);
            showState.transformCropRect(transformation, innerRect);
            // On touch down the start placement is snapped to guides and to snap angles before the
            // gesture begins.
            if (event.isTouchDown()) {
                this.startTransform.setFromSettings(this.textSettings.getStickerX(), this.textSettings.getStickerY(), this.textSettings.getStickerWidth(), this.textSettings.getScaledTextSize(), this.textSettings.getStickerRotation());
                LayerGroup overlay = this.textOverlay;
                float[] position = event.getScreenEvent().getPosition(0);
                LayerItem touchedItem = overlay.findChildAtScreenPosition(position);
                // A hit on the overlay's handle item starts a width drag measured from the handle
                // position and the starting width.
                if (touchedItem != null && touchedItem.getType() == TextOverlay.TYPE) {
                    this.isTouchingSprite = true;
                    this.isRotating = true;
                    PooledVector pos = this.textOverlay.obtainVector();
                    pos.setRaw(touchedItem.getX(), touchedItem.getY(), 0.0F, 0.0F, 0.0F);
                    this.rotationTransform.setPosition(pos.getPositionX(), pos.getPositionY());
                    pos.recycle();
                    this.rotationTransform.setSpriteWidth(this.startTransform.getSpriteWidth());
                } else {
                    this.isTouchingSprite = false;
                    // Any other sprite item rotates about the sprite centre.
                    this.isRotating = touchedItem instanceof SpriteLayerItem;
                }

                if (this.isRotating) {
                    this.lastPositionX = this.startTransform.getPositionX();
                    this.lastPositionY = this.startTransform.getPositionY();
                }

                if (this.isRotating) {
                    // Pins the gesture position to the sprite centre, so the transform difference
                    // is measured about that centre.
                    event.getScreenEvent().setPosition(this.lastPositionX, this.lastPositionY);
                }

                TouchEvent.Difference td = event.getScreenEvent().obtainTransformDifference();
                float angleDelta = td.deltaRotation;
                float snapPositionX = this.textLayerState.computeSnapX(this.startTransform.getPositionX(), innerRect, spriteScreenBounds);
                float snapPositionY = this.textLayerState.computeSnapY(this.startTransform.getPositionY(), innerRect, spriteScreenBounds);
                float snapRotation = this.textLayerState.computeSnapRotation(this.startTransform.getRotationDegrees(), angleDelta);
                this.startTransform.setPosition(snapPositionX, snapPositionY);
                this.startTransform.setAngle(snapRotation);
                this.textLayerState.applyChanges();
            } else if (event.isTouchUp()) {
                this.textLayerState.applyChanges();
            } else {
                if (this.isRotating) {
                    event.getScreenEvent().setPosition(this.lastPositionX, this.lastPositionY);
                }

                if (this.isTouchingSprite) {
                    TouchEvent.Difference difference = event.getScreenEvent().obtainTransformDifference();
                    // The new width is the starting width plus twice the drag length, because the
                    // box grows on both sides of its centre. It is never less than one line height
                    // at the current scale. Example: 300 + 40 * 2 = 380.
                    float newRotation = this.rotationTransform.getSpriteWidth() + difference.deltaLength * 2.0F;
                    float newTextSize = this.textDrawer.getLineHeight() * this.startTransform.getSpriteHeight() / 1000.0F;
                    this.spriteTransform.setSpriteWidth(Math.max(newRotation, newTextSize));
                    this.textSettings.setStickerWidth(this.spriteTransform.getSourceWidth());
                    difference.recycle();
                    this.updateTextScale();
                } else {
                    this.spriteTransform.setFromCenter(this.startTransform.getPositionX(), this.startTransform.getPositionY(), this.startTransform.getSpriteWidth(), this.startTransform.getSpriteHeight(), this.startTransform.getRotationDegrees());
                    TouchEvent.Difference td = event.getScreenEvent().obtainTransformDifference();
                    this.spriteTransform.translate(td.dx, td.dy);
                    PooledVector sprite = this.spriteTransform;
                    sprite.setSpriteWidth(sprite.getSpriteWidth() * td.scale);
                    sprite = this.spriteTransform;
                    sprite.setSpriteHeight(sprite.getSpriteHeight() * td.scale);
                    // Snapping to the configured angles is asked for when more than one pointer is
                    // down or while rotating about the centre.
                    float snapRotation = this.textLayerState.computeRotation(this.spriteTransform.getRotationDegrees() + td.deltaRotation, td.deltaRotation, event.getPointerCount() > 1 || this.isRotating);
                    this.spriteTransform.setAngle(snapRotation);
                    float newX = this.textLayerState.computeX(this.spriteTransform.getPositionX(), innerRect, spriteScreenBounds);
                    float newY = this.textLayerState.computeY(this.spriteTransform.getPositionY(), innerRect, spriteScreenBounds);
                    this.spriteTransform.setPosition(newX, newY);
                    // After snapping, the centre is clamped inside the crop rect so the text
                    // cannot be dragged off the image.
                    newX = MathUtils.clamp(this.spriteTransform.getPositionX(), innerRect.getLeft(), innerRect.getRight());
                    newY = MathUtils.clamp(this.spriteTransform.getPositionY(), innerRect.getTop(), innerRect.getBottom());
                    this.spriteTransform.setPosition(newX, newY);
                    this.textSettings.applyTransform(this.spriteTransform.getSourceX(), this.spriteTransform.getSourceY(), this.spriteTransform.getRotationDegrees(), this.spriteTransform.getSourceHeight(), this.spriteTransform.getSourceWidth());
                    if (this.textLayerState.needsUpdate()) {
                        // When snapping moved the sprite, the start state moves by the same offset
                        // so later moves stay consistent.
                        this.startTransform.translate(this.textLayerState.getSnapX(), this.textLayerState.getSnapY());
                    }
                }
            }

            this.requestUpdate();
        }

        pool.recycle();
    }

    // Maps the touch point back into the text's own space through the inverted placement matrix,
    // then tests it against the bounds grown by 10 density-scaled units, so rotated and mirrored
    // text is hit-tested against its true shape.
    @Override
    public boolean respondsToEvent(TouchEvent event) {
        MultiRectPool pool = (MultiRectPool) MultiRectPool.Companion.obtain();
        MultiRect destSpriteRect = this.getTransformedBounds(null);
        destSpriteRect.expand(this.uiDensity * 10);
        pool.getRootItem().setParent(destSpriteRect);
        pool.add(destSpriteRect);
        Transformation textMatrix = this.obtainTextMatrix();
        textMatrix.postConcat(this.getTransformation());
        pool.getRootItem().setParent(textMatrix);
        pool.add(textMatrix);
        float[] point = event.getScreenEvent().getPosition(0);
        textMatrix.invert(textMatrix);
        textMatrix.mapPoints(point);
        boolean hit = destSpriteRect.contains(point[0], point[1]);
        pool.recycle();
        return hit;
    }

    // For a selected layer it draws the snap guides from both the unrotated and the rotated box,
    // then lays out and draws the overlay handles on top.
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.textSettings.isSelected()) {
            MultiRectPool pool = (MultiRectPool) MultiRectPool.Companion.obtain();
            TextLayerState layerState = this.textLayerState;
            MultiRect spriteScreenBounds = this.obtainScreenBounds(false);
            pool.getRootItem().setParent(spriteScreenBounds);
            pool.add(spriteScreenBounds);
            MultiRect spriteScreenBoundsRotated = this.obtainScreenBounds(true);
            pool.getRootItem().setParent(spriteScreenBoundsRotated);
            pool.add(spriteScreenBoundsRotated);
            PooledVector spriteState = this.createSpriteState(this.getTransformation());
            pool.getRootItem().setParent(spriteState);
            pool.add(spriteState);
            MultiRect innerRect = this.getShowState().getCropRectInCanvas();
            pool.getRootItem().setParent(innerRect);
            pool.add(innerRect);
            layerState.draw(canvas, spriteState, spriteScreenBounds, spriteScreenBoundsRotated, innerRect);
            pool.recycle();
            this.updateTextLayout();
            this.textOverlay.draw(canvas);
        }

    }

    // The rect is not used; font settings are applied only once the crop has a size.
    @Override
    public void setBounds(Rect rect) {
        if (this.updateStageTransformation()) {
            this.applyFontSettings();
        }
    }

    // While attached: config, bounding box and revert events re-render the texture; colour filter,
    // placement, edit mode and position events only repaint. Other events are ignored.
    @Override
    public void onChanged(String event) {
        if (this.isAttached()) {
            switch (event) {
                case "TextLayerSettings.CONFIG":
                    break;
                case "TextLayerSettings.BOUNDING_BOX":
                    break;
                case "TextLayerSettings.COLOR_FILTER":
                    this.requestUpdate();
                    return;
                case "TextLayerSettings.PLACEMENT_INVALID":
                    this.requestUpdate();
                    return;
                case "TextLayerSettings.STATE_REVERTED":
                    break;
                case "TextLayerSettings.EDIT_MODE":
                    this.requestUpdate();
                    return;
                case "TextLayerSettings.POSITION":
                    this.requestUpdate();
                    return;
                default:
                    return;
            }

            refreshTextureDefault$default(this, false, 1, null);
        }

    }

    // Registers for text settings changes only while attached; detaching removes the callback.
    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        this.textSettings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        this.textSettings.removeCallback(this);
    }

    // Synchronized on the renderer. It fills the text bounds with the background colour and draws
    // the text, shifted so the bounds' top-left lands at the canvas origin. The caller's matrix is
    // restored afterwards.
    protected final synchronized void onDrawTextToCanvas(Canvas canvas, TextStickerConfig config, TextDrawer.WorkerSafe workerSafe) {
        TextPaint paint = workerSafe.getPaint();
        paint.setColor(config.getColor());
        this.backgroundPaint.setColor(config.getBackgroundColor());
        MultiRect rect = workerSafe.getBounds();
        canvas.save();

        try {
            canvas.translate(-rect.getLeft(), -rect.getTop());
            canvas.drawRect(rect, this.backgroundPaint);
            rect.recycle();
            workerSafe.draw(canvas);
        } finally {
            canvas.restore();
        }

    }

    // Clearing the bitmap size and the rendering flag lets the next refresh render again from
    // scratch.
    public boolean onCancelLayer() {
        this.isRendering = false;
        this.bitmapSize[0] = 0;
        this.bitmapSize[1] = 0;
        return true;
    }

    // Returns false, yet the layer still takes touches through isInteractive.
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }
}
