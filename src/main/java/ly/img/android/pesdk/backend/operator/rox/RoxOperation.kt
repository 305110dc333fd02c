package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log
import kotlin.reflect.KProperty
import ly.img.android.AppResourceHolder
import ly.img.android.opengl.renderer.GlRenderer
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest
import ly.img.android.pesdk.backend.operator.rox.models.RenderAnswer
import ly.img.android.pesdk.backend.operator.rox.models.RenderCache
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest
import ly.img.android.pesdk.backend.operator.rox.models.RenderResult
import ly.img.android.pesdk.backend.operator.rox.models.RequestInfo

abstract class RoxOperation : GlRenderer(), StateHandlerHolder {

  private lateinit var stateHandler: StateHandler

  override fun getStateHandler(): StateHandler = stateHandler

  override fun setStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }

  /** Marker for a [LazySetupBlock] whose initializer has not run yet. */
  object Sentinel

  interface OperationCallback {
    fun onDirty(operation: RoxOperation)
  }

  private val setupBlocks = mutableListOf<LazySetupBlock<*>>()

  protected val uiDensity = AppResourceHolder.getAppResources().displayMetrics.density

  /**
   * Previous and current operation can cache rendered texture */
  protected var canCache = true
    get() = field && prevOperation?.canCache ?: true
  protected var isDirty = true
  private var needSetup = true
  protected var cache: RenderCache = RenderCache.obtain()

  protected var cachedRequest: CachedRequest = CachedRequest.obtain()

  var nextOperation: RoxOperation? = null
    set(value) {
      // Keeps the back link in step so that rendering can pull from the previous operation.
      value?.prevOperation = this
      field = value
    }

  var nextExportOperation: RoxOperation? = null
    set(value) {
      value?.prevExportOperation = this
      field = value
    }

  private var prevExportOperation: RoxOperation? = null
    private set
  private var prevOperation: RoxOperation? = null
    private set

  var isHeadlessRendered = false
  private var callback: OperationCallback? = null

  /**Never ever use this!! */
  private val sourceTextureId = -1

  fun setCallback(callback: OperationCallback) {
    this.callback = callback
  }

  /**
   * Marks this operation as dirty and notifies the callback.
   */
  open fun flagAsDirty() {
    isDirty = true
    callback?.onDirty(this)
  }

  /**
   * Calculates the maximum memory usage among this and previous operations.
   */
  protected val necessaryMemory: Float
    get() {
      var current: RoxOperation? = this
      var max = 0f
      // Walks back to the head of the chain. For example, factors 1.5, 3 and 2 give 3.
      while (current != null) {
        max = max.coerceAtLeast(current.estimatedMemoryConsumptionFactor)
        current = current.prevOperation
      }
      return max
    }

  /**
   * This method will be called if [isDirtyFor] is `true` to render the next frame.
   *
   * @param requested the bounds and textureSize for the requested texture
   * @param result    The result there the rendered texture and bounds must be written to
   */
  protected abstract fun doOperation(requested: RenderRequest, result: RenderResult)

  /**
   * Called once before a first rendering will happen.
   *
   *
   * This is an counterpart to [onRelease] and will be only called before
   * [render] is called. A lot of initializing steps can
   * be done here.
   */
  protected abstract fun setup()

  protected abstract val estimatedMemoryConsumptionFactor: Float

  override fun onRelease() {
    needSetup = true
    isDirty = true
  }

  /**
   * This method renders the operation if it has never rendered or if the request is different
   * from the request before. If the request parameters are same as the previous a cached version
   * from [RoxOperation.cache] will be returned.
   * The result must be recycled.
   *
   * @param requested the request that describes on which bounds the texture is requested.
   * @return A [RenderResult] filled with the texture and the bounds
   * @see RenderResult.recycle
   */
  protected open fun render(requested: RenderRequest): RenderResult {
    // The flag is cleared before the initializers run, and onRelease sets it again, so the lazy
    // blocks and setup run once per release cycle. The blocks run first so that setup can already
    // read their values.
    if (needSetup) {
      needSetup = false
      setupBlocks.forEach {
        it.runInitializer()
      }
      setup()
    }

    val result = RenderCache.obtain()
    if (isDirtyFor(requested)) {
      // Cleared before doOperation, so a flagAsDirty call made during rendering leaves the
      // operation dirty for the next request.
      isDirty = false
      doOperation(requested, result)
      // Only preview results are copied into the cache.
      if (canCache && requested.isPreview) {
        cache.copyFrom(result)
        cachedRequest.copyFrom(requested)
      }
    } else {
      result.copyFrom(cache)
    }
    return result
  }

  protected open fun requestSourceAnswer(requestI: RequestInfo): RenderAnswer {
    val requested = requestI.requested

    // Preview requests use the preview chain, and all others use the export chain.
    val prev = if (requested.isPreview) prevOperation else prevExportOperation
    if (prev != null) {
      val result = prev.render(requested)
      if (result?.answer != null) return result.answer
    }
    Log.e("Error", "Missing previous operation for \"${this::class.java.simpleName}\", please specify a start operation e.g. a loader or a content generator")

    // Throws if there is no previous preview operation.
    return prevOperation!!.render(requested).answer
  }

  open fun requestSourceAsBitmap(requestI: RequestInfo): Bitmap {
    val answer = requestSourceAnswer(requestI)
    // Read before recycle, because the answer goes back to its pool.
    val bitmap = answer.bitmap
    answer.recycle()
    return bitmap
  }

  open fun requestSourceAsTexture(requestI: RequestInfo): GlTexture {
    val answer = requestSourceAnswer(requestI)
    val texture = answer.texture
    answer.recycle()
    return texture
  }

  open fun requestSourceAsTextureIfDone(requestI: RequestInfo): GlTexture? {
    val answer = requestSourceAnswer(requestI)
    val texture = if (answer.hasTexture()) answer.texture else null
    answer.recycle()
    return texture
  }

  /**
   * Get the source texture of this operation for the given request.
   *
   * @return the source texture as [GlTexture]
   */
  fun sourceTextureAsRequested(dependOn: RenderRequest): GlTexture {
    val request = CachedRequest.obtain(dependOn)
    val result = requestSourceAsTexture(request)
    request.recycle()
    return result
  }

  override fun toString(): String {
    return "RoxOperation{id=${javaClass.name}}"
  }

  fun last(): RoxOperation {
    return nextOperation?.last() ?: this
  }

  fun lastAtExport(): RoxOperation {
    return nextExportOperation?.lastAtExport() ?: this
  }

  protected inner class LazySetupBlock<T : Any>(private val initializer: () -> T) {
    /**
     * Holds Sentinel until runInitializer has run. The unchecked cast does not check the type, so
     * the value should be read only after the first render.
     */
    private var value: Any? = Sentinel
    init {
      // Registers itself so that render runs every block declared on this operation.
      setupBlocks.add(this)
    }
    @Suppress("UNCHECKED_CAST")
    fun getValue(): T = value as T

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getValue()

    fun runInitializer() {
      value = initializer()
    }

    override fun toString(): String = getValue().toString()
  }

  protected open fun isDirtyFor(requested: RenderRequest): Boolean {
    // Reuses the cache only when this operation and, recursively, every previous operation are
    // clean for the same preview request.
    return !(canCache && !isDirty && requested.isPreview
      && !cache.isEmpty() && cachedRequest == requested && (
      prevOperation == null || !prevOperation!!.isDirtyFor(requested)))
  }

  fun requestSourceAsTexture(dependOn: RenderRequest, block: RequestInfo.() -> Unit): GlTexture {
    val request = CachedRequest.obtain(dependOn)
    request.block()
    val result = requestSourceAsTexture(request)
    request.recycle()
    return result
  }

  fun render(isPreview: Boolean) {
    val headOperation = if (isPreview) nextOperation else nextExportOperation
    if (headOperation != null) {
      // Renders from the chain's end, which pulls each earlier operation through its source
      // requests.
      if (isPreview) last().render(true)
      else lastAtExport().render(false)
    } else {
      // Without a following operation, this one renders itself with a fresh request and recycles
      // both objects.
      val request = CachedRequest.obtain()
      request.isPreview = isPreview
      val result = render(request)
      result.recycle()
      request.recycle()
    }
  }
}
