/*
 * Lays out each line as text cut into a speech bubble image. For each line, createLine has a
 * RandomPicker choose one style from getStyles, then builds a MultiLineText with the style's image
 * and bounds and a margin of the style's padding times the width. Subclasses override getStyles or
 * getAlignment to vary the bubble. A LazyCounter drives image mode through isShadowed. Both
 * helpers are registered with the design's listeners in either constructor.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.common.model.state.LazyCounter;
import ly.img.android.common.model.state.ListenerRegistry;
import ly.img.android.common.model.state.RandomPicker;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.wrapped.CutoutImageText;
import ly.img.android.pesdk.backend.text_design.wrapped.MultiLineText;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class MaskedSpeechBubbleDesign extends MaskedDesign {

    public static final String identifier = "imgly_text_design_masked_speech_bubble";

    /**
     * Enabled state decides image mode through isShadowed.
     */
    private final LazyCounter toggle;
    private final RandomPicker sizeProvider;

    private static final List<String> defaultFonts = CollectionsKt.listOf("imgly_font_panton_black_caps", "imgly_font_panton_light_caps",
            "imgly_font_panton_black_italic_caps", "imgly_font_panton_light_italic_caps");

    private static final List<MaskedStyle> styles;


    @Override
    protected boolean isRotated() {
        return false;
    }

    public boolean isShadowed() {
        return this.toggle.isEnabled();
    }

    @Override
    protected LayoutBlock createLine(WordList words, int lineInfo, float effectiveWidth, BlockAttributes attributes) {
        // pick runs once per line, and getStyles gets that line's words, so subclasses can offer
        // different lists per line length.
        MaskedStyle style = this.sizeProvider.pick(getStyles(words));

        attributes.setAlignment(getAlignment());
        // Spacing is fixed at 0.9 on the caller's attributes, whatever they carried.
        attributes.setSpacing(0.9f);


        ImageSource source = style.getImageSource();

        MultiRect srcRect = style.getBounds(effectiveWidth);
        Rect imageBounds = style.getRect();

        // The margin scales with width: a width of 400 and a padding of 0.1 give 40.
        float margin = effectiveWidth * style.getPadding();
        // isPadded is passed in the background-flag slot of MultiLineText.
        boolean allowBackground = style.isPadded();
        CutoutImageText wrap = new MultiLineText(words, effectiveWidth, attributes, source, srcRect, imageBounds, -1, 0f, allowBackground,
                1.0f, margin, true);

        // Read once per line from the shared toggle, so all lines of one layout agree unless the
        // toggle changes between calls.
        boolean imageMode = isShadowed();
        wrap.setImageMode(imageMode);

        return wrap;
    }

    /**
     * Overridable hook; this class always returns LEFT.
     */
    public Paint.Align getAlignment() {
        return Paint.Align.LEFT;
    }

    /**
     * The base list ignores the words; ComicSpeechBubbleDesign overrides this to switch lists by
     * character count.
     */
    public List<MaskedStyle> getStyles(WordList words) {
        return styles;
    }

    public MaskedSpeechBubbleDesign(Parcel parcel) {
        super(parcel);
        // The counter and picker are built the same way in both constructors, so parceled
        // instances match new ones.
        LazyCounter toggleValue = new LazyCounter(0, 0, 3, null);
        ListenerRegistry.register(toggleValue, getListeners());
        this.toggle = toggleValue;
        RandomPicker sizeProviderValue = new RandomPicker(0L, 1, null);
        ListenerRegistry.register(sizeProviderValue, getListeners());
        this.sizeProvider = sizeProviderValue;
    }

    public MaskedSpeechBubbleDesign() {
        this(identifier, defaultFonts);
    }

    public MaskedSpeechBubbleDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        LazyCounter toggleValue = new LazyCounter(0, 0, 3, null);
        ListenerRegistry.register(toggleValue, getListeners());
        this.toggle = toggleValue;
        RandomPicker sizeProviderValue = new RandomPicker(0L, 1, null);
        ListenerRegistry.register(sizeProviderValue, getListeners());
        this.sizeProvider = sizeProviderValue;
    }

    public static final Parcelable.Creator<MaskedSpeechBubbleDesign> CREATOR = new Parcelable.Creator<MaskedSpeechBubbleDesign>() {
        @Override
        public MaskedSpeechBubbleDesign createFromParcel(Parcel source) {
            return new MaskedSpeechBubbleDesign(source);
        }

        @Override
        public MaskedSpeechBubbleDesign[] newArray(int size) {
            return new MaskedSpeechBubbleDesign[size];
        }
    };

    static {
        // The base bubble offers styles 5 and 6 for every line.
        styles = CollectionsKt.listOf(MaskedStyle.Styles.style5(), MaskedStyle.Styles.style6());
    }

}
