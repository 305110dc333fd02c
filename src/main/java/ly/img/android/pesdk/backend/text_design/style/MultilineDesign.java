/*
 * A masked design whose only change is computeLineLength, which counts a line's length in words.
 * It keeps MaskedDesign's postProcessLines and its rotation, since isRotated is not overridden,
 * and it has its own identifier and one default font.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A masked design without images that sets each word on a line of its own (short words join a
 * neighbour).
 */
public class MultilineDesign extends MaskedDesign {

    public static final String IDENTIFIER = "imgly_text_design_multiline";
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_campton_bold");

    public MultilineDesign() {
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public MultilineDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public MultilineDesign(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected int computeLineLength(WordList words) {
        // The word count of the list: a three-word list gives 3, and an empty list gives 0.
        return words.size();
    }

    /**
     * Builds a MultilineDesign, not a MaskedDesign, so the subclass survives parcelling.
     */
    public static final Parcelable.Creator<MultilineDesign> CREATOR = new Parcelable.Creator<MultilineDesign>() {
        @Override
        public MultilineDesign createFromParcel(Parcel source) {
            return new MultilineDesign(source);
        }

        @Override
        public MultilineDesign[] newArray(int size) {
            return new MultilineDesign[size];
        }
    };
}
