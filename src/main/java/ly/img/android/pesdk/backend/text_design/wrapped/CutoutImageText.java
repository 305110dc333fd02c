/*
 * Extends the framed text layout with an optional tinted image that either sits behind the text
 * or, in image mode, has earlier drawn content punched out of it. The image insets given at
 * construction shrink the text frame on all four sides, and in image mode the layout bounds are
 * lifted by the top inset. drawImageBackground draws the plain image only outside image mode, and
 * drawCutout draws it with SRC_OUT compositing only inside image mode.
 */
package ly.img.android.pesdk.backend.text_design.wrapped;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.core.utils.ImageDrawHelper;
import ly.img.android.core.utils.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A text block with an optional image.
 * <p/>
 * In image mode the image is drawn over the text with the text cut out of it,
 * otherwise the image is drawn as background behind the text.
 */
public class CutoutImageText extends FramedTextLayout {

    private final Rect cutoutBounds;
    private final ImageSource cutoutImage;
    private int cutoutColor;
    private boolean autoContrast;
    private boolean imageMode;
    private boolean forceImageMode;

    public CutoutImageText(WordList words,
                           float maxLines,
                           BlockAttributes attributes,
                           ImageSource cutoutImage,
                           MultiRect imageInsets,
                           Rect cutoutBounds,
                           int cutoutColor) {
        super(words, maxLines, attributes);
        this.cutoutImage = cutoutImage;
        this.cutoutBounds = cutoutBounds;
        this.cutoutColor = cutoutColor;
        // Values are copied from the given insets into the inherited inset rect.
        super.getImageInsets().copyFrom(imageInsets);
        // New blocks start in image mode with automatic contrast on; the force flag starts false.
        this.autoContrast = true;
        this.imageMode = true;
    }

    /**
     * forceImageMode turns image mode on whatever imageMode holds, so clearing imageMode alone
     * cannot leave image mode while the force flag is set.
     */
    public final boolean isImageMode() {
        return this.imageMode || this.forceImageMode;
    }

    @Override
    public void drawCutout(Canvas canvas) {
        super.drawCutout(canvas);

        if (this.isImageMode() || this.forceImageMode) {
            ImageSource cutoutImage = this.cutoutImage;
            if (cutoutImage != null) {
                MultiRect frame = this.getFrame();
                Paint cutoutPaint = new Paint();
                cutoutPaint.setAntiAlias(true);
                cutoutPaint.setFilterBitmap(true);
                ImageDrawHelper.setTint(cutoutPaint, cutoutColor);
                // SRC_OUT keeps the image only where the canvas is still transparent, so wherever
                // content drawn before this call is opaque, the result is transparent and that
                // content shows as holes in the image.
                cutoutPaint.setXfermode(new
                        PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                ImageDrawHelper.drawImage(canvas, cutoutImage, frame, cutoutPaint, ScaleMode.FIT, cutoutBounds);
            }
        }
    }

    @Override
    protected MultiRect getTextFrame() {
        MultiRect textFrame = MultiRect.obtainCopy(this.getFrame());
        // Example: a frame spanning 0..400 with a left inset of 20 and a right inset of 30 gives a
        // text frame spanning 20..370; top and bottom shrink in the same way.
        textFrame.setTop(textFrame.getTop() + this.getImageInsets().getTop());
        textFrame.setLeft(textFrame.getLeft() + this.getImageInsets().getLeft());
        textFrame.setRight(textFrame.getRight() - this.getImageInsets().getRight());
        textFrame.setBottom(textFrame.getBottom() - this.getImageInsets().getBottom());
        return textFrame;
    }

    @Override
    public MultiRect getLayoutBounds(TextDesignElement element, float fontSize) {
        MultiRect textInBoundsFrame = MultiRect.obtainCopy(super.getLayoutBounds(element, fontSize));

        // compensate the inset top
        if (this.isImageMode()) {
            // Only in image mode are the bounds shifted, upward by the full top inset.
            textInBoundsFrame.offset(0, -this.getImageInsets().getTop());
        }

        return textInBoundsFrame;
    }

    @Override
    public void drawImageBackground(Canvas canvas) {
        // check if there is controlled contrast and if it needs to be adjusted
        if (autoContrast && !isImageMode()) {
            int r = Color.red(this.cutoutColor);
            int g = Color.green(this.cutoutColor);
            int b = Color.blue(this.cutoutColor);

            // Only a pure white cutout color (every channel 255, alpha ignored) yields black text,
            // and any other color yields white. The chosen color is written into the block
            // attributes, so it stays after this call.
            if (r + g + b == 3 * 255) {
                this.getAttributes().setColor(Color.BLACK);
            } else {
                this.getAttributes().setColor(Color.WHITE);
            }
        }

        // cutout image draw
        if (!this.isImageMode() && !this.forceImageMode) {
            ImageSource cutoutImage = this.cutoutImage;

            if (cutoutImage != null) {
                MultiRect frame = this.getFrame();
                Paint imagePaint = new Paint();
                imagePaint.setAntiAlias(true);
                imagePaint.setFilterBitmap(true);
                ImageDrawHelper.setTint(imagePaint, cutoutColor);
                ImageDrawHelper.drawImage(canvas, cutoutImage, frame, imagePaint, ScaleMode.FIT, cutoutBounds);
            }
        }
    }

    public final void setAutoContrast(boolean autoContrast) {
        this.autoContrast = autoContrast;
    }

    public final void setCutoutColor(int cutoutColor) {
        this.cutoutColor = cutoutColor;
    }

    public final void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    public final void setForceImageMode(boolean forceImageMode) {
        this.forceImageMode = forceImageMode;
    }
}
