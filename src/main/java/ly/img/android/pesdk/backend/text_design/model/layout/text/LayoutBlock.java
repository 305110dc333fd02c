package ly.img.android.pesdk.backend.text_design.model.layout.text;

import android.graphics.Canvas;

import java.util.Collections;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.model.SizeValue;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.state.pool.MultiRect;

/**
 * One row of a laid-out text design. The row has a fixed width; measure builds its elements and
 * sets its height. The frame is local to the row: it starts at 0,0.
 */
public abstract class LayoutBlock {

    private final WordList words;
    private final BlockAttributes attributes;
    private final SizeValue size;
    private final MultiRect frame = MultiRect.obtainPermanentEmpty();
    private List<TextDesignElement> elements = Collections.emptyList();

    public LayoutBlock(WordList words, float width, BlockAttributes attributes) {
        this.words = words;
        this.attributes = attributes;
        this.size = new SizeValue(width, 0.0f);
    }

    /**
     * Builds the elements, which sets the height of the row.
     */
    public void measure() {
        elements = createElements();
    }

    protected abstract List<TextDesignElement> createElements();

    public abstract void draw(Canvas canvas);

    public final SizeValue getSize() {
        return size;
    }

    public final MultiRect getFrame() {
        frame.set(0.0f, 0.0f, size.getWidth(), size.getHeight());
        return frame;
    }

    /**
     * The part of the frame that takes the text; a new rect on every call.
     */
    protected MultiRect getTextFrame() {
        return MultiRect.obtainCopy(getFrame());
    }

    /**
     * Where the element is drawn with the given font size; a new rect on every call.
     */
    public MultiRect getLayoutBounds(TextDesignElement element, float fontSize) {
        return MultiRect.obtainCopy(element.getFrame());
    }

    public final List<TextDesignElement> getElements() {
        return elements;
    }

    public final BlockAttributes getAttributes() {
        return attributes;
    }

    public final WordList getWords() {
        return words;
    }
}
