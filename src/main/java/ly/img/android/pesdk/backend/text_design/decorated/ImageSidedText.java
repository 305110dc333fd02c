/*
 * Lays out a text block next to one or two side images. computeFrameSize measures the first word
 * group and asks the curve solver how wide and tall each image slot may be. getTextFrame then
 * narrows the text area by that slot width on each image side, and createElements appends image
 * elements after the text elements from the parent layout. draw renders the text from element 0,
 * the left image into element 1 and, if present, the right image into element 2, moving that third
 * frame next to the text on each draw.
 */
package ly.img.android.pesdk.backend.text_design.decorated;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.core.utils.ImageDrawHelper;
import ly.img.android.core.utils.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.extensions.TextDrawKt;
import ly.img.android.pesdk.backend.text_design.model.CurveGeometry;
import ly.img.android.pesdk.backend.text_design.model.SizeValue;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.words.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A text block with an image on one side of the text, or with images on both sides.
 */
public class ImageSidedText extends FramedTextLayout {

    /**
     * Only leftImage's size drives the slot size; whether rightImage is non-null decides between
     * one slot and two.
     */
    private ImageSource leftImage;
    private ImageSource rightImage;
    /**
     * Consulted only when rightImage is null, to choose the side of the single image.
     */
    private ImagePosition imagePosition;

    public ImageSidedText(WordList words,
                          float maxLines,
                          BlockAttributes attributes,
                          ImageSource leftImage,
                          ImageSource rightImage,
                          ImagePosition imagePosition) {
        super(words, maxLines, attributes);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.imagePosition = imagePosition;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        List<TextDesignElement> elements = super.createElements();

        // The image slot starts at the block frame's top-left corner and takes the computed slot
        // size.
        MultiRect frame = MultiRect.obtain();

        // update the frame rect
        frame.setTop(this.getFrame().getTop());
        frame.setLeft(this.getFrame().getLeft());
        frame.setRight(frame.getLeft() + this.computeFrameSize().getWidth());
        frame.setBottom(frame.getTop() + this.computeFrameSize().getHeight());

        // add the first image
        if (this.rightImage == null && this.imagePosition == ImagePosition.right) {
            // For a single right image the slot's left edge moves right by the text frame width;
            // for example, a text frame 320 wide moves a left edge at 0 to 320.
            frame.setLeft(frame.getLeft() + this.getTextFrame().getWidth());
        }
        elements.add(new TextDesignElement("stickerClock", frame, getAttributes().getFont()));

        // add right image
        if (this.rightImage != null) {
            // The first element of the list is taken here; it cannot be missing because an element
            // was just added, and it is the parent's first text element whenever the parent
            // produced one.
            TextDesignElement leftImage = CollectionsKt.firstOrNull(elements);

            if (leftImage != null) {
                MultiRect rightFrame = MultiRect.obtainCopy(frame);
                float leftElementWidth = leftImage.getFrame().getWidth();

                // This moves the copy horizontally by the first element width minus its own width,
                // keeping its top. For example, a width of 300 and a slot of 50 give
                // a horizontal shift of 250.
                rightFrame.offset(leftElementWidth - rightFrame.getWidth(), 0f);
                elements.add(new TextDesignElement("stickerClock", rightFrame, getAttributes().getFont()));
            }
        }

        return elements;
    }

    /**
     * The text frame gives up one slot width on each side that carries an image. For example, a
     * frame spanning 0..400 with 80-wide slots becomes 80..320 with two images, 80..400 with a
     * single left image, and 0..320 for a single right image.
     */
    @Override
    protected MultiRect getTextFrame() {
        MultiRect textFrame = MultiRect.obtainCopy(super.getTextFrame());
        SizeValue frameSize = this.computeFrameSize();

        // resize text frame depending on image
        if (this.rightImage == null) {
            if (this.imagePosition == ImagePosition.left) {
                textFrame.setLeft(textFrame.getLeft() + frameSize.getWidth());
            } else if (this.imagePosition == ImagePosition.right) {
                textFrame.setRight(textFrame.getRight() - frameSize.getWidth());
            }
        } else {
            textFrame.setLeft(textFrame.getLeft() + frameSize.getWidth());
            textFrame.setRight(textFrame.getRight() - frameSize.getWidth());
        }

        return textFrame;
    }

    @Override
    public void draw(Canvas canvas) {
        // draw needs at least two elements: the first is drawn as text and the second as the left
        // image slot.
        TextDesignElement textDesignElement = getElements().get(0);
        TextDesignElement secondElement = getElements().get(1);
        canvas.save();

        // draw text
        String text = textDesignElement.getText();
        TextMeasurer textMeasurer = new TextMeasurer(textDesignElement.getFont());
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(textMeasurer.getTypeface());
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The alignment from the attributes replaces the LEFT value set on the line above.
        textPaint.setTextAlign(getAttributes().getAlignment());
        // Text is set up at a reference size of 1000, the same size passed to getLayoutBounds just
        // below.
        textPaint.setTextSize(1000f);
        textPaint.setColor(getAttributes().getColor());
        TextDrawKt.drawTextAccurateInFrame(
                canvas,
                text,
                textPaint,
                this.getLayoutBounds(textDesignElement, 1000f),
                true);

        canvas.restore();

        // draw left image
        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        ImageDrawHelper.setTint(imagePaint, getAttributes().getColor());

        ImageSource leftImage = this.leftImage;

        if (leftImage != null) {
            // Element 1's slot is used even when a single image sits on the right, because that
            // side is already encoded in the slot's position.
            MultiRect frame = MultiRect.obtainCopy(secondElement.getFrame());
            ImageDrawHelper.drawImage$default(canvas, leftImage, frame, imagePaint, ScaleMode.FIT, null, 16, null);
            frame.recycle();
        }

        // draw right image
        if (this.getElements().size() > 2) {
            TextDesignElement rightMediaElement = this.getElements().get(2);
            MultiRect rightElementFrame = rightMediaElement.getFrame();
            // The stored frame of element 2 is moved in place so that its left edge meets the
            // right edge of element 0, keeping its top; this happens on every draw.
            rightElementFrame.offsetTo(this.getElements().get(0).getFrame().getRight(), rightElementFrame.getTop());

            ImageSource rightImage = this.rightImage;

            if (rightImage != null) {
                MultiRect frame = MultiRect.obtainCopy(rightElementFrame);
                ImageDrawHelper.drawImage$default(canvas, rightImage, frame, imagePaint, ScaleMode.FIT, null, 16, null);
                frame.recycle();
            }
        }
    }

    /**
     * Returns the size of one image slot. With text, the image size (width doubled for two
     * images), the text bounds at size 1000 and the frame width go to the solver, and the width it
     * returns is split evenly, so a solved width of 160 gives two slots 80 wide. Without any word
     * group, the left image's own size is returned, or zero when there is no image or size.
     */
    public final SizeValue computeFrameSize() {
        ImageSource image = this.leftImage;
        ImageSize imageSize = image != null ? image.getSize() : null;
        if (imageSize == null) {
            imageSize = ImageSize.ZERO;
        }
        final ImageSize imgSize = imageSize;

        // get text width and height
        String text = CollectionsKt.firstOrNull(getWords().splitIntoGroups(1));
        if (text != null) {
            MultiRect textBounds = TextMeasurer.measureBounds$default(
                    new TextMeasurer(getAttributes().getFont()), text, 1000f, null, 0f, null, 28, null);

            // compute image size
            int count = this.rightImage != null ? 2 : 1;
            float[] computedSize = CurveGeometry.Solver.computeLeftEdge(
                    getFrame().getWidth(),
                    imgSize.width * count,
                    imgSize.height,
                    textBounds.getWidth(),
                    textBounds.getHeight());

            return new SizeValue(computedSize[0] / count, computedSize[1]);
        } else {
            return new SizeValue(imgSize);
        }
    }

    /**
     * The image side of the text
     */
    public enum ImagePosition {
        left,
        right;
    }
}
