package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import ly.img.android.pesdk.backend.model.config.Asset;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.sdk.engine.model.asset.LayoutSize;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.common.model.state.ChangeListener;
import ly.img.android.common.model.state.LazyStyles;
import ly.img.android.common.model.state.ListenerRegistry;
import ly.img.android.common.model.state.RandomSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * The base class for all text layouts.
 */
public abstract class TextLayout extends Asset implements Parcelable {
    private List<String> fontIdentifiers = CollectionsKt.emptyList();
    private float maxWidth;
    private StateHandler stateHandler;
    /**
     * Resolves every font identifier through the AssetConfig on first access and caches the
     * result. A StateHandler must be bound before then, or getStateHandler throws.
     */
    private final Lazy<FontAsset[]> fontAssets = LazyKt.lazy(
            new Function0<FontAsset[]>() {
                public final FontAsset[] invoke() {
                    int size = fontIdentifiers.size();
                    FontAsset[] assets = new FontAsset[size];
                    for (int i = 0; i < size; i++) {
                        assets[i] = getAssetConfig().requireAsset(FontAsset.class, fontIdentifiers.get(i));
                    }
                    return assets;
                }
            });
    /**
     * Not thread-safe, and cached after the first access. Binding a different StateHandler later
     * does not change the AssetConfig already resolved.
     */
    private final Lazy<AssetConfig> assetConfig = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<AssetConfig>() {
        public final AssetConfig invoke() {
            StateHandler stateHandler = getStateHandler();
            if (stateHandler == null) {
                throw new NullPointerException();
            }
            return stateHandler.getStateModel(AssetConfig.class);
        }
    });
    private final HashSet<ChangeListener> listeners = new HashSet<>();
    /**
     * The pool reads its fonts through getFontAssets on demand, so a subclass overriding
     * getFontAssets changes what the pool hands out.
     */
    private final LazyStyles<FontAsset> fontAssetPool = new LazyStyles<>(new Function0<FontAsset[]>() {
        public FontAsset[] invoke() {
            return getFontAssets();
        }
    });
    /**
     * The line count and the word spread draw from separate sources, so a change in one draw does
     * not shift the other's sequence.
     */
    private final RandomSource randomSource = new RandomSource(0L, 1, null);
    private final RandomSource lineRandomSource = new RandomSource(0L, 1, null);
    private final MultiRect bounds;
    private FontStyle textStyle;

    public final LazyStyles<FontAsset> getFontAssetPool() {
        return this.fontAssetPool;
    }

    protected final MultiRect getBounds() {
        return this.bounds;
    }

    protected final HashSet<ChangeListener> getListeners() {
        return this.listeners;
    }

    protected final List<String> getFontIdentifiers() {
        return this.fontIdentifiers;
    }

    public TextLayout(String identifier, List<String> fontIdentifiers) {
        super(identifier);
        // The pool and both random sources are registered as listeners, so notifyListeners
        // forwards change events to them.
        ListenerRegistry.register(this.fontAssetPool, listeners);
        ListenerRegistry.register(this.randomSource, listeners);
        ListenerRegistry.register(this.lineRandomSource, listeners);
        // Bounds start as zero insets. layout reads their left and right as fractions of the
        // layout area.
        MultiRect permanent = MultiRect.obtainPermanent(0.0F, 0.0F, 0.0F, 0.0F);
        this.bounds = permanent;
        this.fontIdentifiers = fontIdentifiers;
    }

    /**
     * Returns the StateHandler bound by {@link #bindStateHandler(StateHandler)}.
     *
     * @throws RuntimeException if no StateHandler is bound.
     */
    protected final StateHandler getStateHandler() {
        StateHandler stateHandler1 = stateHandler;
        if (stateHandler1 == null) {
            throw new RuntimeException("You have to call bindStateHandler before you can render the layout");
        } else {
            return stateHandler1;
        }
    }

    protected final AssetConfig getAssetConfig() {
        return (AssetConfig) assetConfig.getValue();
    }

    protected FontAsset[] getFontAssets() {
        return (FontAsset[]) fontAssets.getValue();
    }

    /**
     * Customize this to customize how the text should be balanced between lines.
     *
     * @param inputLines the balanced input lines.
     * @return the same input, if nothing should be changed, a new line layout if needed.
     */
    protected ArrayList<WordList> postProcessLines(ArrayList<WordList> inputLines) {
        return inputLines;
    }

    /**
     * Get the font asset for the line specified at index from the given words.
     * This method can be customized to overwrite how the font should look like that is used
     * to build the line bitmap from.
     *
     * @param index the row index of the line
     * @param words the words that are in the line
     * @return the font that should be used to build the line bitmap from.
     */
    protected FontAsset getFontAsset(int index, WordList words) {
        return fontAssetPool.get();
    }

    /**
     * Merges every line with less than three characters into a neighbour line.
     */
    protected ArrayList<WordList> balanceLines(String text) {
        ArrayList<WordList> inputLines = splitWords(text);

        int index;

        // Each pass merges at most one line with fewer than 3 characters. The loop stops when none
        // is left or only one line remains. For example, counts [5, 2, 4] find index 1, and 4 < 5
        // merges it into the next line, giving [5, 6].
        do {
            Iterator iterator = inputLines.iterator();
            int i = 0;
            while (true) {
                if (iterator.hasNext()) {
                    if (((WordList) iterator.next()).totalCharCount() < 3) {
                        index = i;
                        break;
                    }
                    i++;
                    continue;
                }
                index = -1;
                break;
            }

            if (index > -1) {
                WordList lessOne = (WordList) CollectionsKt.getOrNull(inputLines, index - 1);
                WordList moreOne = (WordList) CollectionsKt.getOrNull(inputLines, index + 1);
                int lessSize = lessOne != null ? lessOne.totalCharCount() : Integer.MAX_VALUE;
                int moreSize = moreOne != null ? moreOne.totalCharCount() : Integer.MAX_VALUE;
                // A missing neighbour counts as Integer.MAX_VALUE, so the other side is picked. On
                // a tie, the next line is taken.
                if (lessSize < moreSize) {
                    if (lessOne != null) {
                        lessOne.addAll(inputLines.remove(index));
                    }
                } else {
                    if (moreOne != null) {
                        // Words are inserted at the front of the next line so that word order is
                        // kept.
                        moreOne.addAll(0, inputLines.remove(index));
                    }
                }
            }

        } while (index > -1 && inputLines.size() > 1);

        return inputLines;
    }

    /**
     * Internal used to generate the lines for the layout.
     */
    private ArrayList<WordList> splitWords(String text) {
        WordList words = new WordList();
        words.addWords(text);

        // The line count is decided first, then words are spread over that many lines, then the
        // word list is cut into consecutive slices.
        int lineCount = this.calculateLineCount(words);

        int[] spread = this.distributeWords(lineCount, words.size());

        return this.groupWords(words, spread);
    }

    /**
     * Setup a new line layout for a specific line.
     *
     * @param lines      all lines that are already created. This is helpful if you need insights in
     *                   all others.
     * @param layoutArea the area the layout need can be use.
     * @return the line layouts, one for each line.
     */
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines,
                                                  float layoutArea) {
        List arrayList = new ArrayList(lines.size());
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            WordList words = lines.get(lineIndex);
            // The font is chosen per line through getFontAsset. Each block is measured before it
            // is added.
            LayoutBlock block = this.createLine(words, lineIndex, layoutArea, new BlockAttributes(
                    this.getFontAsset(
                            lineIndex,
                            lines.get(lineIndex)),
                    0, 0, null, 0.0F, 30, null));
            block.measure();
            arrayList.add(block);
        }
        return (List<LayoutBlock>) arrayList;
    }

    protected LayoutBlock createLine(WordList words, int lineIndex, float layoutArea,
                                     BlockAttributes attributes) {
        return new FramedTextLayout(words, layoutArea, attributes);
    }

    /**
     * Creates a wrap of the text defined in {@link #layout(String, float)}.
     * In this method you can change the input text.
     *
     * @param inputText is the text that is inserted into the method {@link #layout(String, float)}}
     * @return the text that should be wrapped.
     */
    protected String normalizeText(String inputText) {
        String text = inputText;
        // Line breaks and tabs are converted into spaces.
        text = StringsKt.replace(text, '\n', ' ', false);
        text = StringsKt.replace(text, '\t', ' ', false);
        return text;
    }

    /**
     * Returns the maximal number of lines for the given words.
     *
     * @param words are the list words that should be counted
     * @return the number of words in the list
     */
    protected int countWords(WordList words) {
        return words.size();
    }


    /**
     * Returns the base number of lines for the given words.
     */
    protected int computeLineLength(WordList words) {
        // For example, 10 words give ceil(sqrt(10)) = 4.
        return (int) Math.ceil(Math.sqrt((double) words.size()));
    }

    private int calculateLineCount(WordList words) {
        int baseLineLength = this.computeLineLength(words);
        // downVariation is at least 1. For example, a base of 4 gives 4 * 0.4 = 1.6, cast to 1.
        // The inclusive range 0..downVariation is added to the base, so lines only grow.
        int downVariation = (int) Math.max(baseLineLength * 0.4F, 1.0F);
        int lineLength = baseLineLength;
        if (words.size() >= 4) {
            lineLength = this.randomSource.nextIntInRange(new IntRange(0, downVariation)) + baseLineLength;
        }
        // The clamp to countWords keeps lines from outnumbering words while countWords returns the
        // word count.
        return Math.min(lineLength, this.countWords(words));
    }

    /**
     * Spreads the words randomly over the lines, with at least one word in each line.
     */
    private int[] distributeWords(int lineCount, int wordCount) {
        // Zero lines are allowed only for zero words, and then give an empty spread.
        if (lineCount == 0 && wordCount > 0) {
            throw new IllegalArgumentException("zero lines by more then zero words");
        } else {
            int[] spread = new int[lineCount];
            int frontSpread = 1;
            int i;
            // Every line is first seeded with one word.
            if (frontSpread <= lineCount) {
                do {
                    spread[frontSpread - 1] = 1;
                } while (frontSpread++ != lineCount);
            }

            // The remaining words go to random lines. For example, 7 words on 3 lines: each line
            // gets 1, and the other 4 land anywhere.
            for (i = lineCount; i < wordCount; ++i) {
                int lineSelector = this.lineRandomSource.nextInt(lineCount);
                ++spread[lineSelector];
            }

            return spread;
        }
    }

    private ArrayList<WordList> groupWords(WordList words, int[] spread) {
        int start = 0;
        ArrayList<WordList> result = new ArrayList();

        for (int count : spread) {
            int end = count + start;
            // The end is clamped to the word count, so a spread asking for more words than exist
            // gives shorter or empty trailing lines.
            List subList = words.subList(start, Math.min(end, words.size()));
            result.add(new WordList(subList));
            start = end;
        }
        return result;
    }

    /**
     * Create a new layout for a input text.
     *
     * @param text       the text that you want to layout
     * @param layoutArea is the width in pixel the final layout must have.
     * @return the block that contains the laid out lines.
     */
    public TextDesignBlock layout(String text, float layoutArea) {
        String normalizedText = this.normalizeText(text);
        ArrayList linesData = this.balanceLines(normalizedText);
        linesData = this.postProcessLines(linesData);
        // The usable width excludes the left and right insets. For example, an area of 1000 with
        // left 0.1 and right 0.05 leaves 850.
        List localList = this.createLineLayouts(linesData,
                layoutArea - this.bounds.getLeft() * layoutArea
                        - this.bounds.getRight() * layoutArea);
        TextDesignBlock block =
                new TextDesignBlock(normalizedText, linesData, this.bounds, this.maxWidth, localList, this.getTextStyle(), layoutArea);
        return block;
    }

    protected FontStyle getTextStyle() {
        return this.textStyle;
    }

    /**
     * Set the maximal width a renderer can reach.
     */
    protected final void setMaxWidth(float width) {
        this.maxWidth = width;
    }

    /**
     * Notify all listeners that something on this layout has change
     *
     * @param timeInMs the event time in ms
     */
    public final void notifyListeners(long timeInMs) {
        Iterator<ChangeListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            ChangeListener listener = iterator.next();
            listener.onChange(timeInMs);
        }
    }

    public TextLayout(Parcel parcel) {
        super(parcel);
        ListenerRegistry.register(this.fontAssetPool, listeners);
        ListenerRegistry.register(this.randomSource, listeners);
        ListenerRegistry.register(this.lineRandomSource, listeners);
        MultiRect permanent = MultiRect.obtainPermanent(0.0F, 0.0F, 0.0F, 0.0F);
        this.bounds = permanent;
        // The read order must match writeToParcel: super's fields first, then the font identifier
        // list.
        ArrayList<String> identifiers = parcel.createStringArrayList();
        if (identifiers == null) {
            throw new NullPointerException();
        } else {
            this.fontIdentifiers = identifiers;
        }
    }

    /**
     * A layout without identifier and fonts, for designs that build their rows without fonts.
     */
    protected TextLayout() {
        this(null, CollectionsKt.<String>emptyList());
    }

    /**
     * The fixed size this layout asks for, or null for none.
     */
    public LayoutSize getLayoutSize() {
        return null;
    }

    /**
     * Whether a new seed may change this layout.
     */
    protected boolean isRandomizable() {
        return true;
    }

    protected boolean isEditable() {
        return false;
    }

    /**
     * The images this layout draws besides its rows.
     */
    protected ImageSource[] createImageSources() {
        return new ImageSource[0];
    }

    public final void bindStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return TextLayout.class;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after super so the parcel constructor reads the fields back in the same order.
        if (parcel != null) {
            parcel.writeStringList(this.fontIdentifiers);
        }

    }

}
