/*
 * Lays out uppercased text with one FramedTextLayout per line and sets 0.1 bounds on every side.
 * Each line's font comes from the superclass through getFontAsset. Here the script font is kept
 * for the first line that gets it, and any later line that gets it is switched to the inline font.
 * The petitUsed flag tracks this and is cleared at the start of each layout call. Lines set in the
 * script font have their words lowercased. The text style is a FontStyleEntry chosen by
 * LazyStyles, registered with the same listeners as the layout.
 */
package ly.img.android.pesdk.backend.text_design.style

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.words.WordList
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyleEntry
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.common.model.state.ListenerRegistry
import ly.img.android.common.model.state.LazyStyles

open class TextDesignEqualWidth : TextLayout {

    init {
        // Runs after the superclass constructor on every path, so this width and the four 0.1
        // bounds replace the superclass values.
        setMaxWidth(0.025f)
        bounds.apply {
            bottom = 0.1f
            top = 0.1f
            left = 0.1f
            right = 0.1f
        }
    }

    /**
     * Style picks are bound to the layout's listeners, so they follow the same seed as the layout
     * choices.
     */
    private val fontStyles = LazyStyles<FontStyleEntry> { FontStyleEntry.all() }.also { ListenerRegistry.register(it, listeners) }
    /**
     * Set the first time getFontAsset keeps the script font in a layout, and cleared in layout().
     */
    private var petitUsed = false

    constructor(
    ) : this(EQUAL_WIDTH_IDENTIFIER, EQUAL_WIDTH_FONTS)

    constructor(
            identifier: String,
            fonts: List<String>,
    ) : super(identifier, fonts)

    constructor(parcel: Parcel) : super(parcel)

    override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).uppercase()
    }

    override fun createLine(
            words: WordList,
            index: Int,
            scale: Float,
            attributes: BlockAttributes
    ): LayoutBlock {
        // normalizeText has uppercased everything, so script lines are turned back to lowercase.
        // Example: with the script font, a line "HELLO WORLD" is laid out as "hello world".
        val wordList = if (attributes.font.identifier == "imgly_font_petit_formal_script") {
            words.toLowerCaseList()
        } else {
            words
        }
        return FramedTextLayout(wordList, scale, attributes)
    }

    // The script font is used only once per layout, later lines fall back to the inline font.
    override fun getFontAsset(
            index: Int,
            words: WordList
    ): FontAsset {
        // Example: the first line resolving to the script font keeps it and sets petitUsed, and a
        // later line resolving to it gets the inline font from requireAsset.
        return super.getFontAsset(index, words).let {
            if (it.identifier == "imgly_font_petit_formal_script") {
                if (petitUsed) {
                    assetConfig.requireAsset(FontAsset::class.java, "imgly_font_bungee_inline")
                } else {
                    petitUsed = true
                    it
                }
            } else it
        }
    }

    override fun layout(text: String, scaleRatio: Float): TextDesignBlock {
        // Cleared before super.layout asks for fonts, so each layout call can use the script font
        // once again.
        petitUsed = false
        return super.layout(text, scaleRatio)
    }

    /**
     * Returns the style picked by LazyStyles from FontStyleEntry.all().
     */
    override fun getTextStyle(): FontStyle? = fontStyles.get()

    companion object {
        const val EQUAL_WIDTH_IDENTIFIER = "imgly_text_design_equal_width"
        // The third entry is the script font that createLine and getFontAsset check by identifier.
        private val EQUAL_WIDTH_FONTS = listOf("imgly_font_ultra", "imgly_font_bungee_inline", "imgly_font_petit_formal_script")

        // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable
        // machinery finds it.
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignEqualWidth> = object : Parcelable.Creator<TextDesignEqualWidth> {
            override fun createFromParcel(source: Parcel): TextDesignEqualWidth = TextDesignEqualWidth(source)
            override fun newArray(size: Int): Array<TextDesignEqualWidth?> = arrayOfNulls(size)
        }
    }
}
