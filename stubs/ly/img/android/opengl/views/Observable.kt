/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the GL surface view. There is no
 * EGL context and no GL thread; a render request posts one pass to the main Looper, which builds
 * the operator once the view is sized (initRoxOperator) and then runs initGlState, which renders.
 * The screen is a render buffer of the view's size, bound while a pass runs; the view shows the
 * last frame drawn into it.
 */
package ly.img.android.opengl.views

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.texture.RenderBuffer

/**
 * A surface view that attaches itself to the StateHandler of its editor and renders on request.
 */
abstract class Observable(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  SurfaceView(context, attrs, defStyleAttr) {

  /** The handler of the editor the view is made in; known from construction on. */
  var stateHandler: StateHandler? = try {
    StateHandler.findInViewContext(context)
  } catch (e: StateHandler.StateException) {
    null
  }
    private set

  val showState: EditorShowState
    get() = stateHandler!!.getStateModel(EditorShowState::class.java)

  var isAttached = false
    private set

  var uiDensity = 1f

  var surfaceAvailable = false
    set(value) {
      field = value
      if (value) requestRender(false)
    }

  /** Whether passes run while the view is not attached. */
  abstract val allowBackgroundRender: Boolean

  private var operatorReady = false
  private var renderPosted = false
  private val mainHandler = Handler(Looper.getMainLooper())
  private val screen = RenderBuffer()
  private val renderPass = Runnable {
    renderPosted = false
    if ((isAttached || allowBackgroundRender) && stateHandler != null) {
      if (!operatorReady) operatorReady = initRoxOperator()
      if (operatorReady && width > 0 && height > 0) {
        screen.setSize(width, height)
        screen.bind(true)
        try {
          initGlState()
        } finally {
          screen.unbind()
        }
        postInvalidate()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    screen.getBitmap()?.let { canvas.drawBitmap(it, 0f, 0f, null) }
  }

  /** @return true once the operator is built; false if the view is not ready for it yet. */
  abstract fun initRoxOperator(): Boolean

  /** Sets the GL state and renders a frame. */
  abstract fun initGlState()

  open fun onAttachStateHandler(stateHandler: StateHandler?) {}

  open fun onDetachStateHandler(stateHandler: StateHandler) {}

  fun hasStateHandler() = stateHandler != null

  /** Posts one render pass; requests made before it runs are served by it. */
  open fun requestRender(renderOnLayout: Boolean) {
    if (!renderPosted) {
      renderPosted = true
      mainHandler.post(renderPass)
    }
  }

  /** Builds the operator again on the next pass. */
  fun reloadOperator() {
    operatorReady = false
    requestRender(false)
  }

  fun reloadView() {
    requestRender(false)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val stateHandler = try {
      StateHandler.findInViewContext(context)
    } catch (e: StateHandler.StateException) {
      e.printStackTrace()
      return
    }
    this.stateHandler = stateHandler
    isAttached = true
    onAttachStateHandler(stateHandler)
    stateHandler.register(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    val stateHandler = stateHandler ?: return
    isAttached = false
    stateHandler.unregister(this)
    onDetachStateHandler(stateHandler)
    this.stateHandler = null
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    requestRender(false)
  }
}
