/*
 * Draws an image sticker layer into the editor's GL output and lets the user move, rotate and
 * scale it by touch, with snapping. RenderTask rasterizes the sticker source into a
 * GlCanvasTexture, either on a worker thread or inline when forced. The size of that bitmap comes
 * from the sticker's on-screen area, and onRender then draws the texture through
 * GlProgramStickerDraw. Three volatile flags are shared between the render task and the
 * main-thread runnables: renderPending, textureReady and needsRefresh. They decide when a new
 * rasterization starts and when a postponed refresh runs. At touch-down, touch handling reads the
 * placement from layerSettings, then applies gesture deltas with snapping and clamping through
 * TextLayerState and writes the result back.
 */
package ly.img.android.focus

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.state.pool.MultiRect
import ly.img.android.state.pool.MultiRectPool
import ly.img.android.state.pool.Transformation
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.textures.GlCanvasTexture
import ly.img.android.texture.GlTexture
import ly.img.android.texture.TextureUpdater
import ly.img.android.pesdk.backend.layer.base.DeferredUpdateLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerState
import ly.img.android.pesdk.backend.model.state.manager.SettingsCallback
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest
import ly.img.android.pesdk.ui.layer.SpriteLayerItem
import ly.img.android.pesdk.ui.layer.TextOverlay
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.PooledVector
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent

/**
 * Layer that renders an image sticker and handles its placement by touch, with snapping.
 */
@SuppressLint("ViewConstructor")
open class StickerRenderer(
    stateHandler: StateHandler,
    protected val layerSettings: ImageStickerLayerSettings
) : DeferredUpdateLayer(stateHandler), SettingsCallback {
    
    /**
     * Unique per instance through identityHashCode, and used as the RenderTask name. It must stay
     * declared above renderTask, because the RenderTask constructor reads it through
     * getRendererName while the instance is still being initialized.
     */
    private val rendererName = "StickerRenderer" + System.identityHashCode(this)
    /**
     * Working vector during a drag; on each move it is rebuilt from stickerTransform plus the
     * gesture difference, then snapped, clamped and persisted.
     */
    private var layerTransform: PooledVector = PooledVector()
    /**
     * Placement captured at touch-down; every move applies its deltas to this base rather than to
     * the previous move's result.
     */
    private var stickerTransform: PooledVector = PooledVector()

    /**
     * Clamped pixel count of the last scheduled render; RenderTask reads it to size the bitmap.
     */
    private var cachedPixelCount: Long = -1
    /**
     * -1 means nothing has been requested yet, which keeps the tolerance check in scheduleRender
     * from skipping the next request.
     */
    private var lastRequestedPixels: Long = -1
    /**
     * Upper clamp for requested pixels. drawSticker sets it to the source's own pixel count for
     * raster images and to Long.MAX_VALUE for vector sources.
     */
    private var maxPixels: Long = Long.MAX_VALUE

    /**
     * Created in onInitialize; scheduleRender checks isInitialized before touching it.
     */
    protected lateinit var glTexture: GlTexture
    /**
     * Set when a render is scheduled and cleared in finishRender. While it is set, non-forced
     * renders and refreshes are held back. It is volatile because the worker writes it and the
     * main and GL threads read it.
     */
    @Volatile
    private var renderPending = false
    /**
     * True only after drawSticker has painted a bitmap into the texture; onRender draws nothing
     * while it is false.
     */
    @Volatile
    private var textureReady = false
    /**
     * Filled by setBounds. While its width is zero, loadBitmapCache and resetStickerPosition do
     * nothing.
     */
    private val viewBounds = Rect()
    protected lateinit var glLayerRect: GlLayerRect
    protected lateinit var glProgramSticker: GlProgramStickerDraw
    
    /**
     * Source content size stored by setSpriteSize from drawSticker; it supplies the aspect used to
     * fit the sprite bounds.
     */
    private var spriteWidth: Int = 0
    private var spriteHeight: Int = 0
    
    private val renderTask = RenderTask()

    // Snap layer renderer
    private val layerRenderer: TextLayerState = TextLayerState(
        DEFAULT_SCALE,
        ROTATION_TOLERANCE,
        MIN_SCALE_TOLERANCE,
        MOVE_TOLERANCE,
        SNAP_TOLERANCE,
        DEFAULT_ROTATION_SNAP_ENABLED,
        DEFAULT_SNAP_ENABLED,
        ROTATION_ANGLES_DEFAULT
    )

    override fun onEditorShowState(showState: EditorShowState) {
        super.onEditorShowState(showState)
    }

    // Transform control handle UI
    private val stickerOverlay = TextOverlay()

    protected fun getStickerOverlay(): TextOverlay = stickerOverlay
    /**
     * Posted after every render. It places a not-yet-positioned sticker, then runs a refresh that
     * was postponed while a render was pending.
     */
    protected val updateRunnable = object : ThreadUtils.MainThreadTask() {
        override fun run() {
            resetStickerPosition()
            if (needsRefresh) {
                // The flag is cleared before calling refresh, so that if refresh finds another
                // render pending and sets it again, that request is kept and not wiped.
                needsRefresh = false
                refresh()
            }
        }
    }

    /**
     * Posted after each final, non-preview render to reschedule rasterization at the current size.
     * If the texture is still not ready, it drops any queued copy of itself and asks for another
     * frame.
     */
    private val loadCacheRunnable = object : ThreadUtils.MainThreadTask() {
        override fun run() {
            loadBitmapCache()
            if (!textureReady) {
                ThreadUtils.cancel(this)
                requestUpdate()
            }
        }
    }

    /**
     * Set by refresh when it had to postpone because a render was in flight; updateRunnable picks
     * it up.
     */
    @Volatile
    private var needsRefresh = false

    init {
        setEnabled(true)
        val transformFilter = Paint()
        transformFilter.alpha = 255
        transformFilter.isFilterBitmap = true
        transformFilter.isAntiAlias = true
        // resetStickerPosition returns early until the view has bounds and the texture is ready,
        // so it is also run from updateRunnable after each render.
        ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadTask() {
            override fun run() {
                resetStickerPosition()
            }
        })
        requestUpdate()
    }

    // Update control handle position
    protected fun updateStickerControls() {
        // Combines the current view transformation with the stored placement, copies position and
        // rotation onto the overlay, and sizes it to the unrotated sprite bounds. Both pooled
        // objects are recycled before returning.
        val matrix = PooledVector.POOL.obtain()
        matrix.setTransform(transformation, imageRect.width(), imageRect.height())
        matrix.setFromSettings(layerSettings.normalizedX2, layerSettings.normalizedY2, layerSettings.clampedStickerSize,
                        layerSettings.clampedStickerSize, layerSettings.getRotation())
        stickerOverlay.setPosition(matrix.positionX, matrix.positionY)
        stickerOverlay.rotation = matrix.rotationDegrees
        
        val spriteBounds = computeSpriteBounds(transformation)
        stickerOverlay.setSize(spriteBounds.width(), spriteBounds.height())
        spriteBounds.recycle()
        matrix.recycle()
    }

    /**
     * Skips drawing while no bitmap is in the texture. Otherwise it builds the image-space sticker
     * matrix, appends the request's transformation, and draws the sprite bounds into the requested
     * region. It then sets the shader's layer rectangle from the visible crop.
     */
    override fun onRender(requested: RenderRequest) {
        if (!textureReady) {
            glTexture.releaseGlContext()
            return
        }

        val src = requested.transformation
        val crop = requested.region

        val matrix = createStickerMatrix()
        matrix.postConcat(src)

        val spriteBounds = computeSpriteBounds(src)
        glLayerRect.drawTo(spriteBounds, matrix, crop)

        val showState = showState
        val transformation = requested.transformation

        val visibleRect = MultiRect.obtain()
        showState.transformCropRect(transformation, visibleRect)

        glLayerRect.drawInverse(spriteBounds, matrix, visibleRect)
        matrix.recycle()

        // Visible-rect centre and size as fractions of the crop. Example: a 500x300 visible rect
        // centred at (250,150) in a 1000x600 crop gives px=0.25, py=0.25, px2=0.5, py2=0.5.
        val px = visibleRect.centerX() / crop.width()
        val py = visibleRect.centerY() / crop.height()
        val px2 = visibleRect.width() / crop.width()
        val py2 = visibleRect.height() / crop.height()

        val aspect = crop.aspect.toFloat()

        spriteBounds.recycle()
        visibleRect.recycle()

        // Preview frames rasterize inline (forceSchedule true) at the current on-screen area, so
        // zooming sharpens the sticker. The tolerance in scheduleRender skips small changes.
        if (requested.isPreview) {
            val fullBounds = computeSpriteBounds(src)
            scheduleRender((fullBounds.width() * fullBounds.height()).roundToLong(), true)
            fullBounds.recycle()
        }

        val glTexture = glTexture
        // A TextureUpdater that is still loading is not drawn. Clearing textureReady makes the
        // next scheduleRender repaint the texture instead of skipping it.
        if (glTexture is TextureUpdater && !glTexture.isDone) {
            glTexture.releaseGlContext()
            textureReady = false
        } else {
            glLayerRect.setProgram(glProgramSticker)
            glProgramSticker.setTexture(glTexture)
            // The color filter is applied here in the shader, which is why a COLOR_FILTER change
            // only needs a redraw and no new bitmap.
            glProgramSticker.setColorMatrix(layerSettings.colorMatrix2)
            glProgramSticker.setBorderColor(BACKGROUND_COLOR)
            glProgramSticker.setAspect(aspect)
            glProgramSticker.setLayerRect(px, py, px2, py2)

            glLayerRect.begin()
            glLayerRect.end()
        }

        // Final renders queue loadCacheRunnable on the main thread.
        if (!requested.isPreview) {
            ThreadUtils.runOnMainThread(loadCacheRunnable)
        }
    }

    /**
     * Draw sticker with snap guides
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Guides and handles are drawn only for the selected sticker. The three pooled items are
        // added to one group, which is recycled once after drawing.
        if (layerSettings.isSelected) {
            val bounds = MultiRectPool.obtain()
            val layerRenderer = getLayerRenderer()
            
            val screenBounds = obtainSpriteScreenBounds(false)
            bounds.rootItem.setParent(screenBounds)
            bounds.add(screenBounds)
            
            val spriteVector = obtainSpriteVector(transformation)
            bounds.rootItem.setParent(spriteVector)
            bounds.add(spriteVector)
            
            val spriteBounds = obtainSpriteScreenBounds(true)
            bounds.rootItem.setParent(spriteBounds)
            bounds.add(spriteBounds)
            
            val showState = showState
            val trans = transformation
            val viewRect = MultiRect.obtainFromGroup(bounds)
            showState.transformCropRect(trans, viewRect)
            
            layerRenderer.draw(canvas, spriteVector, screenBounds, spriteBounds, viewRect)
            bounds.recycle()
            
            // Runs on every draw, so the handles follow placement changes made by gestures or by
            // settings.
            updateStickerControls()
            stickerOverlay.draw(canvas)
        }
    }

    /**
     * Also forgets the last requested size and the pending flag, so the next scheduleRender cannot
     * be skipped by its tolerance check.
     */
    override fun reset() {
        super.reset()
        textureReady = false
        lastRequestedPixels = -1
        renderPending = false
        requestUpdate()
    }

    /**
     * At touch-down, the placement is read from layerSettings into stickerTransform and snap state
     * is reset. On each move, layerTransform is rebuilt from that base plus the gesture
     * difference, snapped, clamped to the visible crop and written back with setPlacement. At
     * touch-up, only the snap state is applied.
     */
    override fun onMotionEvent(event: TouchEvent) {
        val tempBuffers = MultiRectPool.obtain()
        val enabled = layerSettings.isSelected

        if (enabled) {
            updateStickerControls()
            stickerTransform.setTransform(transformation, imageRect.width(),
                                   imageRect.height())
            layerTransform.setTransform(transformation, imageRect.width(),
                                 imageRect.height())

            val spriteBounds = obtainSpriteScreenBounds()
            tempBuffers.rootItem.setParent(spriteBounds)
            tempBuffers.add(spriteBounds)
            
            val safeArea = MultiRect.obtainFromGroup(tempBuffers)
            showState.transformCropRect(transformation, safeArea)
            
            if (event.isTouchDown) {
                // Take the current placement from the settings
                stickerTransform.setFromSettings(layerSettings.normalizedX2, layerSettings.normalizedY2, layerSettings.clampedStickerSize,
                                              layerSettings.clampedStickerSize, layerSettings.getRotation())

                // Check if touch is on the sprite
                val hitsSprite = stickerOverlay.findChildAtScreenPosition(event.screenEvent.getPosition(0)) is SpriteLayerItem
                // Decides for the whole gesture whether the touch position is pinned to the
                // sticker centre.
                insideSticker = hitsSprite
                if (insideSticker) {
                    pivotX = stickerTransform.x
                    pivotY = stickerTransform.y
                    // Moving the touch position to the sticker centre makes rotation and scale
                    // from this gesture pivot about the sticker.
                    event.screenEvent.setPosition(pivotX, pivotY)
                }

                val delta = event.screenEvent.obtainTransformDifference()
                
                val deltaRotation = delta.deltaRotation
                // Snaps the starting position and rotation, so a drag begins from an already
                // snapped placement.
                stickerTransform.setFromCenter(
                    getLayerRenderer().computeSnapX(stickerTransform.x, safeArea, spriteBounds),
                    getLayerRenderer().computeSnapY(stickerTransform.y, safeArea, spriteBounds),
                    stickerTransform.spriteWidth, stickerTransform.spriteHeight, getLayerRenderer().computeSnapRotation(stickerTransform.angle, deltaRotation)
                )

                // Reset snapping for the new interaction
                getLayerRenderer().applyChanges()
            } else {
                if (event.isTouchUp) {
                    getLayerRenderer().applyChanges()
                } else {
                    // Keep the pivot fixed while the gesture started on the sprite
                    if (insideSticker) {
                        event.screenEvent.setPosition(pivotX, pivotY)
                    }

                    // Width is passed for both sides, so the working vector is always square.
                    // Example: a base at x=200 with delta.dx=30 gives x=230 before snapping.
                    layerTransform.setFromCenter(stickerTransform.x, stickerTransform.y, stickerTransform.spriteWidth,
                                           stickerTransform.spriteWidth, stickerTransform.angle)

                    val delta = event.screenEvent.obtainTransformDifference()
                    
                    layerTransform.translate(delta.dx, delta.dy)
                    layerTransform.angle += delta.deltaRotation
                    // Scale multiplies the width; delta.scale=1.5 on a width of 100 gives 150.
                    layerTransform.spriteWidth = layerTransform.spriteWidth * delta.scale
                    // Rotation snapping receives whether the gesture is multi-touch or started on
                    // the sprite.
                    layerTransform.angle = getLayerRenderer().computeRotation(
                        layerTransform.angle,
                        delta.deltaRotation,
                        event.pointerCount > 1 || insideSticker
                    )
                    
                    layerTransform.setPosition(
                        getLayerRenderer().computeX(layerTransform.x, safeArea, spriteBounds),
                        getLayerRenderer().computeY(layerTransform.y, safeArea, spriteBounds)
                    )
                    // Clamping after snapping keeps the centre inside the visible crop. Example:
                    // with left 0 and right 1000, x=1020 becomes 1000.
                    layerTransform.setPosition(
                        MathUtils.clamp(layerTransform.x, safeArea.left, safeArea.right),
                        MathUtils.clamp(layerTransform.y, safeArea.top, safeArea.bottom)
                    )
                    
                    // Persist state
                    layerSettings.setPlacement(layerTransform.sourceX, layerTransform.sourceY,
                                   layerTransform.rotationDegrees, layerTransform.sourceWidth)

                    // When the snapper reports a change, the base is shifted by the snap offsets,
                    // so later moves start from the snapped spot.
                    if (getLayerRenderer().needsUpdate()) {
                        stickerTransform.translate(getLayerRenderer().snapX,
                                                   getLayerRenderer().snapY)
                    }
                }
            }
        }
        // The pool is recycled and a redraw requested even when the sticker is not selected.
        tempBuffers.recycle()
        requestUpdate()
    }

    /**
     * A hit on an already selected sticker that has several variants also switches to the next
     * variant and rasterizes it again.
     */
    override fun respondsToEvent(event: TouchEvent): Boolean {
        val result = hitTestSprite(event)
        if (result && layerSettings.isSelected && layerSettings.hasMultipleVariants) {
            layerSettings.cycleVariant()
            refresh()
        }
        return result
    }

    /**
     * Maps the touch point through the inverted sticker matrix into sticker-local coordinates,
     * where the sprite bounds are centred on the origin. The bounds are grown by uiDensity*10
     * before the containment test.
     */
    protected fun hitTestSprite(event: TouchEvent): Boolean {
        val stickerMatrix = createStickerMatrix()
        val inverseMatrix = Transformation.obtain().also { stickerMatrix.invert(it) }
        val touchPoint = event.getPosition(0)
        inverseMatrix.mapPoints(touchPoint)
        inverseMatrix.recycle()
        stickerMatrix.recycle()

        val sprite = computeSpriteBounds(transformation)
        sprite.expand(uiDensity * 10)
        val result = sprite.contains(touchPoint[0], touchPoint[1])
        sprite.recycle()
        return result
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        // Registered here and removed in onDetachedFromUI, so settings events reach the layer only
        // while it is attached.
        layerSettings.addCallback(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        layerSettings.removeCallback(this)
    }

    override fun onChanged(event: String) {
        // A config change invalidates the source and rasterizes again, and a revert does both.
        // Placement, edit-mode and color-filter changes only redraw, because the bitmap content is
        // unchanged.
        when (event) {
            "ImageStickerLayerSettings.CONFIG" -> {
                layerSettings.getStickerConfig().stickerSource.invalidate()
                refresh()
            }
            "ImageStickerLayerSettings.STATE_REVERTED" -> {
                refresh()
                requestUpdate()
            }
            "ImageStickerLayerSettings.EDIT_MODE",
            "ImageStickerLayerSettings.PLACEMENT_INVALID",
            "ImageStickerLayerSettings.POSITION" -> {
                requestUpdate()
            }
            "ImageStickerLayerSettings.COLOR_FILTER" -> {
                requestUpdate()
            }
        }
    }

    /**
     * A non-forced call made during a pending render is postponed through needsRefresh. Otherwise
     * it clears lastRequestedPixels so the tolerance check cannot skip the new request. It returns
     * false only when postponed or when the view has no size.
     */
    protected open fun refresh(force: Boolean = false): Boolean {
        if (renderPending && !force) {
            needsRefresh = true
            return false
        }
        lastRequestedPixels = -1
        renderPending = false
        return loadBitmapCache(force)
    }

    override fun isInteractive(): Boolean = true

    override fun shouldSkipRender(): Boolean {
        return false
    }

    private var pivotX = 0f
    private var pivotY = 0f
    private var insideSticker = false

    /**
     * Starts with a 1x1 canvas texture that drawSticker later resizes. The forced refresh
     * rasterizes inline, provided the view already has bounds.
     */
    override fun onInitialize(): Boolean {
        textureReady = false
        renderPending = false
        lastRequestedPixels = -1

        glLayerRect = GlLayerRect()
        glTexture = GlCanvasTexture(1, 1)
        glTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE)

        glProgramSticker = GlProgramStickerDraw()
        glProgramSticker.setPremultiplied(true)
        return refresh(true)
    }

    /**
     * Fits the sprite's aspect (getSpriteT0 to getSpriteT1) into a square whose side is the
     * vector's width, then centres it on the origin. Example: a fitted rect (10,20,310,170)
     * becomes (-150,-75,150,75).
     */
    protected fun computeSpriteBounds(transformation: Transformation): MultiRect {
        val vector = obtainSpriteVector(transformation)
        val rect = MultiRect.obtainFitted(
            getSpriteT0().toDouble(),
            getSpriteT1().toDouble(),
            vector.spriteWidth.toDouble(),
            vector.spriteWidth.toDouble()
        )
        rect.offset(-rect.centerX(), -rect.centerY())
        vector.recycle()
        return rect
    }

    /**
     * Like computeSpriteBounds, but in screen space. The translation comes first so that mirroring
     * and the optional rotation pivot on the sticker centre.
     */
    protected fun obtainSpriteScreenBounds(applyRotation: Boolean = true): MultiRect {
        val vector = obtainSpriteVector(transformation)
        val rect = MultiRect.obtainFitted(
            getSpriteT0().toDouble(),
            getSpriteT1().toDouble(),
            vector.spriteWidth.toDouble(),
            vector.spriteWidth.toDouble()
        )
        rect.offset(-rect.centerX(), -rect.centerY())

        val transform = Transformation.obtain()
        transform.postTranslate(vector.x, vector.y)
        if (layerSettings.isHorizontallyMirrored) {
            transform.postScale(-1f, 1f, vector.x, vector.y)
        }
        if (applyRotation) {
            transform.postRotate(vector.angle, vector.x, vector.y)
        }
        transform.mapRect(rect)
        transform.recycle()
        vector.recycle()
        return rect
    }

    /**
     * Uses a null transformation, so the matrix is in image space. The caller must recycle the
     * result.
     */
    protected fun createStickerMatrix(): Transformation {
        val settings = obtainSpriteVector(null)
        val transform = Transformation.obtain()
        transform.postTranslate(settings.positionX, settings.positionY)
        
        if (layerSettings.isHorizontallyMirrored) {
            transform.postScale(-1f, 1f, settings.positionX, settings.positionY)
        }
        transform.postRotate(settings.rotationDegrees, settings.positionX, settings.positionY)
        settings.recycle()
        return transform
    }

    /**
     * Returns a pooled vector that the caller must recycle; clampedStickerSize is used for both
     * width and height.
     */
    protected fun obtainSpriteVector(transformation: Transformation?): PooledVector {
        val matrix = PooledVector.POOL.obtain()
        matrix.setTransform(transformation, imageRect.width(), imageRect.height())
        matrix.setFromSettings(layerSettings.normalizedX2, layerSettings.normalizedY2, layerSettings.clampedStickerSize,
                        layerSettings.clampedStickerSize, layerSettings.getRotation())
        return matrix
    }

    protected open fun setSpriteHeight(value: Int) {
        spriteHeight = value
    }

    protected open fun setSpriteWidth(value: Int) {
        spriteWidth = value
    }

    protected fun setSpriteSize(width: Int, height: Int) {
        setSpriteWidth(width)
        setSpriteHeight(height)
        // The division is in doubles, so a zero height gives Infinity (NaN if both are zero)
        // rather than an exception.
        layerSettings.serializeAspect = width.toDouble() / height
        requestUpdate()
    }

    protected fun setInsideSticker(value: Boolean) {
        insideSticker = value
    }

    protected fun setTextureReady(value: Boolean) {
        textureReady = value
    }

    /**
     * Places the sticker at its default position if it has not been placed yet
     */
    protected fun resetStickerPosition() {
        // Waits until the view has bounds and a bitmap exists. A sticker that was already placed
        // is left where it is.
        if (viewBounds.width() == 0 || !textureReady) {
            return
        }

        if (!layerSettings.isInitialPositionSet) {
            // Default sticker size: 75% of the smaller side of the crop rect
            val matrix = obtainSpriteVector(transformation)
            val rect = MultiRect.obtain()
            showState.transformCropRect(transformation, rect)
            // Example: a 1000x600 crop gives a 450x450 sticker centred in the crop with no
            // rotation.
            val defaultSize = (min(rect.width(), rect.height()) * 0.75f)
            matrix.setFromCenter(rect.centerX(), rect.centerY(), defaultSize, defaultSize, 0f)
            rect.recycle()
            layerSettings.setPlacement(matrix.sourceX, matrix.sourceY, matrix.rotationDegrees,
                                       matrix.sourceWidth)
            matrix.recycle()

            // When the image is flipped horizontally and oriented at 180, the sticker is flipped
            // vertically.
            if (stateHandler.getStateModel(TransformSettings::class.java).let { it.isFlipHorizontal && it.orientation == 180 }) {
                layerSettings.flipVertical()
            }
        }
        requestUpdate()
    }

    protected fun getViewBounds(): Rect = viewBounds

    override fun setBounds(rect: Rect) {
        viewBounds.set(rect)
    }

    protected fun getNeedsRefresh() = needsRefresh

    protected fun setNeedsRefresh(value: Boolean) {
        needsRefresh = value
    }

    protected fun setRenderPending(pending: Boolean) {
        renderPending = pending
    }

    /**
     * Clamps the requested pixel count, then skips the request if a bitmap exists and the last
     * request differs by less than the tolerance. Forced calls run the task inline on the caller's
     * thread; others are queued on the worker.
     */
    protected open fun scheduleRender(pixelCount: Long, forceSchedule: Boolean) {
        if (!this::glTexture.isInitialized) {
            return
        }
        if (renderPending && !forceSchedule) {
            return
        }

        val pixels = MathUtils.clamp(pixelCount, DEFAULT_MAX_PIXELS, maxPixels)
        val texture = glTexture
        // The tolerance is the area of a one-pixel ring around the texture, but at least
        // DEFAULT_MAX_PIXELS. Example: a 100x100 texture gives 102*102-10000=404, raised to 16384,
        // so a change from 40000 to 50000 pixels is skipped.
        val tolerance = Math.max((texture.width + 2L) * (texture.height + 2L) - texture.width * texture.height, DEFAULT_MAX_PIXELS)

        if (textureReady) {
            val lastRequested = lastRequestedPixels
            if (lastRequested >= 0 && abs(pixels - lastRequested) < tolerance) {
                return
            }
        }
        renderPending = true
        cachedPixelCount = pixels
        lastRequestedPixels = pixels

        if (forceSchedule) {
            getRenderTask().run()
        } else {
            ThreadUtils.getWorker().addTask(getRenderTask())
        }
    }

    /**
     * Overridable sources for the width and height used as the sprite aspect in the bounds
     * calculations.
     */
    protected open fun getSpriteT0(): Int = spriteWidth

    protected open fun getSpriteT1(): Int = spriteHeight

    protected fun getLayerTransform(): PooledVector = layerTransform

    protected open fun getRenderTask(): ThreadUtils.NamedTask = renderTask

    protected fun getTextureReady(): Boolean = textureReady

    protected fun getStickerTransform(): PooledVector = stickerTransform

    protected fun getCachedPixelCount(): Long = cachedPixelCount

    protected fun getPivotX(): Float = pivotX

    protected fun getPivotY(): Float = pivotY

    protected fun setPivotX(value: Float) {
        pivotX = value
    }

    protected fun setPivotY(value: Float) {
        pivotY = value
    }

    protected open fun getRendererName(): String = rendererName

    protected fun getInsideSticker() = insideSticker

    protected open fun getLayerRenderer(): TextLayerState = layerRenderer

    protected fun setMaxPixels(value: Long) {
        maxPixels = value
    }

    /**
     * Schedules an update of the cached bitmap
     */
    protected open fun loadBitmapCache(forceSchedule: Boolean = false): Boolean {
        // Without view bounds it clears the pending flag and reports false.
        val width = viewBounds.width()
        val height = viewBounds.height()
        
        // Skip if we have no valid dimensions
        if (width <= 0 || height <= 0) {
            renderPending = false
            return false
        }
        
        val spriteBounds = computeSpriteBounds(transformation)
        // The area of the unrotated sprite bounds becomes the requested pixel count; for example,
        // 300x150 gives 45000.
        val size = (spriteBounds.width() * spriteBounds.height()).roundToLong()
        scheduleRender(size, forceSchedule)
        spriteBounds.recycle()
        return true
    }

    /**
     * Runs under both the object monitor and its own lock. It reads the current config, paints the
     * bitmap, then always calls finishRender, so the pending flag is cleared even when painting
     * fails.
     */
    protected inner class RenderTask: ThreadUtils.NamedTask(getRendererName()) {

        private var imageConfig: ImageStickerAsset? = null

        private val transformFilter = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
        }

        private val lock: ReentrantLock = ReentrantLock()

        @Synchronized
        fun drawSticker() {
            // At least DEFAULT_MAX_PIXELS pixels are used even for a tiny sticker.
            val pixelCount = Math.max(getCachedPixelCount(), DEFAULT_MAX_PIXELS)
            val config = imageConfig
            
            if (config == null) {
                glTexture.releaseGlContext()
            } else {
                val imageSource = config.stickerSource
                imageSource.setContext(stateHandler.getContext())
                
                val contentSize = imageSource.size
                setSpriteSize(contentSize.width, contentSize.height)
                
                // Raster sources cap future requests at their own pixel count so they are not
                // rasterized above their native resolution; vector sources are uncapped.
                val resultMaxPixels = if (imageSource.isVector) Long.MAX_VALUE else ceil((contentSize.width * contentSize.height).toDouble()).toLong()
                setMaxPixels(resultMaxPixels)
                
                val adjustResolution = contentSize.width.toDouble() / contentSize.height
                // Splits the pixel budget by aspect. Example: 45000 pixels at aspect 2 gives
                // sqrt(90000)=300 by sqrt(22500)=150; each side is kept within 1..2048.
                val width = MathUtils.clamp(sqrt(pixelCount * adjustResolution).toInt(), 1, 2048)
                val height = MathUtils.clamp(sqrt(pixelCount / adjustResolution).toInt(), 1, 2048)
                
                val bitmap = imageSource.getBitmap(width, height, true)
                
                if (bitmap != null) {
                    var createStatus = false
                    // Relies on glTexture being the GlCanvasTexture created in onInitialize.
                    val canvasTexture = glTexture as GlCanvasTexture
                    canvasTexture.setSize(width, height)
                    
                    val canvas = canvasTexture.beginCanvas()
                    if (canvas != null) {
                        try {
                            // The texture is reused, so it is cleared to transparent first to keep
                            // old pixels from showing through transparent parts.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            val pixelBounds = MultiRect.obtainInts(0, 0, width, height)
                            canvas.drawBitmap(bitmap, null, pixelBounds, transformFilter)
                            pixelBounds.recycle()
                            bitmap.recycle()
                        } finally {
                            // endCanvas runs in finally. createStatus is set only after the block
                            // completes normally, so textureReady stays false if drawing throws.
                            canvasTexture.endCanvas()
                        }
                        createStatus = true
                    }
                    if (!createStatus) {
                        glTexture.releaseGlContext()
                    }
                    setTextureReady(createStatus)
                } else {
                    glTexture.releaseGlContext()
                }
            }
        }

        /**
         * This clears the pending flag, posts updateRunnable anew in place of a queued one, then
         * redraws.
         */
        fun finishRender() {
            setRenderPending(false)
            ThreadUtils.cancel(updateRunnable)
            ThreadUtils.postToMainThread(updateRunnable)
            requestUpdate()
        }

        @Synchronized
        override fun run() {
            lock.withLock {
                // The config is read inside the lock, so one pass draws from a single config.
                imageConfig = layerSettings.getStickerConfig()
                drawSticker()
                finishRender()
            }
        }
    }

    companion object {
        /**
         * Opaque dark gray as normalized RGBA floats, passed to the shader as the border color.
         */
        private val BACKGROUND_COLOR = floatArrayOf(24f / 255f, 24f / 255f, 24f / 255f, 1f)
        @JvmField
        var DEFAULT_MAX_PIXELS: Long = 16384

        @JvmField
        var DEFAULT_SCALE: Float = 10f
        private var ROTATION_TOLERANCE: Float = 0.05f
        private var MIN_SCALE_TOLERANCE: Float = 0.05f
        private var MOVE_TOLERANCE: Float = 0.05f
        private var SNAP_TOLERANCE: Float = 0.05f
        private var DEFAULT_SNAP_ENABLED: Boolean = true
        private var DEFAULT_ROTATION_SNAP_ENABLED: Boolean = true
        @JvmField
        var ROTATION_SNAP_ANGLES: FloatArray = floatArrayOf(0.0f, 45.0f, 90.0f, 135.0f, 180.0f, 225.0f, 270.0f, 315.0f, 360.0f)
        @JvmField
        var ROTATION_ANGLES_DEFAULT = ROTATION_SNAP_ANGLES
    }
}
