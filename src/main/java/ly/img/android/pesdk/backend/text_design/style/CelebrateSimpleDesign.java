/*
 * Extends the celebrate design with a decorative image block placed above the text and, for short
 * lines, an image-masked block. Each instance holds three decorative image sources. A LazyValue
 * built from ImageSourcesProvider yields the source for the decorative block, and a LazyCounter
 * gates masking. Both are registered with the design's listeners. createLineLayouts builds and
 * measures the decorative block first, then prepends it to the lines the superclass produces.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.common.model.state.LazyCounter;
import ly.img.android.common.model.state.LazyValue;
import ly.img.android.common.model.state.ListenerRegistry;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.decorated.DecorativeText;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

public class CelebrateSimpleDesign extends CelebrateDesign {

    public static final String identifier2 = "imgly_text_design_celebrate_simple";

    /**
     * Set to the same three decorative sources in both constructors; ImageSourcesProvider reads it
     * through getImageSources.
     */
    private List<? extends ImageSource> imageSources;
    private final LazyValue<ImageSource> imageSourceList;
    private final LazyCounter sourceCounter;

    private static final List<String> defaultFonts2 =
            CollectionsKt.listOf("imgly_font_amberlight", "imgly_font_rasa_regular");

    @Override
    protected LayoutBlock createLine(WordList words, int lineInfo, float effectiveWidth, BlockAttributes attributes) {
        // Under 4 characters the font is switched to rasa regular first, so the switch also
        // applies when the masked branch below is taken. The caller's attributes object is changed
        // in place.
        int charCount = words.totalCharCount();
        if (charCount < 4) {
            attributes.setFont(getAssetConfig().findAsset(FontAsset.class, "imgly_font_rasa_regular"));
        }
        boolean enableMask = sourceCounter.isEnabled();
        // Masking needs fewer than 13 characters, no mask already applied, and the counter
        // enabled. For example, 10 characters with masking unused goes masked, while 13 characters
        // always falls through to CelebrateDesign's framed line.
        if (charCount < 13 && !getMaskApplied() && enableMask) {
            return createBlockForMask(words, MaskMode.masked, effectiveWidth, attributes);
        }

        return super.createLine(words, lineInfo, effectiveWidth, attributes);
    }

    @Override
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines, float effectiveWidth) {
        // This resolves to CelebrateDesign's empty setScaled, so it changes no state.
        setScaled(true);

        ImageSource source = imageSourceList.get();
        // Gets the full width and half of it, for example 300 and 150, using the source currently
        // held by the lazy value.
        LayoutBlock block = new DecorativeText(effectiveWidth, effectiveWidth * 0.5f, source, true);
        block.measure();

        List<LayoutBlock> list = super.createLineLayouts(lines, effectiveWidth);
        // Index 0 puts the decorative block before every text line. This relies on the superclass
        // returning a list that supports add.
        list.add(0, block);

        return list;
    }

    public final List<ImageSource> getImageSources() {
        // Unchecked cast from the wildcard-typed field to the concrete element type.
        return (List<ImageSource>) imageSources;
    }

    public CelebrateSimpleDesign(Parcel parcel) {
        super(parcel);
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
        imageSources = CollectionsKt.listOf(DecorativeText.CELEBRATE_03,
                DecorativeText.CELEBRATE_04, DecorativeText.CELEBRATE_05);
        LazyValue sources = new LazyValue(new ImageSourcesProvider(this));
        // Registering ties the lazy source to the design's listener set, as is done for the
        // counter below.
        ListenerRegistry.register(sources, getListeners());
        imageSourceList = sources;

        LazyCounter sourceCounterValue = new LazyCounter(2, 1);
        ListenerRegistry.register(sourceCounterValue, getListeners());
        this.sourceCounter = sourceCounterValue;
    }

    public CelebrateSimpleDesign() {
        this(identifier2, defaultFonts2);
    }

    public CelebrateSimpleDesign(String identifier, List<String> fonts) {
        // The banderoles come from CelebrateDesign's defaults, so this subclass reuses the two
        // celebrate banderoles.
        super(identifier, fonts, DEFAULTS.getBanderoles());
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
        imageSources = CollectionsKt.listOf(DecorativeText.CELEBRATE_03,
                DecorativeText.CELEBRATE_04, DecorativeText.CELEBRATE_05);
        LazyValue sources = new LazyValue(new ImageSourcesProvider(this));
        ListenerRegistry.register(sources, getListeners());
        imageSourceList = sources;
        LazyCounter sourceCounterValue = new LazyCounter(2, 1);
        ListenerRegistry.register(sourceCounterValue, getListeners());
        this.sourceCounter = sourceCounterValue;
    }

    public static final Parcelable.Creator<CelebrateSimpleDesign> CREATOR = new Parcelable.Creator<CelebrateSimpleDesign>() {
        @Override
        public CelebrateSimpleDesign createFromParcel(Parcel source) {
            return new CelebrateSimpleDesign(source);
        }

        @Override
        public CelebrateSimpleDesign[] newArray(int size) {
            return new CelebrateSimpleDesign[size];
        }
    };

}
