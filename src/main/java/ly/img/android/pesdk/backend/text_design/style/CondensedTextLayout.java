/*
 * Lays text out in blocks where every line of one pass uses the same font. layout takes the next
 * font from the inherited font pool and stores it in font, then hands over to the parent layout.
 * During that pass getFontAsset returns the stored font whatever the line index or words, so the
 * font can change between passes but not within one. Before the first layout call the font is the
 * system font.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A {@link TextDesignBlocks} layout that uses one font, picked for each layout pass, for all lines.
 * @see TextDesignBlocks
 */
@SuppressWarnings("unused")
public class CondensedTextLayout extends TextDesignBlocks {
    public static final String IDENTIFIER = "imgly_text_design_blocks_condensed";
    private static final List<String> DEFAULT_FONTS2 = CollectionsKt.listOf("imgly_font_ostrich_sans_heavy",
            "imgly_font_ostrich_sans_bold",
            "imgly_font_ostrich_sans_black");

    /**
     * Written only by the constructors and by layout; read by getFontAsset.
     */
    private FontAsset font;
    @Override
    protected LayoutBlock createBlockForMask(WordList wordList, MaskMode maskMode, float layoutArea, BlockAttributes blockAttributes) {
        // The mask mode is not consulted; every block is a FramedTextLayout over the given words,
        // area and attributes.
        return new FramedTextLayout(wordList, layoutArea, blockAttributes);
    }

    @Override
    protected FontAsset getFontAsset(int index, WordList words) {
        return font;
    }

    @Override
    public TextDesignBlock layout(String text, float layoutArea) {
        // This must run before super.layout, or font lookups during this pass would still see the
        // previous pass's font.
        font = getFontAssetPool().get();
        return super.layout(text, layoutArea);
    }

    public CondensedTextLayout() {
        this(IDENTIFIER, DEFAULT_FONTS2);

    }

    public CondensedTextLayout(String identifier, List<String> fonts) {
        super(identifier, fonts);
        FontAsset SYSTEM_FONT = FontAsset.SYSTEM_FONT;
        font = SYSTEM_FONT;
    }

    public static final Parcelable.Creator<CondensedTextLayout> CREATOR = new Parcelable.Creator<CondensedTextLayout>() {
        public CondensedTextLayout createFromParcel(Parcel source) {
            return new CondensedTextLayout(source);
        }

        public CondensedTextLayout[] newArray(int size) {
            return new CondensedTextLayout[size];
        }
    };

    /**
     * The font is not read from the parcel, so a restored layout starts again from the system
     * font.
     */
    public CondensedTextLayout(Parcel parcel) {
        super(parcel);
        FontAsset SYSTEM_FONT = FontAsset.SYSTEM_FONT;
        font = SYSTEM_FONT;

    }
}
