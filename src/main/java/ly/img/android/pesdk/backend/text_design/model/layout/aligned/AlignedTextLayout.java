/*
 * Builds the element frames of a two-line row. Each line is measured at a reference size of 1000,
 * and one common scale maps the widest line onto the text frame width. The lines are stacked from
 * the frame top with a gap between them, each placed flush to the chosen side, and the row height
 * is then set from where the stack ends.
 */
package ly.img.android.pesdk.backend.text_design.model.layout.aligned;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.words.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.state.pool.MultiRect;

/**
 * A row that sets its words in two lines of one font size, the wider line filling the width and
 * the other aligned to the given side.
 */
public class AlignedTextLayout extends FramedTextLayout {

    /**
     * The gap between the two lines, relative to the font size.
     */
    private static final float LINE_GAP = 0.1f;

    private final Side side;

    public AlignedTextLayout(WordList words, float width, BlockAttributes attributes, Side side) {
        super(words, width, attributes);
        this.side = side;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        List<String> lines = getWords().splitIntoGroups(2);
        TextMeasurer measurer = new TextMeasurer(getAttributes().getFont());
        MultiRect[] bounds = new MultiRect[lines.size()];
        float maxWidth = 0.0f;
        for (int i = 0; i < bounds.length; i++) {
            // Measuring at size 1000 keeps the gap, LINE_GAP times 1000, in the same units as the
            // bounds, so one scale serves both.
            bounds[i] = measurer.measure(lines.get(i), 1000f, null, 0.0f, Paint.Align.LEFT);
            maxWidth = Math.max(maxWidth, bounds[i].getWidth());
        }

        MultiRect textFrame = getTextFrame();
        float scale = maxWidth > 0 ? textFrame.getWidth() / maxWidth : 0.0f;
        List<TextDesignElement> elements = new ArrayList<>();
        float top = textFrame.getTop();
        for (int i = 0; i < bounds.length; i++) {
            float width = bounds[i].getWidth() * scale;
            // A right-side line starts 200 short of the right edge in that example.
            float left = side == Side.left ? textFrame.getLeft() : textFrame.getRight() - width;
            MultiRect frame = MultiRect.obtainPermanent(left, top, left + width, top + bounds[i].getHeight() * scale);
            elements.add(new TextDesignElement(lines.get(i), frame, getAttributes().getFont()));
            // With a scale of 0.2 the gap is 0.1 times 1000 times 0.2, which is 20 units.
            top = frame.getBottom() + LINE_GAP * 1000f * scale;
            bounds[i].recycle();
        }
        // The gap added after the last line is taken back out, and the bottom inset is added. The
        // height also includes the frame top, because top started there.
        getSize().setHeight(top - LINE_GAP * 1000f * scale + getImageInsets().getBottom());
        // The measured bounds and the text frame are recycled here. The permanent frames stay with
        // their elements.
        textFrame.recycle();
        return elements;
    }

    public enum Side {
        left,
        right
    }
}
