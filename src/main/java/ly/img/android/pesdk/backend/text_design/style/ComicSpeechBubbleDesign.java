/*
 * A comic variant of the masked speech bubble that overrides only getStyles, so the bubble style
 * picked per line in the parent's createLine comes from a list chosen by that line's length. It
 * uses the gagalin font by default.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class ComicSpeechBubbleDesign extends MaskedSpeechBubbleDesign {

    public static final String identifier3 = "imgly_text_design_masked_speech_bubble_comic";

    private static final List<String> defaultFonts3 = CollectionsKt.listOf("imgly_font_gagalin_regular");

    private static final List<MaskedStyle> shortStyles;
    private static final List<MaskedStyle> longStyles;

    @Override
    public List<MaskedStyle> getStyles(WordList words) {
        // longStyles holds three styles and serves text under 15 characters; shortStyles holds
        // two. For example, 10 characters picks among styles 7, 8 and 9, while 20 characters picks
        // only between 7 and 8.
        return words.totalCharCount() < 15 ? longStyles : shortStyles;
    }

    public ComicSpeechBubbleDesign(Parcel parcel) {
        super(parcel);
    }

    public ComicSpeechBubbleDesign() {
        this(identifier3, defaultFonts3);
    }

    public ComicSpeechBubbleDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public static final Parcelable.Creator<ComicSpeechBubbleDesign> CREATOR = new Parcelable.Creator<ComicSpeechBubbleDesign>() {
        @Override
        public ComicSpeechBubbleDesign createFromParcel(Parcel source) {
            return new ComicSpeechBubbleDesign(source);
        }

        @Override
        public ComicSpeechBubbleDesign[] newArray(int size) {
            return new ComicSpeechBubbleDesign[size];
        }
    };

    static {
        // Both lists share styles 7 and 8; only the list used for shorter text adds style 9.
        shortStyles = CollectionsKt.listOf(MaskedDesign.MaskedStyle.Styles.style7(),
                MaskedDesign.MaskedStyle.Styles.style8());
        longStyles = CollectionsKt.listOf(MaskedDesign.MaskedStyle.Styles.style7(),
                MaskedDesign.MaskedStyle.Styles.style8(),
                MaskedDesign.MaskedStyle.Styles.style9());
    }

}
