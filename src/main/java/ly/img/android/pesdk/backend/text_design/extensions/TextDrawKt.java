package ly.img.android.pesdk.backend.text_design.extensions;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.words.TextMeasurer;

public final class TextDrawKt {

    /**
     * This method will draw the text as close to the bounds as possible.
     * The measured text bounds are moved onto the frame origin if centerText is set to true.
     *
     * @param canvas      the canvas the text should be drawn on.
     * @param text        the text that should be drawn.
     * @param paint       the paint for the text that should be drawn.
     * @param frame       the frame the text should fit into, its width defines the scale.
     * @param centerText  set this to true to move the measured text bounds onto the frame origin.
     */
    public static final void drawTextAccurateInFrame(Canvas canvas,
                                                     String text,
                                                     Paint paint,
                                                     MultiRect frame,
                                                     boolean centerText) {
        // The text is measured at a fixed size of 1000 and scaled to the frame afterwards.
        int textSize = 1000;
        canvas.save();

        Typeface typeface = paint.getTypeface();
        TextMeasurer measurer = new TextMeasurer(typeface);

        Paint.Align textAlign = paint.getTextAlign();
        MultiRect measure = TextMeasurer.measure$default(measurer, text, (float) textSize, null, 0.0f, textAlign, 12, null);

        // measure is the bounds of the text that is not scaled to fit inside the frame yet.
        // The scale factor fits the width of measure to the width of the frame (maybe > 1).
        float scale = frame.getWidth() / measure.getWidth();
        // Move the canvas to the frame and apply the scale factor.
        canvas.translate(frame.getLeft(), frame.getTop());
        // For example, a frame width of 200 and a measured width of 800 gives a scale of 0.25.
        // Text narrower than the frame gives a scale above 1.
        canvas.scale(scale, scale);
        if (centerText) {
            // This runs after scaling, so the offset is in units of the 1000 size. It puts the
            // measured box's top-left corner on the frame origin instead of the baseline start.
            canvas.translate(-measure.getLeft(), -measure.getTop());
        }

        canvas.drawText(text, 0f, 0f, paint);

        // Pairs with the save above so the translate and scale do not stay on the caller's canvas.
        canvas.restore();
    }
}
