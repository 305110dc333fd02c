package ly.img.android.pesdk.backend.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent
import java.util.Objects
import ly.img.android.R
import ly.img.android.state.pool.MultiRect
import ly.img.android.state.pool.RectPool
import ly.img.android.state.pool.Transformation
import ly.img.android.opengl.canvas.GlColor
import ly.img.android.pesdk.backend.layer.base.LayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.views.base.SurfaceCanvasView
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ReflectUtils
import ly.img.android.pesdk.utils.TouchEvent

/**
 * The base stage view
 *
 * @constructor set some default values
 */
open class StageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SurfaceCanvasView(context, attrs, defStyle), RoxOperator.Listener {
  private var backgroundRender: Boolean = false
  private var savedTranslateX: Float = 0.toFloat()
  private var savedTranslateY: Float = 0.toFloat()
  private var savedScale: Float = 0.toFloat()
  private var translateX: Float = 0.toFloat()
  private var translateY: Float = 0.toFloat()
  private var currentScale: Float = 1f
  private var layerTouched: Boolean = false
  private var singleTouchActive: Boolean = false
  private var multiTouchActive: Boolean = false

  /**
   * This is the rox operator stack
   */
  var roxOperator: RoxOperator? = null
  private var saveSettings: SaveSettings? = null
  private var layerListSettings: LayerListSettings? = null
  private var transformSettings: TransformSettings? = null

  /**
   * This is the transformation which should be used by the ui thread
   */
  protected var uiSafeTransformation: Transformation =
    Transformation.permanent()

  /**
   * This is the transformation which should be used by the glThread.
   * The transformation must be set manually
   */
  protected var glSafeTransformation: Transformation = Transformation.permanent()

  /**
   * Stage rect is the possible image rect that will be used.
   * The stage rect must be set from the ui thread but used from the gl thread only
   */
  protected var stage: Rect = Rect()
  private var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)
  /**
   * MIN_VALUE marks "not yet measured"; onSizeChanged replaces it only once, with the first
   * reported size.
   */
  private var initialAspectRatio = java.lang.Float.MIN_VALUE
  private val focusPoint = FloatArray(2)
  private val focusOffset = FloatArray(2)

  init {
    id = R.id.glGroundView
  }

  /**
   * This method creates the operator, if the stage has a size and the image rect is available.
   */
  override fun initRoxOperator(): Boolean {
    // The operator is built only once the stage has a non-zero size and the image rect is known.
    // Otherwise roxOperator is left unchanged and false is returned.
    if (stage.width() > 0 && stage.height() > 0 && showState.imageRect != null) {
      val roxOperator = RoxOperator(Objects.requireNonNull(stateHandler))
      val kotI = showState.operationClasses
      roxOperator.setOperationClasses(*kotI)
      // The export stack classes are read from a resource array, and the cast is unchecked.
      val classes = ReflectUtils.getClassArray(R.array.imgly_operator_export_stack, RoxOperation::class.java) as Array<Class<out RoxOperation>>
      roxOperator.setExportOperationClasses(*classes)
      roxOperator.setListener(this)
      this.roxOperator = roxOperator
      return true
    }

    return false
  }

  override val allowBackgroundRender: Boolean
    get() = backgroundRender

  /**
   * This method determines the crop region of the rendered stage in gl coordinates.
   *
   * @return The bitmap of the given region
   */
  fun renderToBitmap(): Bitmap {
    val result: Bitmap? = null

    val rect = MultiRect.obtain()
    showState.transformCropRect(this.glSafeTransformation, rect)
    val cropRect = rect.toRoundRect()
    val left = cropRect.left
    // GL rows count from the bottom, so the top is flipped. For example, a stage 1000 high with a
    // crop bottom of 800 gives top = 200.
    val top = this.stage.height() - cropRect.bottom
    val width = cropRect.width()
    val height = cropRect.height()
    // The pooled rects go back to the pool only after their values have been copied into locals.
    RectPool.releaseMultiRect(rect)
    RectPool.releaseRect(cropRect)

    return result!!
  }

  /**
   * If the stage size is too small execute the zoom to image function
   */
  protected fun ensureMinimumZoom() {
    // A stage scale below 1.01 resets the view to show the full image.
    if (showState.stageScale < 1.01f) {
      showState.zoomToFullImage(true)
    }
  }

  /**
   * Called by the operator when a new render pass is needed.
   */
  override fun onRenderRequested() {
    refreshDisplay()
  }

  override fun equals(other: Any?): Boolean {
    return other != null && other.javaClass == this.javaClass
  }

  override fun invalidate() {
    super.invalidate()
  }

  /**
   * Does some initial setting to the Renderer.
   * Sets the [EditorShowState.setPreviewView] to this renderer.
   *
   * @param stateHandler The new state handler that is used by this view and reads from the state
   *
   * @see StateHandler
   */
  override fun onAttachStateHandler(stateHandler: StateHandler?) {
    super.onAttachStateHandler(stateHandler)
    // The preview view is registered before settings are read, so the show state refers to this
    // view from here on.
    showState.setPreviewView(this)

    // A null stateHandler throws here.
    this.saveSettings = stateHandler!!.getStateModel(SaveSettings::class.java)
    this.layerListSettings = stateHandler.getStateModel(LayerListSettings::class.java)
    this.transformSettings = stateHandler.getStateModel(TransformSettings::class.java)

    val transformation = showState.transformationWithCanvas
    this.uiSafeTransformation.set(transformation)
    // The pooled transformation goes back to its pool once applied, and it must not be used
    // afterwards.
    transformation.recycle()

    backgroundColor = (stateHandler.getStateModel(LayerListSettings::class.java) as LayerListSettings).backgroundColor

    // Layers are prepared under the list's read lock, and finally releases the lock even if a
    // prepare call throws.
    layerListSettings?.apply {
      lockRead()
      try {
        layers.forEach { it.renderer.onAttached() }
      } finally {
        unlockRead()
      }
    }

    updateLayerSizes()
    setWillDrawUi(true)

    refreshDisplay()
  }

  /**
   * Draws the UI of the layers (frames, handles and guides of the selected layer) over the stage.
   */
  override fun drawUi(canvas: Canvas) {
    layerListSettings?.apply {
      lockRead()
      try {
        layers.forEach { (it.renderer as? LayerBase)?.draw(canvas) }
      } finally {
        unlockRead()
      }
    }
  }

  /**
   * This method remove reference of this view from [EditorShowState.setPreviewView].
   *
   * @param stateHandler The [StateHandler] from wich this View is detached
   */
  override fun onDetachStateHandler(stateHandler: StateHandler) {
    super.onDetachStateHandler(stateHandler)

    layerListSettings?.apply {
      lockRead()
      try {
        layers.forEach { it.renderer.onDetached() }
      } finally {
        unlockRead()
      }
    }

    // The preview reference is cleared only after every layer has been released.
    showState.setPreviewView(null)
  }

  /**
   * This method set some default settings for gl after creating them from the system but before
   * the first buffer has created.
   * Do not call this manually!
   */
  override fun initGlState() {
    GLES20.glDisable(GLES20.GL_BLEND)
    GLES20.glDisable(GLES20.GL_DITHER)
    GLES20.glDisable(GLES20.GL_CULL_FACE)
    GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
    GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)

    GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)
    // The clear colour is taken from the background colour before the first render pass runs.
    GlColor.set(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3])
    renderOperations()
  }

  /**
   * This method draws the ui overlays of the show state on top of the stage.
   *
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val overlayDrawers = showState.uiOverlayDrawers
    val size = overlayDrawers.size
    var i: Int = 0
    while (i < size) {
      overlayDrawers.get(i).drawUi(canvas)
      ++i

    }

  }

  /**
   * This method will be executed when the surface size changed.
   * It updates the [.stage] rect and the size of the layers.
   *
   * @param w The width of the stage
   * @param h The height of the stage
   * @param ow The old width of the stage - 0 if this was the initial creation
   * @param oh The old height of the stage - 0 if this was the initial creation
   */
  override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
    super.onSizeChanged(w, h, ow, oh)
    // Only the first size ever seen sets the ratio. For example, 1080x1920 gives 0.5625, and later
    // resizes keep that value.
    initialAspectRatio = if (initialAspectRatio == java.lang.Float.MIN_VALUE)
      w.toFloat() / h.toFloat()
    else
      initialAspectRatio

    // Kotlin's indexed-set syntax calls stage.set(0, 0, w, h).
    this.stage[0, 0, w] = h

    this.layerListSettings?.apply {
      lockRead()
      try {
        layers.forEach { layerSetting ->
          val layer = layerSetting.renderer
          if (layer != null) {
            layer.setSize(stage.width(), stage.height())
          }
        }
      } finally {
        unlockRead()
      }
    }
  }

  // We do not handel accessibility events for this view
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Touches are mapped with a clone of the UI transformation, and the clone is recycled once the
    // event has been obtained.
    val savedTransformation = Transformation.obtain(uiSafeTransformation)
    val touchEvent = TouchEvent.obtain(event, savedTransformation)
    savedTransformation.recycle()

    val out = handleTouch(touchEvent)

    touchEvent.recycle()

    return out
  }

  /**
   * This method request a render pass.
   * The request is only passed on while a state handler is attached or an export is running.
   *
   * @param renderOnLayout If true a value of 1 will be added to the dirty counter
   * so the next pre draw step will trigger a render request
   *
   * @see .postInvalidate
   */
  override fun requestRender(renderOnLayout: Boolean) {
    // Render requests are dropped while no state handler is attached, unless an export is running.
    if (hasStateHandler() || saveSettings?.isExporting == true) {
      super.requestRender(renderOnLayout)
    }
  }

  /**
   * Notify the ui thread that a redraw is needed
   *
   * @see .requestRender
   */
  override fun postInvalidate() {
    super.postInvalidate()
  }

  /**
   * This method prepares every layer of the [LayerListSettings] and updates the size of the
   * prepared ones to the stage size, while holding the read lock of the list.
   *
   */
  fun updateLayerSizes() {
    if (hasStateHandler()) {
      layerListSettings?.apply {
        lockRead()
        try {
          layers.forEach { layerSetting ->
            val layer = layerSetting.renderer
            if (layer.onAttached()) {
              layer.setSize(stage.width(), stage.height())
            }
          }
        } finally {
          unlockRead()
        }
      }
    }
  }

  /**
   * Render the current operator stack to from current position to desired position.
   * Do not call this from the ui thread.
   */
  fun renderOperations() {
    // The GL copy is taken at the start of each pass so the whole pass sees one transformation.
    glSafeTransformation.set(uiSafeTransformation)
    if (backgroundRender) {
      // Background passes skip the preview notification and debug capture.
      roxOperator!!.render(false)
    } else {
      roxOperator!!.render(true)

      showState.notifyPreviewRendered()

      if (debugRender) {
        renderToBitmap()
      }
    }
  }

  /**
   * Refresh the rox operator stack and request redraw
   *
   * @see .requestUpdate
   */
  protected fun refreshOperator() {
    reloadOperator()
  }

  /**
   * Refresh the layer on the rox stack and request redraw
   *
   * @see .requestUpdate
   */
  protected fun refreshView() {
    reloadView()
  }

  /**
   * Applies the given [LayerListSettings] and call [.refreshDisplay]
   *
   * @param layerListSettings The list of layers that should applied
   *
   * @see LayerListSettings
   */
  fun applyLayerSettings(layerListSettings: LayerListSettings) {
    backgroundColor = layerListSettings.backgroundColor
    refreshDisplay()
  }

  /**
   * Applies a [MotionEvent] to the drawer that are visible to manage the event.
   * @param event The [TouchEvent] to handle
   *
   * @return returns true the event was handled property
   */
  fun handleTouch(event: TouchEvent): Boolean {
    val showState = showState
    // Canvas modes: 1 single touch, 2 multi touch, 4 single tap, 8 double tap
    val singleTouch = showState.hasCanvasMode(1) && event.pointerCount == 1
    val multiTouch = showState.hasCanvasMode(2) && event.pointerCount == 2
    val singleTap = showState.hasCanvasMode(4) && event.isSingleTap
    val doubleTap = showState.hasCanvasMode(8) && event.isDoubleTap

    // Once a pan or zoom gesture is active, events that no longer match it, such as a third
    // pointer, are swallowed until touch up. Touch up then cancels any layer event and clears the
    // gesture flags.
    if ((multiTouchActive || singleTouchActive) && !multiTouch && !singleTouch) {
      if (event.isTouchUp) {
        if (layerTouched) {
          layerTouched = false
          showState.cancelLayerEvent()

        }
        showState.notifyLayerTouchEnd()
        singleTouchActive = false
        multiTouchActive = false
      }
      return true
    } else {
      singleTouchActive = singleTouch
      multiTouchActive = multiTouch

      //We check the layers first so it is possible to create doubletap EDIT events.
      //The layer event is get canceled if a second pointer becomes active during layer event
      when {
        doubleTap -> showState.notifyLayerDoubleTapped()
        singleTap -> {
          if (layerTouched) {
            layerTouched = false
            showState.cancelLayerEvent()
          }

          var clickedLayer: LayerListSettings.LayerSettings? = null
            layerListSettings?.apply {
              lockRead()
              try {
                // The list is walked from its last entry, and the first layer that handles the tap
                // is selected. If no layer handles it, null is passed.
                for (currentLayer in layers.asReversed()) {
                  if (currentLayer.renderer.onTouch(event)) {
                    clickedLayer = currentLayer
                    break
                  }
                }
              } finally {
                unlockRead()
              }
            }

          layerListSettings!!.setSelectedLayer(clickedLayer)
        }
        // We handle stage moving
        singleTouch || multiTouch -> {
          if (layerTouched) {
            layerTouched = false
            showState.cancelLayerEvent()
          }

          // Touch down stores the baseline, and later moves apply the gesture difference to that
          // baseline rather than accumulating.
          if (event.isTouchDown) {
            savedTranslateX = translateX
            savedTranslateY = translateY
            savedScale = currentScale
          } else {
            val diff = event.obtainTransformDifference()
            val screenDiff = event.screenEvent.obtainTransformDifference()

            val stage = MultiRect.obtain()
            showState.fillStageRectF(stage)
            val imageRect = transformSettings!!.obtainCropRect()

            // The zoom stays between 1 and maxZoom (30).
            currentScale = MathUtils.clamp(savedScale * screenDiff.scale, 1f, maxZoom)
            // Fit scale times zoom, kept at least 0.001. For example, a stage of 1000x800 and a
            // crop of 2000x1000 give min(0.5, 0.8) = 0.5. A zoom of 2 then makes the scale 1.0.
            val scale = Math.max(
              0.001f,
              Math.min(stage.width() / imageRect.width(), stage.height() / imageRect.height())
            ) * currentScale

            // This is half the overflow of the scaled image beyond the stage. With the numbers
            // above, x may move by ±500 and y by ±100. An image smaller than the stage gets 0,
            // which keeps it centred.
            val maxXTranslate = Math.max((imageRect.width() * scale - stage.width()) / 2f, 0f)
            val maxYTranslate = Math.max((imageRect.height() * scale - stage.height()) / 2f, 0f)
            translateX = MathUtils.clamp(savedTranslateX - screenDiff.dx, -maxXTranslate, maxXTranslate)
            translateY = MathUtils.clamp(savedTranslateY - screenDiff.dy, -maxYTranslate, maxYTranslate)

            focusPoint[0] = imageRect.centerX()
            focusPoint[1] = imageRect.centerY()
            // The image centre is placed at the stage centre, shifted by the clamped translation.
            focusOffset[0] = stage.centerX() - translateX
            focusOffset[1] = stage.centerY() - translateY

            showState.setTransformationScale(scale, focusPoint, focusOffset)

            diff.recycle()
            imageRect.recycle()
            stage.recycle()
          }
        }
        else -> {
          // When no canvas gesture applies, the touch goes to the currently selected layer, if
          // there is one.
          if (event.isTouchDown) {
            showState.notifyLayerTouchStart()
          }

          val selectedLayer = layerListSettings!!.currentLayer
          val layer = selectedLayer?.renderer
          if (layer != null) {
            layerTouched = true
            layer.onTouchStart(event)
          }

          if (event.isTouchUp) {
            showState.notifyLayerTouchEnd()
          }
        }
      }

      // Touch up always ends the gesture and layer tracking.
      if (event.isTouchUp) {
        singleTouchActive = false
        multiTouchActive = false
        layerTouched = false
      }

      return true

    }
  }

  /**
   * Applies the given [EditorShowState], sets the new transformation and call [.refreshDisplay]
   *
   * @param showState The state with the changes
   *
   * @see EditorShowState
   */
  fun applyShowState(showState: EditorShowState) {
    val transformation = showState.transformationWithCanvas
    uiSafeTransformation.set(transformation)
    transformation.recycle()
    refreshDisplay()
  }

  /**
   * Refresh the whole preview by requesting a render pass.
   *
   * @see .requestRender
   */
  fun refreshDisplay() {
    requestRender(false)
  }

  /**
   * Request the display to redraw
   *
   * @see .refreshDisplay
   */
  fun requestUpdate() {
    refreshDisplay()
  }

  companion object {


    /**
     * The maximum zoom factor of the stage.
     */
    private var maxZoom = 30f

    /**
     * If this flag is set to true the stage view captures the rendered stage after each render pass.
     */
    @Volatile private var debugRender: Boolean = false

    /**
     * Flag for debugging.
     */
    @Volatile private var debugFlag: Boolean = false
  }
}
