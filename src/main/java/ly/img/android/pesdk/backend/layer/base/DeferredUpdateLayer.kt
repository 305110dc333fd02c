/*
 * Throttles preview refreshes for a layer that takes no touch input. requestUpdate refreshes if
 * needed, invalidates the preview and posts a main-thread task. Requests arriving before that task
 * runs only set a pending flag, and the task then replays a single update. The layer keeps its own
 * copy of the stage transformation, refreshed on each show-state change.
 */
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import ly.img.android.AppResourceHolder
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchEvent
import kotlin.reflect.KProperty

/**
 * Base class for layers which used to update the view deferred.
 */
abstract class DeferredUpdateLayer(stateHandler: StateHandler) : LayerBase(stateHandler) {
    @Volatile private var pendingUpdate = false

    protected val transformation = getShowState().transformationWithCanvas

    private val hasNoView = lazy { getShowState().getPreviewView() == null  }
    protected val hasNoViewCached get() = hasNoView.value

    @Volatile private var idle = true

    /**
     * Running this task marks the layer idle again, so requests collapsed while busy become one
     * follow-up update: three calls during one busy phase give one extra update.
     */
    private val updateRunnable = object : ThreadUtils.MainThreadTask() {
        override fun run() {
            idle = true

            if (pendingUpdate) {
                pendingUpdate = false
                requestUpdate()
            }
        }
    }

    abstract fun isInteractive(): Boolean

    override fun onMotionEvent(event: TouchEvent) {}
    override fun respondsToEvent(event: TouchEvent): Boolean { return false }

    /**
     * The accessors report each new transformation of the stage here.
     */
    override fun onEditorShowState(showState: EditorShowState) {
        updateTransformation(showState)
    }

    open fun updateTransformation(showState: EditorShowState) {
        val newTransformation = showState.transformationWithCanvas
        transformation.set(newTransformation)
        // The getter obtains a fresh pooled object on every call, so it is recycled once copied
        // into the kept instance.
        newTransformation.recycle()
    }

    open fun requestUpdate() {
        if (idle) {
            idle = false

            if (needsRefresh()) {
                refresh()
            }

            getShowState().invalidatePreview()
            ThreadUtils.postToMainThread(updateRunnable)
        } else {
            pendingUpdate = true
        }
    }

    fun getAppResources(): Resources = AppResourceHolder.getAppResources()

    /**
     * The lazy values are made when the layer is attached, before anything (a background render
     * too) reads them, and kept while it stays attached.
     */
    override fun onAttached(): Boolean {
        // Initializers run only when the layer was not yet attached, so a repeated attach keeps
        // the existing values.
        if (!isAttached()) lazyProperties.forEach { it.initialize() }
        return super.onAttached()
    }

    protected val lazyProperties = mutableListOf<LazyValue<*>>()

    inner class LazyValue<T : Any>(
            private var initializer: () -> T
    ) {
        private var value: Any? = Uninitialized

        init {
            // Registering in the constructor puts every instance a subclass creates into the list
            // filled on attach.
            lazyProperties += this
        }

        @Suppress("UNCHECKED_CAST")
        fun getOrThrow(): T {
            // Read this only after initialize has run; until then the field holds the
            // Uninitialized marker.
            return value as T
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return getOrThrow()
        }

        fun initialize() {
            value = initializer()
        }

        override fun toString() = getOrThrow().toString()
    }

    object Uninitialized
}
