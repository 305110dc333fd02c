package ly.img.android.pesdk.backend.model.state

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import ly.img.android.R
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.state.pool.MultiRect
import ly.img.android.state.pool.Transformation
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.views.CanvasRenderer
import ly.img.android.pesdk.backend.views.StageView
import ly.img.android.pesdk.utils.ReflectUtils
import ly.img.android.pesdk.utils.ThreadUtils
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the things that directly affect how the editor views are rendered / shown, e.g.
 * the [Transformation] or the [StageView] and more.
 */
class EditorShowState : ImglyState() {

    var isReady = false
        private set
    private var readyNotified = false
    private var canvasTransformation: Transformation? = null
    private var transformAnimator: ValueAnimator? = null
    var isPngSource = false
        private set

    private var canvasMode = DEFAULT_CANVAS_MODE
    val uiOverlayDrawers = ArrayList<CanvasRenderer>()
    var imageRect = Rect(0, 0, 1, 1)
        private set
    val normalizedRect = MultiRect.obtainPermanent(0f, 0f, 1f, 1f)
    val stageRect = Rect()
    private val scratchRect = Rect()
    var stageScale = 1f
        private set
    /**
     * Resolved on first use, so TransformSettings must be attached by then.
     */
    private val transformSettings by lazy { getState(TransformSettings::class.java) }
    private var previewView = WeakReference<StageView>(null)
    /**
     * Values of zero or below disable the overlap in fillStageRect.
     */
    private var stageOverlap = -1
    private val sourceCenter = FloatArray(2)
    private val destinationCenter = FloatArray(2)
    private val animationTracker = AnimationTracker()

    val currentLayerScale: Float
        get() {
            val layerListSettings = getState(LayerListSettings::class.java)
            val settings = layerListSettings.selectedLayer
            return settings?.layerScale ?: 1f
        }

    val operationClasses: Array<out Class<out RoxOperation>>
        get() = ReflectUtils.getClassArray(
                R.array.imgly_operator_stack,
                RoxOperation::class.java
        )

    val stageHeight
        get() = stageRect.height()
    val stageWidth
        get() = stageRect.width()

    /**
     * The first access creates canvasTransformation and zooms it to the crop rect. Every call
     * returns a newly obtained Transformation with the canvas transform concatenated after the
     * settings transform; the shown callers recycle it.
     */
    val transformationWithCanvas: Transformation
        get() {
            if (canvasTransformation == null) {
                canvasTransformation = Transformation.permanent()
                initCropRect(transformSettings)
            }

            val transformation = transformSettings.obtainTransformation()
            transformation.postConcat(canvasTransformation)

            return transformation
        }

    /**
     * Returns the current canvas Transformation.
     */
    val canvasTransformationCopy: Transformation
        get() {
            if (canvasTransformation == null) {
                canvasTransformation = Transformation.permanent()
                initCropRect(transformSettings)
            }

            return Transformation.obtain(canvasTransformation)
        }

    /**
     * The temporary transformation is recycled in finally even if filling throws. The returned
     * MultiRect is obtained from the pool and belongs to the caller.
     */
    val cropRectInCanvas: MultiRect
        get() {
            val transformation = transformationWithCanvas
            try {
                val settings = getState(TransformSettings::class.java)
                val cropRect = MultiRect.obtain()
                settings.fillTransformedCropRect(cropRect, transformation)
                return cropRect
            } finally {
                transformation.recycle()
            }
        }

    /**
     * Returns the assigned [StageView] or null if none is set.
     */
    fun getPreviewView() = previewView.get()

    /**
     * Notifies that the preview needs to be redrawn.
     */
    fun invalidatePreview() = notifyChanged("EditorShowState.PREVIEW_DIRTY")

    /**
     * Set a offset on the in stage view area.
     * Does not affect the viewport set by[setStageBounds]
     * This offset will do nothing on overlap <= 0.
     */
    fun setStageOverlap(overlap: Int) {
        stageOverlap = overlap
        notifyChanged("EditorShowState.STAGE_OVERLAP")
    }

    fun setReady() {
        isReady = true
        notifyChanged("EditorShowState.IS_READY")
    }

    fun setTransformationScale(scale: Float, sourcePos: FloatArray, destinationPos: FloatArray) {
        // Cancelling marks the tracker as cancelled, so a running animation's end callback cannot
        // overwrite this scale.
        transformAnimator?.cancel()

        stageScale = scale
        // Before canvasTransformation exists, only stageScale changes.
        canvasTransformation?.setTransform(
                scale,
                0f,
                false,
                sourcePos,
                destinationPos
        )

        notifyChanged("EditorShowState.TRANSFORMATION")
    }

    fun removeUiOverlayDrawer(uiOverlayDrawer: CanvasRenderer) {
        uiOverlayDrawers.remove(uiOverlayDrawer)
    }

    fun invalidateUiOverlay() = notifyChanged("EditorShowState.UI_OVERLAY_INVALID")

    fun addUiOverlayDrawer(uiOverlayDrawer: CanvasRenderer) {
        // Remove-then-add keeps each drawer in the list once and moves a re-added drawer to the
        // end.
        uiOverlayDrawers.remove(uiOverlayDrawer)
        uiOverlayDrawers.add(uiOverlayDrawer)
    }

    /**
     * Can be used to animate to the given cropRect.
     *
     * @param cropRect the target region to animate to
     * @param scale the scale of the rect
     * @param animate if the transformation should be animated or applied immediately
     */
    fun zoomToRect(cropRect: MultiRect, scale: Float, animate: Boolean) {
        // Uses the shared scratchRect, so this is not reentrant.
        val rect = getScratchRect()
        // Fit scale is the smaller of the width and height ratios, so the whole rect fits the
        // stage. Example: stage 1000x800, crop 500x200, scale 1 gives min(2, 4) = 2. A zero-sized
        // stage yields 0, which the floor raises to 0.0001.
        val max = max(
                min(rect.width() / (cropRect.width() * scale), rect.height() / (cropRect.height() * scale)),
                0.0001f
        )

        // Writes into shared arrays. animateTransformation copies them, so a later zoom does not
        // alter a running animation's target.
        sourceCenter[0] = cropRect.centerX()
        sourceCenter[1] = cropRect.centerY()
        destinationCenter[0] = rect.centerX().toFloat()
        destinationCenter[1] = rect.centerY().toFloat()
        if (animate) {
            // Starts after 200 ms and runs for 500 ms.
            animateTransformation(200, 500, max, sourceCenter, destinationCenter)
        } else {
            setTransformationScale(max, sourceCenter, destinationCenter)
        }
    }

    /**
     * Can be used to animate to the current crop rect.
     *
     * @param cropRect the target region to animate to
     * @param animate if the transformation should be animated or applied immediately
     */
    fun zoomToCropRect(cropRect: MultiRect, animate: Boolean) {
        zoomToRect(cropRect, currentLayerScale, animate)
    }

    /**
     * Can be used to animate to the full image.
     *
     * @param animate if the transformation should be animated or applied immediately
     */
    fun zoomToFullImage(animate: Boolean) {
        val settings = transformSettings
        val cropRect = MultiRect.obtain()
        settings.fillCropRect(cropRect)
        zoomToRect(cropRect, currentLayerScale, animate)
        cropRect.recycle()
    }

    /**
     * Reads the current cropRect into a given [MultiRect] and returns it.
     *
     * @param cropRect the target [MultiRect] to write into
     * @return cropRect the passed in Argument with the new values
     */
    fun readCropRect(cropRect: MultiRect): MultiRect {
        val settings = getState(TransformSettings::class.java)
        settings.fillCropRect(cropRect)
        return cropRect
    }

    /**
     * Writes the transformed cropRect into a given [MultiRect] and returns it.
     *
     * @param transformation the [Transformation] which should be applied
     * @param cropRect the target [MultiRect] to write into
     * @return cropRect the passed in Argument with the new values
     */
    fun transformCropRect(transformation: Transformation, cropRect: MultiRect): MultiRect {
        val settings = getState(TransformSettings::class.java)
        settings.fillTransformedCropRect(cropRect, transformation)
        return cropRect
    }

    fun fillStageRect(rect: Rect): Rect {
        rect.set(stageRect)

        // The overlap is compared with stageRect.bottom in absolute stage coordinates, then the
        // result is moved to the origin. Example: stage (0,100,1080,1900) with overlap 1500 gives
        // (0,0,1080,1400).
        if (stageOverlap > 0) {
            rect.bottom = min(stageRect.bottom, stageOverlap)
        }

        rect.offsetTo(0, 0)

        return rect
    }

    fun fillStageRectF(rect: MultiRect): MultiRect {
        rect.set(stageRect)
        if (stageOverlap > 0)
            rect.setBottom(min(stageRect.bottom, stageOverlap).toFloat())

        rect.offsetTo(0f, 0f)

        return rect
    }

    private fun getScratchRect(): Rect {
        val rect = scratchRect
        fillStageRect(rect)
        return rect
    }

    /**
     * Is called when the preview was updated.
     */
    fun notifyPreviewRendered() {
        // The first rendered frame sends IS_READY once. PREVIEW_RENDERED follows on every frame.
        if (!readyNotified) {
            readyNotified = true
            setReady()
        }
        notifyChanged("EditorShowState.PREVIEW_RENDERED")
    }

    /**
     * Returns true if the given canvasMode is set.
     * @see [setCanvasMode]
     *
     * @param mode the mode which should be checked
     * @return true if the given mode is set
     */
    fun hasCanvasMode(mode: Int): Boolean = (canvasMode and mode) == mode

    /**
     * Refresh the current crop rect.
     */
    fun refreshCropRect() {
        ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadTask() {
            override fun run() {
                val cropRect = MultiRect.obtain()
                this@EditorShowState.readCropRect(cropRect)
                this@EditorShowState.zoomToCropRect(cropRect, false)
                cropRect.recycle()
            }
        })
    }

    fun onSourceLoaded(loadState: LoadState) {
        // Skipped until both the source and the stage have a size. Otherwise zoomToRect would
        // compute the fit scale from zero dimensions.
        if (loadState.getSourceSize().isZero() || stageRect.width() <= 0 || stageRect.height() <= 0) {
            return
        }

        // False when no image source is available, including every non-PESDK product.
        isPngSource = loadState.getImageSource()?.let { it.getImageFormat() == ImageFileFormat.PNG }
                ?: false

        imageRect = Rect(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        normalizedRect.set(imageRect)

        notifyChanged("EditorShowState.IMAGE_RECT")

        // Posted to the main thread because zoomToCropRect changes the view transformation.
        ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadTask() {
            override fun run() {
                val cropRect = MultiRect.obtain()
                this@EditorShowState.readCropRect(cropRect)
                this@EditorShowState.zoomToCropRect(cropRect, false)
                cropRect.recycle()
            }
        })
    }

    /**
     * This method will cancel all already done input events within this frame
     *
     * @see [ly.img.android.pesdk.backend.layer.base.LayerBase.onMotionEvent]
     */
    fun cancelLayerEvent() {
        notifyChanged("EditorShowState.CANCELED_LAYER_EVENT")
    }

    fun notifyLayerDoubleTapped() {
        notifyChanged("EditorShowState.LAYER_DOUBLE_TAPPED")
    }

    fun notifyLayerTouchEnd() {
        notifyChanged("EditorShowState.LAYER_TOUCH_END")
    }

    fun notifyLayerTouchStart() {
        notifyChanged("EditorShowState.LAYER_TOUCH_START")
    }

    fun notifyPause() {
        notifyChanged("EditorShowState.PAUSE")
    }

    fun notifyResume() {
        notifyChanged("EditorShowState.RESUME")
    }

    fun notifyShutdown() {
        notifyChanged("EditorShowState.SHUTDOWN")
    }

    fun initCropRect(settings: TransformSettings) {
        val cropRect = settings.obtainCropRect()
        zoomToRect(cropRect, currentLayerScale, false)
        cropRect.recycle()
    }

    /**
     * A canvas mode is a bit mask that can set special rendering options within the editor view
     * system.
     *
     * @param mode the canvas mode that should be set
     */
    fun setCanvasMode(mode: Int) {
        // Replaces the whole bit mask rather than adding bits.
        canvasMode = mode
        notifyChanged("EditorShowState.CANVAS_MODE")
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel. The cancelled flag keeps a cancelled
     * animation from snapping to its target.
     */
    private inner class AnimationTracker : Animator.AnimatorListener {
        var cancelled = false
        var targetScale = 0f
        val sourcePos = floatArrayOf(0f, 0f)
        val destinationPos = floatArrayOf(0f, 0f)

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // On normal completion this snaps to the exact target and updates stageScale. The
            // per-frame updates change only canvasTransformation.
            if (!cancelled) {
                setTransformationScale(
                        targetScale,
                        sourcePos,
                        destinationPos
                )
            }
        }
    }

    /**
     * Animates the movement to the new values
     */
    fun animateTransformation(startOffset: Int, duration: Int, scale: Float,
                              sourcePos: FloatArray, destinationPos: FloatArray) {
        transformAnimator?.cancel()

        val startTransformation = Transformation.obtain(canvasTransformation)
        val endTransformation = Transformation.obtain()
        endTransformation.setTransform(scale, 0f, false, sourcePos, destinationPos)

        // The animator and its listeners are created once. Later calls only swap the start and end
        // values.
        val animator = transformAnimator
        if (animator == null) {
            transformAnimator = ObjectAnimator.ofObject(
                    Transformation.EVALUATOR, startTransformation, endTransformation
            ).apply {
                // Each frame replaces canvasTransformation with the evaluated value.
                addUpdateListener { applyTransformation(animatedValue as Transformation) }
                addListener(animationTracker)
            }
        } else {
            animator.setObjectValues(startTransformation, endTransformation)
        }

        animationTracker.let {
            it.cancelled = false
            it.targetScale = scale
            // Copies are taken because the callers' arrays are reused by the next zoom.
            sourcePos.copyInto(it.sourcePos)
            destinationPos.copyInto(it.destinationPos)
        }

        transformAnimator?.apply {
            startDelay = startOffset.toLong()
            setDuration(duration.toLong())
            start()
        }
    }

    /**
     * A weak reference, so this state does not keep the view alive. getPreviewView returns null
     * once it is collected.
     */
    internal fun setPreviewView(view: StageView?) {
        previewView = WeakReference(view)
    }

    fun setStageBounds(left: Int, top: Int, width: Int, height: Int): EditorShowState {
        // Width and height are converted to right and bottom edges.
        stageRect.set(left, top, width + left, height + top)
        notifyChanged("EditorShowState.CHANGE_SIZE")
        return this
    }

    private fun applyTransformation(transformation: Transformation) {
        canvasTransformation = transformation
        notifyChanged("EditorShowState.TRANSFORMATION")
    }

    companion object {
        @JvmField
        var DEFAULT_CANVAS_MODE = 0xf
    }
}
