/*
 * Speech-bubble design with a watercolor look that keeps the masked behaviour of its superclass
 * and fixes a few choices: it is always shadowed, always centred, and always offers the same three
 * masked styles. Only the identifier and font list vary between constructors, and the Parcel
 * constructor leaves all state to the superclass.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class WatercolorDesign extends MaskedSpeechBubbleDesign {

    public static final String WATERCOLOR_IDENTIFIER = "imgly_text_design_watercolor";
    /**
     * Built once in the static block and shared by every instance.
     */
    private static final List<MaskedStyle> WATERCOLOR_STYLES;
    /**
     * Three entries with one font listed twice.
     */
    private static final List<String> WATERCOLOR_FONTS = CollectionsKt.listOf("imgly_font_permanent_marker", "imgly_font_wolesbro", "imgly_font_wolesbro");

    static {
        WATERCOLOR_STYLES = CollectionsKt.listOf(MaskedStyle.Styles.firstStyle(), MaskedStyle.Styles.secondStyle(), MaskedStyle.Styles.thirdStyle());
    }

    /**
     * Creates a new WatercolorDesign instance with the default identifier and a list of default fonts.
     */
    public WatercolorDesign() {
        this(WATERCOLOR_IDENTIFIER, WATERCOLOR_FONTS);
    }

    public WatercolorDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    @Override
    public boolean isShadowed() {
        return true;
    }

    @Override
    public Paint.Align getAlignment() {
        return Paint.Align.CENTER;
    }

    @Override
    public List<MaskedStyle> getStyles(WordList words) {
        // Ignores the words and returns the same shared list on every call.
        return WATERCOLOR_STYLES;
    }

    public WatercolorDesign(Parcel parcel) {
        // No fields of its own to read; the superclass restores all state.
        super(parcel);
    }

    public static final Parcelable.Creator<WatercolorDesign> CREATOR = new Parcelable.Creator<WatercolorDesign>() {
        @Override
        public WatercolorDesign createFromParcel(Parcel source) {
            return new WatercolorDesign(source);
        }

        @Override
        public WatercolorDesign[] newArray(int size) {
            return new WatercolorDesign[size];
        }
    };
}
