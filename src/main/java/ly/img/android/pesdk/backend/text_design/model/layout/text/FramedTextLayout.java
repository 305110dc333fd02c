package ly.img.android.pesdk.backend.text_design.model.layout.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.extensions.TextDrawKt;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.words.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.state.pool.MultiRect;

/**
 * A row whose words fill the width of the text frame in one line; the height follows from the
 * text. Image insets (zero here) frame the text inside the row. A whole row is drawn as
 * drawImageBackground, then drawCutout in a layer of its own (see TextDesignBlock.draw).
 */
public class FramedTextLayout extends LayoutBlock {

    private final MultiRect imageInsets = MultiRect.obtainPermanentEmpty();

    public FramedTextLayout(WordList words, float width, BlockAttributes attributes) {
        super(words, width, attributes);
    }

    public final MultiRect getImageInsets() {
        return imageInsets;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        String text = getWords().splitIntoGroups(1).get(0);
        MultiRect bounds = new TextMeasurer(getAttributes().getFont()).measure(text, 1000f, null, 0.0f, Paint.Align.LEFT);
        MultiRect textFrame = getTextFrame();
        float height = bounds.getWidth() > 0 ? textFrame.getWidth() * bounds.getHeight() / bounds.getWidth() : 0.0f;
        getSize().setHeight(imageInsets.getTop() + height + imageInsets.getBottom());
        textFrame.recycle();
        bounds.recycle();

        List<TextDesignElement> elements = new ArrayList<>();
        elements.add(new TextDesignElement(text, getTextFrame(), getAttributes().getFont()));
        return elements;
    }

    /**
     * Draws the text of every element, scaled into its layout bounds.
     */
    @Override
    public void draw(Canvas canvas) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getAttributes().getColor());
        paint.setTextSize(1000f);
        for (TextDesignElement element : getElements()) {
            paint.setTypeface(new TextMeasurer(element.getFont()).getTypeface());
            MultiRect bounds = getLayoutBounds(element, 1000f);
            TextDrawKt.drawTextAccurateInFrame(canvas, element.getText(), paint, bounds, true);
            bounds.recycle();
        }
    }

    /**
     * Draws what lies behind the text; nothing for a plain frame.
     */
    public void drawImageBackground(Canvas canvas) {
    }

    /**
     * Draws the text, which a cutout image cuts out of itself.
     */
    public void drawCutout(Canvas canvas) {
        draw(canvas);
    }
}
