/*
 * A text layout with three default fonts whose only change is font choice. getFontAsset picks a
 * font by the line index alone, cycling through the design's fonts and ignoring the words.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * Framed rows in the text's own case, each line in the next of the three hello sunshine fonts.
 */
public class SunshineDesign extends TextLayout {

    public static final String IDENTIFIER = "imgly_text_design_sunshine";
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_hello_sunshine", "imgly_font_hello_sunshine_italic", "imgly_font_hello_sunshine_marker");

    public SunshineDesign() {
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public SunshineDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public SunshineDesign(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected FontAsset getFontAsset(int index, WordList words) {
        // The index wraps around the font count: with three fonts, indexes 0, 1 and 2 take each
        // font in turn, and index 3 starts again at the first. An empty font array makes the int
        // remainder throw ArithmeticException.
        return getFontAssets()[index % getFontAssets().length];
    }

    /**
     * Builds a SunshineDesign, so the subclass's font cycling survives parcelling.
     */
    public static final Parcelable.Creator<SunshineDesign> CREATOR = new Parcelable.Creator<SunshineDesign>() {
        @Override
        public SunshineDesign createFromParcel(Parcel source) {
            return new SunshineDesign(source);
        }

        @Override
        public SunshineDesign[] newArray(int size) {
            return new SunshineDesign[size];
        }
    };
}
