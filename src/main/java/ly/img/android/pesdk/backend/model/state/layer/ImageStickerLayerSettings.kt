package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import ly.img.android.Product
import ly.img.android.ToolType
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.focus.StickerRenderer
import ly.img.android.pesdk.backend.layer.base.BaseLayer
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiStickerConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ColorMatrixUtils

open class ImageStickerLayerSettings : SpriteLayerSettings {
	private var stickerRotationValue: Float by SettingDelegate(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var normalizedX: Double by SettingDelegate(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var normalizedY: Double by SettingDelegate(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var stickerSizeValue: Double by SettingDelegate(0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var horizontalMirrored: Boolean by SettingDelegate(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	protected open var stickerConfigValue: ImageStickerAsset? by SettingDelegate(null, ImageStickerAsset::class.java, RevertStrategy.CLONE_REVERT, true, *arrayOf<String>())
	private val colorMatrixValue: ColorMatrix by SettingDelegate(ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var tintColorValue: Int by SettingDelegate(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var inkColorValue: Int by SettingDelegate(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var contrastValue: Float by SettingDelegate(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var brightnessValue: Float by SettingDelegate(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var saturationValue: Float by SettingDelegate(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var opacityValue: Float by SettingDelegate(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	private var hasInitialPosition: Boolean by SettingDelegate(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	/**
	 * Unlike the other values, this uses RevertStrategy.NONE.
	 */
	var serializeAspect: Double by SettingDelegate(1.0, Double::class.javaObjectType, RevertStrategy.NONE, true, *arrayOf<String>())
	private var variant: Int by SettingDelegate(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf<String>())
	/**
	 * This is not a stored settings value. The parcel constructor derives it from the restored
	 * config.
	 */
	private var variantCount: Int = 1

	/** Optional matrix applied before the color adjustments. */
	private var customMatrix: ColorMatrix? = null

	/** Optional matrix applied after the color adjustments. */
	private var postMatrix: ColorMatrix? = null

	/**
	 * Replaces a single variant by its multi-sticker group (and selects the matching variant),
	 * if such a group is registered in the [AssetConfig].
	 */
	private fun resolveStickerConfig(config: ImageStickerAsset): ImageStickerAsset {
		// As a side effect, this sets variant to the index whose id matches config.id. The config
		// is returned unchanged if it has no group, the group is missing or is not a
		// MultiStickerConfig, or no variant matches.
		config.groupId?.let { id ->
			stateHandler.getStateModel(AssetConfig::class.java).findAsset(ImageStickerAsset::class.java, id)?.let { asset ->
				if (asset is MultiStickerConfig) {
					for (i in 0 until asset.variantCount) {
						if (asset.getVariant(i).identifier == config.identifier) {
							variant = i
							return asset
						}
					}
				}
			}
		}
		return config
	}

	protected fun updateColorFilter() {
		colorMatrixValue.reset()
		when {
			// The tint takes priority over the ink color if both are set. The source is
			// desaturated, then RGB is replaced by the tint channels as 0..255 offsets, and alpha
			// is scaled. For example, 0x80FF0000 gives offsets 255, 0, 0 and an alpha factor of
			// 128/255, about 0.5.
			tintColorValue != 0 -> {
				val r = Color.red(tintColorValue).toFloat()
				val g = Color.green(tintColorValue).toFloat()
				val b = Color.blue(tintColorValue).toFloat()
				val a = Color.alpha(tintColorValue) / 255f
				val red = ColorMatrix()
				red.setSaturation(0f)
				red.postConcat(ColorMatrix(floatArrayOf(
						0f, 0f, 0f, 0f, r,
						0f, 0f, 0f, 0f, g,
						0f, 0f, 0f, 0f, b,
						0f, 0f, 0f, a, 0f)))
				colorMatrixValue.postConcat(red)
			}
			// The source is turned to gray, then each channel is scaled by the ink channel / 255.
			// Ink 0xFF00FF00 keeps the gray only in green.
			inkColorValue != 0 -> {
				val saturation = ColorMatrix()
				colorMatrixValue.setSaturation(0f)
				colorMatrixValue.postConcat(ColorMatrix(floatArrayOf(
						Color.red(inkColorValue) / 255f, 0f, 0f, 0f, 0f,
						0f, Color.green(inkColorValue) / 255f, 0f, 0f, 0f,
						0f, 0f, Color.blue(inkColorValue) / 255f, 0f, 0f,
						0f, 0f, 0f, Color.alpha(inkColorValue) / 255f, 0f)))
				colorMatrixValue.postConcat(saturation)
			}
		}

		// postConcat applies each matrix after the ones already concatenated. The effective order
		// is tint or ink, custom, saturation, contrast, brightness, opacity, then post.
		customMatrix?.also { colorMatrixValue.postConcat(it) }
		colorMatrixValue.postConcat(ColorMatrixUtils.createSaturationMatrix(saturationValue))
		colorMatrixValue.postConcat(ColorMatrixUtils.createContrastMatrix(contrastValue))
		colorMatrixValue.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightnessValue))
		colorMatrixValue.postConcat(ColorMatrixUtils.createOpacityMatrix(opacityValue))

		postMatrix?.also { colorMatrixValue.postConcat(it) }

		dispatchEvent("ImageStickerLayerSettings.COLOR_FILTER")
	}

	/**
	 * {@inheritDoc}
	 */
	override fun restoreState(saveState: Settings.SaveState) {
		super.restoreState(saveState)
		// The matrix is rebuilt from the restored values.
		updateColorFilter()
	}

	/**
	 * Describes how a sticker is colored.
	 */
	enum class ColorMode(val key: String) {
		NONE("none"),
		SOLID("solid"),
		COLORIZED("colorized");
	}

	/**
	 * The given config is stored as is, without group resolution. That happens in createRenderer
	 * or setStickerConfig.
	 */
	constructor(stickerConfig: ImageStickerAsset) : super() {
		stickerConfigValue = stickerConfig
		variantCount = stickerConfig.variantCount
	}

	/**
	 * {@inheritDoc}
	 */
	override fun getLayerName(): String = "imgly_tool_sticker_options"

	/**
	 * {@inheritDoc}
	 */
	override fun isInteractive(): Boolean = false

	/**
	 * {@inheritDoc}
	 */
	override fun isUiLayer(): Boolean = true

	/**
	 * {@inheritDoc}
	 */
	override fun getLayerScale(): Float = 1f

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<ImageStickerLayerSettings> {

		/**
		 * {@inheritDoc}
		 */
		override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)

		/**
		 * {@inheritDoc}
		 */
		override fun createFromParcel(`in`: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(`in`)

		/**
		 * The smallest possible displayed size of the sticker
		 */
		@JvmField
		var minStickerSize: Double = 0.05

		/**
		 * The biggest possible displayed size of the sticker
		 */
		@JvmField
		var maxStickerSize: Double = 2.5
	}

	/**
	 * Returns you the clamped [stickerSizeValue].
	 *
	 * @return - a value between [minStickerSize] and [maxStickerSize]
	 */
	val clampedStickerSize: Double
		get() = stickerSizeValue.coerceIn(minStickerSize, maxStickerSize)

	/**
	 * The sticker size, divided by [serializeAspect] if that is at least 1.
	 */
	@Suppress("unused")
	val stickerWidth: Double
		get() = if (serializeAspect < 1) stickerSizeValue else stickerSizeValue / serializeAspect

	/**
	 * The sticker size, multiplied by [serializeAspect] if that is below 1.
	 */
	@Suppress("unused")
	val stickerHeight: Double
		get() = if (serializeAspect < 1) stickerSizeValue * serializeAspect else stickerSizeValue

	/**
	 * {@inheritDoc}
	 */
	override val isEditable: Boolean
		get() = hasFeature(ToolType.STICKER)

	/**
	 * Returns the normalized X Position of the sticker in the image
	 */
	open val normalizedX2: Double
		get() = normalizedX

	/**
	 * Returns the normalized Y Position of the sticker in the image
	 */
	open val normalizedY2: Double
		get() = normalizedY

	/**
	 * Returns the rotation angle of the sticker
	 */
	open fun getRotation(): Float = stickerRotationValue

	/**
	 * Sets the rotation angle of the sticker
	 *
	 * @return The same instance as this was called from
	 */
	fun setRotation(rotation: Float): ImageStickerLayerSettings {
		stickerRotationValue = rotation
		dispatchEvent("ImageStickerLayerSettings.POSITION")
		dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
		return this
	}

	var saturation: Float
		/**
		 * Returns the saturation-filter-value of this sticker
		 */
		get() = saturationValue
		/**
		 * Sets the saturation-filter-value of this sticker
		 */
		set(filterValue) {
			// Each filter setter rebuilds the whole matrix, so setting several values rebuilds it
			// once per call.
			saturationValue = filterValue
			updateColorFilter()
		}

	var brightness: Float
		/**
		 * Returns the brightness-filter-value of this sticker
		 */
		get() = brightnessValue
		/**
		 * Sets the brightness-filter-value of this sticker
		 */
		set(filterValue) {
			brightnessValue = filterValue
			updateColorFilter()
		}

	var contrast: Float
		/**
		 * Returns the contrast-filter-value of this sticker
		 */
		get() = contrastValue
		/**
		 * Sets the contrast-filter-value of this sticker
		 */
		set(filterValue) {
			contrastValue = filterValue
			updateColorFilter()
		}

	var opacity: Float
		/**
		 * Returns the opacity-filter-value of this sticker
		 */
		get() = opacityValue
		/**
		 * Sets the opacity-filter-value of this sticker
		 */
		set(filterValue) {
			opacityValue = filterValue
			updateColorFilter()
		}

	/**
	 * {@inheritDoc}
	 */
	override fun getIdentifier(): Int? = 4

	/**
	 * Returns the current set tint color
	 */
	open val tintColor: Int
		get() = tintColorValue

	/**
	 * Returns the current set colorize color
	 */
	open val inkColor: Int
		get() = inkColorValue

	/**
	 * Returns which color mode is currently active
	 */
	val colorMode: ColorMode
		get() = when {
			// 0 means "unset", so a fully transparent color cannot select a mode.
			tintColorValue != 0 -> ColorMode.SOLID
			inkColorValue != 0 -> ColorMode.COLORIZED
			else -> ColorMode.NONE
		}

	/**
	 * Returns if the sticker has already been placed within the image
	 */
	val isInitialPositionSet: Boolean
		get() = hasInitialPosition

	/**
	 * Returns the [ColorMatrix] of this sticker
	 */
	open val colorMatrix2: ColorMatrix
		get() = colorMatrixValue

	override fun createRenderer(): BaseLayer {
		// The stored config is resolved to its group first. setStickerConfig, and with it the
		// CONFIG event, runs only when resolving gives a different config.
		stickerConfigValue?.let { resolveStickerConfig(it) }?.also { if (it != stickerConfigValue) setStickerConfig(it) }

		val config = getStickerConfig()

		// Animated GIF rendering is tried only for VESDK. The class is loaded by name, so a
		// missing module falls back to the static StickerRenderer. Other reflection errors are not
		// caught.
		if (config.stickerSource.imageFormat == ImageFileFormat.GIF && configuration == Product.VESDK) {
			try {
				val renderer = Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
				val rendererConstructor = renderer.getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
				return rendererConstructor.newInstance(stateHandler!!, this) as BaseLayer
			} catch (e: ClassNotFoundException) {
				Log.w("IMGLY", "We have detected a GIF sticker but the module `backend:sticker-animated` is not included, the sticker will be displayed without animation.")
			}
		}
		return StickerRenderer(stateHandler!!, this)
	}

	/**
	 * Returns whether the sticker has more than one variant.
	 */
	val hasMultipleVariants: Boolean
		get() = variantCount > 1

	/**
	 * Returns whether the sticker is mirrored horizontally.
	 */
	open val isHorizontallyMirrored: Boolean
		get() = horizontalMirrored

	protected constructor(`in`: Parcel) : super(`in`) {
		// The matrix is derived, not restored, so it is rebuilt from the restored values.
		updateColorFilter()
		stickerConfigValue?.let { variantCount = it.variantCount }
	}

	/**
	 * Set the position of the sticker inside the image
	 *
	 * @param normalizedX The normalized x-pos
	 * @param normalizedY The normalized y-pos
	 * @param rotation    The rotation in deg
	 * @param stickerSize The size of the sticker
	 * @return The same instance as this was called from
	 */
	@Suppress("unused")
	open fun setPlacement(normalizedX: Double, normalizedY: Double, rotation: Float, stickerSize: Double): ImageStickerLayerSettings {
		this.normalizedX = normalizedX
		this.normalizedY = normalizedY
		stickerSizeValue = stickerSize
		stickerRotationValue = rotation
		// This marks the sticker as placed, which isInitialPositionSet reports.
		hasInitialPosition = true
		dispatchEvent("ImageStickerLayerSettings.POSITION")
		dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
		return this
	}

	/**
	 * Flips this sticker horizontally
	 */
	fun flipHorizontal(): ImageStickerLayerSettings {
		horizontalMirrored = !isHorizontallyMirrored
		dispatchEvent("ImageStickerLayerSettings.FLIP_HORIZONTAL")
		dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
		return this
	}

	/**
	 * Flips this sticker vertically
	 */
	fun flipVertical(): ImageStickerLayerSettings {
		// A 180° rotation combined with a horizontal mirror gives a vertical flip. For example,
		// 270 becomes 90.
		stickerRotationValue = (stickerRotationValue + 180) % 360
		horizontalMirrored = !isHorizontallyMirrored
		dispatchEvent("ImageStickerLayerSettings.FLIP_VERTICAL")
		dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
		return this
	}

	fun cycleVariant() {
		// This wraps around. With 3 variants, 2 becomes 0.
		variant = (variant + 1) % variantCount
		dispatchEvent("ImageStickerLayerSettings.CONFIG")
	}

	/**
	 * Overwrites the Color of the current used sticker or removes the filter
	 *
	 * @param color The color that should overwrite the sticker
	 * 0 (Transparent) will remove the filter
	 */
	fun setSolidColor(color: Int) {
		tintColorValue = color
		// Solid and colorize modes exclude each other, so the other color is cleared.
		inkColorValue = 0

		dispatchEvent("ImageStickerLayerSettings.SOLID_COLOR")
		dispatchEvent("ImageStickerLayerSettings.SOLID_COLOR")
		// The matrix is rebuilt only after the color events fire. Listeners reading colorMatrix2
		// see the new matrix on COLOR_FILTER.
		updateColorFilter()
	}

	/**
	 * Sets the Color of the current used sticker by colorizing it.
	 *
	 * @param color The color that should colorize the sticker
	 * Transparent (0) will not fully remove the filter,
	 * because there are still other filters applied. To remove every filter use [setSolidColor].
	 */
	fun setColorizeColor(color: Int) {
		inkColorValue = color
		tintColorValue = 0

		dispatchEvent("ImageStickerLayerSettings.COLORIZE_COLOR")
		dispatchEvent("ImageStickerLayerSettings.COLORIZE_COLOR")
		updateColorFilter()
	}

	/**
	 * Returns the current set (and used) sticker config
	 *
	 * @return the selected variant if a multi sticker is set, otherwise the set config
	 * @see .setStickerConfig
	 */
	open fun getStickerConfig(): ImageStickerAsset {
		// For a multi-sticker, this returns the selected variant. Otherwise it returns the stored
		// config, and throws if none is set.
		return (stickerConfigValue as? MultiStickerConfig)?.getVariant(variant) ?: stickerConfigValue!!
	}

	/**
	 * Sets the Sticker config of the current Layer.
	 *
	 * @param rawValue the sticker config that should be set.
	 * @see .getStickerConfig
	 */
	open fun setStickerConfig(rawValue: ImageStickerAsset) {
		val config = resolveStickerConfig(rawValue)

		var recreate = false

		stickerConfigValue?.let {
			// A renderer is recreated only when exactly one of the old and new configs is a GIF.
			// With no previous config, recreate stays false.
			recreate = (config.stickerSource.imageFormat == ImageFileFormat.GIF) != (it.stickerSource?.imageFormat == ImageFileFormat.GIF)
		}

		// Switching between animated and static stickers needs a new renderer
		if (recreate) {
			// The order matters. The old renderer is detached and the lock held before the config
			// changes, and the lock is released only after the new config is stored. A renderer
			// built afterwards therefore sees the new config.
			onLayerRemoved()
			rendererLock.lock()
			resetRenderer()
		}

		stickerConfigValue = config
		variantCount = config.variantCount
		// This keeps the chosen variant in range for the new config. For example, variant 3 with 2
		// variants becomes 1. config.variantCount must be above zero, because Int remainder by
		// zero throws.
		variant = variant % config.variantCount

		if (recreate) {
			rendererLock.unlock()
			onLayerAdded()
		}

		dispatchEvent("ImageStickerLayerSettings.CONFIG")
	}
}
