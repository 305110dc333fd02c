package ly.img.android.pesdk.backend.model.state

import ly.img.android.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.state.keys.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * State object containing state that corresponds to the currently loaded [ImageSource] or
 * [VideoSource].
 */
open class LoadState : ImglyState() {
    private var sourceChecked = false
    var sourceKind = SourceKind.UNKNOWN
        private set
    private val loadSettings by lazy { getState(LoadSettings::class.java) }
    private var imageSource: ImageSource? = null
    private var videoSource: VideoSource? = null

    private fun isUnsupportedSource(): Boolean {
        val state = this

        // PESDK accepts only images and VESDK only videos. Any other product never counts as
        // unsupported.
        return configuration == Product.PESDK && state.sourceKind != SourceKind.IMAGE ||
                configuration == Product.VESDK && state.sourceKind != SourceKind.VIDEO
    }

    /**
     * Returns the loaded [ImageSource], or null if none is loaded or the product is not PESDK.
     */
    fun getImageSource(): ImageSource? {
        return if (configuration == Product.PESDK) imageSource else null
    }

    /**
     * Returns the loaded [VideoSource], or null if none is loaded or the product is not VESDK.
     */
    fun getVideoSource(): VideoSource? {
        return if (configuration == Product.VESDK) {
            videoSource
        } else {
            null
        }
    }

    /**
     * Returns the ImageSize of the current source or a empty ImageSize if no valid
     * source is present.
     */
    fun getSourceSize(): ImageSize {
        // At most one getter is non-null because both are gated by product. A missing source
        // yields ImageSize.ZERO.
        val size = getImageSource()?.getSize() ?: getVideoSource()?.getSize()
        return size ?: ImageSize.ZERO
    }

    private fun checkSourceState() {
        val state = this
        if (state.sourceKind == SourceKind.BROKEN) {
            state.notifyChanged("LoadState.IMAGE_IS_BROKEN")
        }
        if (state.isUnsupportedSource()) {
            state.notifyChanged("LoadState.SOURCE_IS_UNSUPPORTED")
        }
    }

    /**
     * Loads the source provided in the [LoadSettings] and determines its [SourceKind].
     */
    fun loadSourceInfo() {
        val state = this
        val loadSettings = state.loadSettings
        val uri = loadSettings.getSource()

        if (uri != null) {
            val imageSource = ImageSource.create(uri)
            if (imageSource.isSupportedImage()) {
                state.imageSource = imageSource
                state.sourceKind = SourceKind.IMAGE
            }
            // getImageSource is null for non-PESDK products even after an image was accepted, so
            // the video probe also runs then.
            if (state.getImageSource() == null) {
                val videoSource = VideoSource.create(uri)
                if (videoSource.isSupportedVideoContainer()) {
                    state.videoSource = videoSource
                    state.sourceKind = SourceKind.VIDEO
                }
                // Stored even when the container is unsupported. sourceKind then stays non-VIDEO.
                state.videoSource = videoSource
            }
            // Clearing the flag lets a later loadSourceIfReady call schedule another load.
            state.sourceChecked = false
            if (state.sourceKind == SourceKind.UNKNOWN) {
                // An unrecognised source becomes BROKEN, which triggers IMAGE_IS_BROKEN in
                // checkSourceState.
                state.sourceKind = SourceKind.BROKEN
            }
            state.notifyChanged("LoadState.IS_READY")
            state.checkSourceState()
        } else {
            // A missing URI marks the source BROKEN without sending any notification.
            state.sourceKind = SourceKind.BROKEN
        }
    }

    override fun onAttached() {
        super.onAttached()
    }

    protected fun loadSourceIfReady(editorShowState: EditorShowState) {
        // Waits for the editor to be ready. Runs once until sourceChecked is cleared again.
        if (!editorShowState.isReady || sourceChecked) return
        sourceChecked = true

        // Probing the source runs on a worker thread. SOURCE_INFO is sent only after
        // loadSourceInfo returns.
        val singleThread = ThreadUtils.getWorker()
        singleThread.addTask(object : ThreadUtils.NamedTask("ImageSourcePathLoad") {
            override fun run() {
                this@LoadState.loadSourceInfo()
                this@LoadState.notifyChanged("LoadState.SOURCE_INFO")
            }

        })
    }

    enum class SourceKind {
        UNKNOWN, BROKEN, IMAGE, VIDEO, MOTION_PHOTO
    }
}
