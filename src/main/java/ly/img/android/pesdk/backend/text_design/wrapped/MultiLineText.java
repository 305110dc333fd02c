/*
 * Fits the block's first word entry into an inset frame by means of one TextDrawer. measureText
 * loads the text and a paint at size 1000 into the drawer, fixes the drawer's aspect to the frame
 * when asked to, and scales the drawer's real bounds to the inner frame width. getLayoutBounds
 * places that measured size by centerText or by alignment, and createElements uses it to set the
 * block height. draw depends on getLayoutBounds having just reloaded the drawer, then maps the
 * drawer's bounds onto the layout bounds with a uniform scale.
 */
package ly.img.android.pesdk.backend.text_design.wrapped;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text.TextDrawer;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.words.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A text block that wraps its text over multiple lines and places it
 * vertically by its alignment, or centers it.
 */
public class MultiLineText extends CutoutImageText {

    /**
     * Created on first use by TextDrawerFactory and reused for every measurement and draw of this
     * block, so it holds the text and paint from the latest measureText call.
     */
    private final Lazy<TextDrawer> drawerLazy;
    /**
     * Fraction of the text height added to the top offset under center alignment.
     */
    private float centerFactor;
    private boolean padded;
    /**
     * Multiplier on the width-fitting scale in measureText; a value of 1 fills the inner frame
     * width.
     */
    private float fitScale;
    private float scaleLimit;
    private boolean centerText;

    public MultiLineText(WordList words,
                         float maxLines,
                         BlockAttributes attributes,
                         ImageSource cutoutImage,
                         MultiRect imageInsets,
                         Rect cutoutBounds,
                         int cutoutColor,
                         float centerFactor,
                         boolean padded,
                         float fitScale,
                         float scaleLimit,
                         boolean centerText) {
        super(words, maxLines, attributes, cutoutImage, imageInsets, cutoutBounds, cutoutColor);
        this.drawerLazy = LazyKt.lazy(TextDrawerFactory.INSTANCE);
        this.centerFactor = centerFactor;
        this.padded = padded;
        this.fitScale = fitScale;
        this.scaleLimit = scaleLimit;
        this.centerText = centerText;
    }

    private TextDrawer getTextInBoundsDrawer() {
        return this.drawerLazy.getValue();
    }

    @Override
    protected List<TextDesignElement> createElements() {
        // Only the first entry of the word list becomes text; the element starts on the text frame
        // and then takes the layout bounds measured at size 1000.
        String textValue = this.getWords().get(0);
        MultiRect textFrame = this.getTextFrame();
        TextDesignElement layoutElement = new TextDesignElement(textValue, textFrame, getAttributes().getFont());
        layoutElement.getFrame().copyFrom(this.getLayoutBounds(layoutElement, 1000f));

        // update the height of the text layout
        if (this.padded || this.getSize().getHeight() <= 1f) {
            this.getSize().setHeight(getImageInsets().getTop() + layoutElement.getFrame().getHeight() + getImageInsets().getBottom());
        }

        // apply the scale limit to the block height
        this.getSize().setHeight(Math.max(this.getSize().getHeight(), this.scaleLimit));

        return CollectionsKt.mutableListOf(layoutElement);
    }

    @Override
    public void draw(Canvas canvas) {
        for (TextDesignElement design : getElements()) {
            // Computing the layout bounds first also runs measureText, which loads this element's
            // text and paint into the drawer that is read below.
            MultiRect layoutBounds = this.getLayoutBounds(design, 1000f);
            MultiRect textBox = MultiRect.obtain();
            getTextInBoundsDrawer().getRealBounds(textBox);

            // The smaller ratio keeps the text inside both dimensions; for example, bounds of
            // 200x100 and a drawer box of 400x100 give 0.5.
            float scale = Math.min(
                    layoutBounds.getWidth() / textBox.getWidth(),
                    layoutBounds.getHeight() / textBox.getHeight());

            canvas.save();
            // The two translations around the scale map the drawer box's top-left corner onto the
            // layout bounds' top-left corner.
            canvas.translate(layoutBounds.getLeft(), layoutBounds.getTop());
            canvas.scale(scale, scale);
            canvas.translate(-textBox.getLeft(), -textBox.getTop());
            getTextInBoundsDrawer().draw(canvas);
            canvas.restore();

            textBox.recycle();
        }
    }

    @Override
    public MultiRect getLayoutBounds(TextDesignElement element, float fontSize) {
        MultiRect textInBoundsFrame = MultiRect.obtainCopy(this.getFrame());
        textInBoundsFrame.setLeft(textInBoundsFrame.getLeft() + this.getImageInsets().getLeft());
        textInBoundsFrame.setRight(textInBoundsFrame.getRight() - this.getImageInsets().getRight());

        final float[] size = measureText(element);
        float realHeight;

        // check if the text is padded on the top for the block height
        if (padded) {
            realHeight = this.getImageInsets().getTop() + size[1] + this.getImageInsets().getBottom();
        } else {
            realHeight = size[1];
        }

        // align the bounds depending on the text alignment mode
        if (this.centerText) {  // vertical center
            // Example: a frame height of 300, a realHeight of 100 and a top inset of 20 give a top
            // of 120.
            textInBoundsFrame.setTop(getImageInsets().getTop() +
                    (this.getFrame().getHeight() - realHeight) / 2);
        } else {
            Paint.Align align = this.getAttributes().getAlignment();

            switch (align) {
                // LEFT places the text at the bottom, CENTER centers it both ways, and RIGHT puts
                // it at the top against the right edge.
                case LEFT:
                    // bottom alignment
                    textInBoundsFrame.setTop(this.getFrame().getHeight() - size[1] - getImageInsets().getBottom());
                    break;
                // Example: a frame height of 300, a realHeight of 100 and a centerFactor of 0.1
                // give a top of 100 + 10 = 110.
                case CENTER:
                    // centered alignment
                    textInBoundsFrame.setTop(
                            (this.getFrame().getHeight() - realHeight) / 2 + centerFactor * realHeight);
                    textInBoundsFrame.setLeft(
                            textInBoundsFrame.getLeft() + (textInBoundsFrame.getWidth() - size[0]) / 2);
                    break;
                case RIGHT:
                    // top alignment
                    textInBoundsFrame.setTop(getImageInsets().getTop());
                    textInBoundsFrame.setLeft(textInBoundsFrame.getRight() - size[0]);
                    break;
                default:
                    throw new RuntimeException("Unsupported alignment mode");
            }
        }

        textInBoundsFrame.setWidth(size[0]);
        textInBoundsFrame.setHeight(size[1]);
        return textInBoundsFrame;
    }

    protected final float[] measureText(TextDesignElement layoutElement) {
        MultiRect frame = MultiRect.obtainCopy(this.getFrame());
        frame.setTop(frame.getTop() + this.getImageInsets().getTop());
        frame.setLeft(frame.getLeft() + this.getImageInsets().getLeft());
        frame.setRight(frame.getRight() - this.getImageInsets().getRight());
        frame.setBottom(frame.getBottom() - this.getImageInsets().getBottom());

        // measure the text in draw space
        this.getTextInBoundsDrawer().setTextAndPaint(layoutElement.getText(), true,
                this.createTextPaint(layoutElement.getFont()));

        // The aspect is fixed only when the inner frame has real height and the block is not
        // padded.
        if (frame.getHeight() > 1 && !this.padded) {
            this.getTextInBoundsDrawer().setAspect((float) frame.getAspect());
        }

        // get measured bounds
        MultiRect drawerBounds = MultiRect.obtain();
        // Example: an inner width of 300, drawer bounds of 1500x600 and a fitScale of 0.9 give a
        // scale of 0.18 and a size of 270x108, which is returned with the scale as the third
        // value.
        getTextInBoundsDrawer().getRealBounds(drawerBounds);

        // fit the text to the original bounds
        float scale = (frame.getWidth() / drawerBounds.getWidth()) *
                this.fitScale;

        // The pooled rects are recycled once their values have been read, so they must not be used
        // afterwards.
        frame.recycle();

        // convert drawer text bounds to text space size
        float[] size = new float[]{
                drawerBounds.getWidth() * scale,
                drawerBounds.getHeight() * scale,
                scale};

        drawerBounds.recycle();
        return size;
    }

    public final TextPaint createTextPaint(FontAsset font) {
        TextMeasurer textMeasurer = new TextMeasurer(font);

        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(textMeasurer.getTypeface());
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The attribute alignment overrides LEFT; 1000 is the reference size at which measurements
        // are taken.
        textPaint.setTextAlign(getAttributes().getAlignment());
        textPaint.setTextSize(1000f);
        textPaint.setColor(getAttributes().getColor());

        return textPaint;
    }
}
