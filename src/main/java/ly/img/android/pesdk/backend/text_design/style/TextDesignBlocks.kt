/*
 * Lays out uppercased text as a stack of blocks, choosing each line's block kind at random.
 * createLine uses maskRandom for lines of fewer than three words and layoutRandom for longer ones,
 * then builds an aligned, framed or cutout block. Cutout blocks go through createBlockForMask,
 * which allows only one per layout call by way of the maskApplied flag that layout() clears first.
 * The cutout image, font and insets come from a banderole taken from the banderoles list. That
 * list is written to the parcel after the superclass state and read back in the same order.
 */
package ly.img.android.pesdk.backend.text_design.style

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.words.WordList
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes
import ly.img.android.pesdk.backend.text_design.model.layout.aligned.AlignedTextLayout
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock
import ly.img.android.pesdk.backend.text_design.wrapped.CutoutImageText
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.common.model.state.ListenerRegistry
import ly.img.android.common.model.state.LazyValue
import ly.img.android.common.model.state.RandomInt

open class TextDesignBlocks : TextLayout {

    /**
     * Gives 0 to 2 for short lines: 0 asks for a mask and 1 or 2 for none, so a mask is asked for
     * on one value in three.
     */
    private val maskRandom = RandomInt { (0..2) }.also { ListenerRegistry.register(it, listeners) }
    /**
     * Gives 0 to 3 for lines of three or more words, one value per block kind in createLine.
     */
    private val layoutRandom = RandomInt { (0..3) }.also { ListenerRegistry.register(it, listeners) }
    /**
     * Bound to the same listeners as the two random ints, so banderole picks follow the same
     * seed.
     */
    private val banderoleProvider = LazyValue { banderoles }.also { ListenerRegistry.register(it, listeners) }
    /**
     * Assigned in the constructor bodies, which run after the property initializers above, so the
     * LazyValue lambda must only read it later; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var banderoles: List<TextDesignBanderole>

    /**
     * Runs after the superclass constructor on every path, including the parcel one, so these
     * values replace any bounds or max width the superclass set.
     */
    init {
        bounds.set(0f, 0f, 0f, 0f)
        setMaxWidth(0.008333334f)
    }

    constructor() : this(DEFAULT_IDENTIFIER, DEFAULT_FONTS, DEFAULT_BANDEROLES)
    @JvmOverloads constructor(
            identifier: String,
            fonts: List<String>,
            banderoles: List<TextDesignBanderole> = DEFAULT_BANDEROLES
    ) : super(identifier, fonts) {
        this.banderoles = banderoles
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Must read in the same order writeToParcel writes; the !! throws if the parcel holds a
        // null list.
        banderoles = parcel.createTypedArrayList<TextDesignBanderole>(TextDesignBanderole.CREATOR)!!
    }

    override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).uppercase()
    }

    override fun createLine(
            words: WordList,
            index: Int,
            scale: Float,
            attributes: BlockAttributes
    ): LayoutBlock {
        // Example: for a two-word line, maskRandom giving 0 asks for a cutout, and 1 or 2 give a
        // framed block.
        if (words.size < 3) {
            return createBlockForMask(
                    words,
                    when (maskRandom.next()) {
                        0 -> MaskMode.masked
                        1, 2 -> MaskMode.noMask
                        else -> throw RuntimeException("Random out of range")
                    },
                    scale,
                    attributes
            )
        }

        // Example: a four-word line with layoutRandom giving 2 asks for a cutout, which still
        // becomes framed if a mask was already used in this layout.
        return when (layoutRandom.next()) {
            0 -> AlignedTextLayout(words, scale, attributes, AlignedTextLayout.Side.left)
            1 -> AlignedTextLayout(words, scale, attributes, AlignedTextLayout.Side.right)
            2 -> createBlockForMask(words, MaskMode.masked, scale, attributes)
            3 -> FramedTextLayout(words, scale, attributes)
            else -> throw RuntimeException("Random out of range")
        }

    }


    /**
     * Turns the requested mode into a block, downgrading masked to noMask once maskApplied is set.
     */
    protected open fun createBlockForMask(
            words: WordList,
            type: MaskMode,
            scale: Float,
            attributes: BlockAttributes
    ): LayoutBlock {
        //an text mask image is already used in this text
        val mode = if (maskApplied) MaskMode.noMask else type

        return when (mode) {
            MaskMode.noMask -> FramedTextLayout(words, scale, attributes)
            MaskMode.masked -> {
                maskApplied = true
                // The banderole's fontId must resolve through requireAsset, and its insets are
                // scaled by the same factor as the words before they go to the centred cutout
                // block.
                banderoleProvider.get().let {
                    CutoutImageText(
                            words,
                            scale,
                            BlockAttributes(
                                    assetConfig.requireAsset(FontAsset::class.java, it.fontId),
                                    Paint.Align.CENTER
                            ),
                            it.image,
                            it.scaledInsets(scale),
                            null,
                            -1
                    )
                }
            }
        }
    }

    /**
     * Shared by createBlockForMask and layout; true once a cutout block exists in the current
     * layout.
     */
    protected var maskApplied = false

    override fun layout(text: String, scaleRatio: Float): TextDesignBlock {
        // Cleared before super.layout builds the lines, so each layout call can place one cutout
        // block again.
        maskApplied = false
        return super.layout(text, scaleRatio)
    }

    protected enum class MaskMode {
        noMask, masked
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Written after the superclass state, matching the read order in the parcel constructor.
        parcel?.writeTypedList(banderoles)
    }

    private var fontStyle: FontStyle? = null

    override fun getTextStyle(): FontStyle? {
        return fontStyle
    }

    companion object {
        /**
         * Public key for this design; the no-argument constructor passes it to the superclass.
         */
        const val DEFAULT_IDENTIFIER = "imgly_text_design_blocks"
        private val DEFAULT_FONTS = listOf("imgly_font_campton_bold")
        /**
         * Two banderoles; the no-argument constructor and the Java overload fall back to these.
         */
        private val DEFAULT_BANDEROLES = listOf(
                TextDesignBanderole.BLACK_BACKGROUND, TextDesignBanderole.SMALL_BANDEROLE,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignBlocks> = object : Parcelable.Creator<TextDesignBlocks> {
            override fun createFromParcel(source: Parcel): TextDesignBlocks = TextDesignBlocks(source)
            override fun newArray(size: Int): Array<TextDesignBlocks?> = arrayOfNulls(size)
        }
    }
}
