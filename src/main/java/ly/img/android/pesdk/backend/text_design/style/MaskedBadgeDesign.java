/*
 * Lays out each line as a MultiLineText cut out of a badge image. The four shared badge styles
 * reach a LazyValue through BadgeStylesProvider. createLine takes the current style from it and
 * uses that style's image, width-dependent bounds and rect to frame the text. A LazyCounter
 * registered alongside it sets the text's image mode. Every line is centered.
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
import ly.img.android.common.model.state.LazyValue;
import ly.img.android.common.model.state.ListenerRegistry;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.wrapped.MultiLineText;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class MaskedBadgeDesign extends MaskedDesign {

    public static final String identifier = "imgly_text_design_masked_badge";

    /**
     * Holds MaskedStyle values drawn from badgeStyles, not image sources themselves.
     */
    private final LazyValue<MaskedStyle> imageSourceList;
    private final LazyCounter counter;

    private static final List<String> defaultFonts = CollectionsKt.listOf("imgly_font_campton_bold");

    private static final List<MaskedStyle> badgeStyles =
            CollectionsKt.listOf(MaskedStyle.Styles.style1(), MaskedStyle.Styles.style2(), MaskedStyle.Styles.style3(),
                    MaskedStyle.Styles.style4());

    @Override
    protected LayoutBlock createLine(WordList words, int lineInfo,
                                     float effectiveWidth, BlockAttributes attributes) {

        // The image, source bounds and rect below must all come from this one style so the cutout
        // lines up.
        MaskedStyle style = imageSourceList.get();

        // Forces centering on the caller's attributes object, overriding any alignment it carried,
        // before MultiLineText receives it.
        attributes.setAlignment(Paint.Align.CENTER);

        ImageSource source = style.getImageSource();
        MultiRect srcRect = style.getBounds(effectiveWidth);
        Rect imageBounds = style.getRect();

        // Compared with MaskedSpeechBubbleDesign, this passes false for the background flag, 0.9
        // instead of 1.0, a zero margin, and false as the final flag.
        MultiLineText text = new MultiLineText(
                words, effectiveWidth, attributes, source, srcRect, imageBounds, -1, 0, false,
                0.9f, 0.0f, false);

        text.getAttributes().setAlignment(text.getAttributes().getAlignment());

        // Image mode follows the counter's enabled state, the same for every line.
        boolean imageMode = counter.isEnabled();
        text.setImageMode(imageMode);

        return text;
    }

    public MaskedBadgeDesign(Parcel parcel) {
        super(parcel);
        // Both constructors build the same lazy style and counter, so parceled and new instances
        // behave alike.
        LazyValue badgeStylesValue = new LazyValue(BadgeStylesProvider.INSTANCE);
        ListenerRegistry.register(badgeStylesValue, getListeners());
        imageSourceList = badgeStylesValue;
        LazyCounter counterValue = new LazyCounter(0, 0, 3, null);
        ListenerRegistry.register(counterValue, getListeners());
        this.counter = counterValue;
    }

    public MaskedBadgeDesign() {
        this(identifier, defaultFonts);
    }

    public MaskedBadgeDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        LazyValue badgeStylesValue = new LazyValue(BadgeStylesProvider.INSTANCE);
        ListenerRegistry.register(badgeStylesValue, getListeners());
        imageSourceList = badgeStylesValue;
        LazyCounter counterValue = new LazyCounter(0, 0, 3, null);
        ListenerRegistry.register(counterValue, getListeners());
        this.counter = counterValue;
    }

    /**
     * Shared static list returned to BadgeStylesProvider for every instance.
     */
    public static final List<MaskedStyle> getBadgeStyles() {
        return badgeStyles;
    }

    public static final Parcelable.Creator<MaskedBadgeDesign> CREATOR = new Parcelable.Creator<MaskedBadgeDesign>() {
        @Override
        public MaskedBadgeDesign createFromParcel(Parcel source) {
            return new MaskedBadgeDesign(source);
        }

        @Override
        public MaskedBadgeDesign[] newArray(int size) {
            return new MaskedBadgeDesign[size];
        }
    };

}
