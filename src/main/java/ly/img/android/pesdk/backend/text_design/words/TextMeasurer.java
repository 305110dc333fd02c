package ly.img.android.pesdk.backend.text_design.words;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.state.pool.MultiRect;

/**
 * Measures a text in one typeface. The bounds are relative to the drawing origin of
 * Canvas.drawText with the given alignment.
 */
public final class TextMeasurer {

    private final Typeface typeface;

    public TextMeasurer(FontAsset font) {
        this(font.getTypeface());
    }

    public TextMeasurer(Typeface typeface) {
        this.typeface = typeface;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    /**
     * The tight bounds of the drawn glyphs.
     *
     * @param dest the rect to fill, or null for a new one.
     */
    public final MultiRect measure(String text, float textSize, MultiRect dest, float letterSpacing, Paint.Align align) {
        TextPaint paint = createPaint(textSize, letterSpacing, align);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        MultiRect result = dest != null ? dest : MultiRect.obtain();
        result.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        result.offset(alignOffset(paint, text), 0);
        return result;
    }

    /**
     * The line box: the advance width and the font's ascent to descent.
     *
     * @param dest the rect to fill, or null for a new one.
     */
    public final MultiRect measureBounds(String text, float textSize, MultiRect dest, float letterSpacing, Paint.Align align) {
        TextPaint paint = createPaint(textSize, letterSpacing, align);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        MultiRect result = dest != null ? dest : MultiRect.obtain();
        result.set(0, metrics.ascent, paint.measureText(text), metrics.descent);
        result.offset(alignOffset(paint, text), 0);
        return result;
    }

    // The mask bits 2, 3 and 4 select the defaults: a new rect, no letter spacing, LEFT.
    public static MultiRect measure$default(TextMeasurer measurer, String text, float textSize, MultiRect dest, float letterSpacing, Paint.Align align, int mask, Object marker) {
        return measurer.measure(text, textSize, (mask & 4) != 0 ? null : dest, (mask & 8) != 0 ? 0.0f : letterSpacing,
                (mask & 16) != 0 ? Paint.Align.LEFT : align);
    }

    public static MultiRect measureBounds$default(TextMeasurer measurer, String text, float textSize, MultiRect dest, float letterSpacing, Paint.Align align, int mask, Object marker) {
        return measurer.measureBounds(text, textSize, (mask & 4) != 0 ? null : dest, (mask & 8) != 0 ? 0.0f : letterSpacing,
                (mask & 16) != 0 ? Paint.Align.LEFT : align);
    }

    private TextPaint createPaint(float textSize, float letterSpacing, Paint.Align align) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setLetterSpacing(letterSpacing);
        paint.setTextAlign(align);
        return paint;
    }

    // getTextBounds ignores the alignment; Canvas.drawText shifts CENTER and RIGHT text left.
    private static float alignOffset(Paint paint, String text) {
        switch (paint.getTextAlign()) {
            case CENTER:
                return -paint.measureText(text) / 2;
            case RIGHT:
                return -paint.measureText(text);
            default:
                return 0;
        }
    }
}
