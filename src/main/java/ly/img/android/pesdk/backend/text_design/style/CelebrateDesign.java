/*
 * Lays out the celebrate text design as framed text lines by overriding the layout hooks of
 * TextDesignBlocks. layout re-applies a fixed max width before delegating to the superclass.
 * countWords and computeLineLength scale down the superclass's line sizing, getFontAsset cycles
 * fonts by line index, and createLine lowercases lines in two specific fonts before wrapping them
 * in a FramedTextLayout. Every constructor zeroes the bounds.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class CelebrateDesign extends TextDesignBlocks {

    public static final String identifier = "imgly_text_design_celebrate";

    // Does nothing for this design.
    public final void setScaled(boolean scaled) {
    }

    /**
     * Static holder reached through DEFAULTS, so subclass constructors can pass the default
     * banderoles to super; getBanderoles only returns the shared static list.
     */
    public static final class Defaults {
        private Defaults() {
        }

        protected final List<TextDesignBanderole> getBanderoles() {
            return getDefaultBanderoles();
        }

    }

    public final static Defaults DEFAULTS = new Defaults();

    private static final List<String> defaultFonts = CollectionsKt.listOf("imgly_font_handycheera_regular", "imgly_font_rasa_regular");

    private static final List<TextDesignBanderole> defaultBanderoles = CollectionsKt.listOf(TextDesignBanderole.CELEBRATE_01, TextDesignBanderole.CELEBRATE_02);

    /**
     * Lowercases the words only when the font id is handycheera regular or amberlight. Any other
     * id leaves the words as given. Pairing each hashCode case with equals means a hash collision
     * with another id falls through unchanged.
     */
    private LayoutBlock createStyledLine(WordList words, float maxWidth, BlockAttributes attributes) {
        String fontId = attributes.getFont().getIdentifier();
        // A null identifier skips the font check and frames the original words.
        if (fontId == null) {
            return new FramedTextLayout(words, maxWidth, attributes);
        }
        WordList lines = words;
        switch (fontId.hashCode()) {
            case -97700774:
                if (fontId.equals("imgly_font_handycheera_regular")) {
                    lines = lines.toLowerCaseList();
                }
                break;
            case 1611997780:
                if (fontId.equals("imgly_font_amberlight")) {
                    lines = lines.toLowerCaseList();
                }
                break;
        }
        return new FramedTextLayout(lines, maxWidth, attributes);
    }

    @Override
    protected int computeLineLength(WordList words) {
        // Cuts the superclass length to 70%, truncates it and keeps at least 1: a base of 10 gives
        // 7, and a base of 1 gives 0, which is raised to 1.
        return Math.max((int) (super.computeLineLength(words) * 0.7f), 1);
    }

    @Override
    protected int countWords(WordList words) {
        // One per five characters, with at least 1: 23 characters give 4, and 3 characters give 0,
        // which is raised to 1.
        return Math.max(words.totalCharCount() / 5, 1);
    }

    @Override
    protected LayoutBlock createLine(WordList words, int lineInfo, float effectiveWidth, BlockAttributes attributes) {
        // lineInfo is ignored, so every line goes through the same font-based lowercasing.
        return createStyledLine(words, effectiveWidth, attributes);
    }

    @Override
    protected FontAsset getFontAsset(int line, WordList words) {
        return getFontAssets()[line % getFontAssets().length];
    }

    @Override
    public TextDesignBlock layout(String text, float width) {
        // The constant is set again on every layout call before the superclass runs, so an earlier
        // setMaxWidth call does not carry into layout.
        setMaxWidth(0.033333335f);
        return super.layout(text, width);
    }

    public CelebrateDesign(Parcel parcel) {
        super(parcel);
        // Bounds are reset after parcel restore as well, so restored and new instances start from
        // the same zero rectangle.
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public CelebrateDesign() {
        this(identifier, defaultFonts, defaultBanderoles);
    }

    public CelebrateDesign(String identifier, List<String> fonts, List<TextDesignBanderole> banderoles) {
        super(identifier, fonts, banderoles);
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public static final List<TextDesignBanderole> getDefaultBanderoles() {
        return defaultBanderoles;
    }

    /**
     * Parcelable factory; it delegates to the parcel constructor, which also zeroes the bounds.
     */
    public static final Parcelable.Creator<CelebrateDesign> CREATOR = new Parcelable.Creator<CelebrateDesign>() {
        @Override
        public CelebrateDesign createFromParcel(Parcel source) {
            return new CelebrateDesign(source);
        }

        @Override
        public CelebrateDesign[] newArray(int size) {
            return new CelebrateDesign[size];
        }
    };

}
