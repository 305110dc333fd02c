package ly.img.android.pesdk.backend.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.state.pool.MultiRect;

/**
 * Lays a text out in lines and draws it. The text breaks at its line breaks, or, with fit to
 * aspect, at the word breaks that bring its bounds closest to the set aspect. Bounds start at 0,0
 * and are one line height per line tall. commit hands a copy of the current state to the worker
 * threads.
 */
public class TextDrawer {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean breakLines = true;
    private boolean fitToAspect = false;
    private float aspect = 1.0f;
    private volatile WorkerSafe worker;

    /**
     * Turns tabs into spaces, which the layout measures as words.
     */
    public static InputFilter createInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.indexOf('\t') < 0 ? null : text.replace('\t', ' ');
        };
    }

    public final TextPaint getPaint() {
        return paint;
    }

    public final String getText() {
        return text;
    }

    public final float getLineHeight() {
        return paint.getFontSpacing();
    }

    /**
     * @param autoFit not used by the layout: a caller that fits the text sizes it through
     *                fitFontSize.
     */
    public final void setText(String text, boolean autoFit) {
        this.text = text;
    }

    public final void setTextAndPaint(String text, boolean autoFit, TextPaint paint) {
        if (paint != this.paint) {
            this.paint.set(paint);
        }
        setText(text, autoFit);
    }

    public final void setAutoFit(boolean autoFit) {
    }

    public final void setBreakLines(boolean breakLines) {
        this.breakLines = breakLines;
    }

    public final void setFitToAspect(boolean fitToAspect) {
        this.fitToAspect = fitToAspect;
    }

    public final void setAspect(float aspect) {
        this.aspect = aspect;
    }

    /**
     * Sets the font size by the width the text takes: the text is made that wide.
     */
    public final void setFontSize(float width) {
        fitFontSize(width);
    }

    /**
     * Sets the font size at which the text is the given width wide.
     *
     * @return the width of the text at the new size.
     */
    public final float fitFontSize(float width) {
        WorkerSafe current = new WorkerSafe(this);
        if (current.width > 0) {
            paint.setTextSize(paint.getTextSize() * width / current.width);
        }
        return new WorkerSafe(this).width;
    }

    public final void getRealBounds(MultiRect bounds) {
        new WorkerSafe(this).fillBounds(bounds);
    }

    public final void setBoundsRect(MultiRect bounds) {
        getRealBounds(bounds);
    }

    public final void draw(Canvas canvas) {
        new WorkerSafe(this).draw(canvas);
    }

    /**
     * Hands the current text, paint and layout to obtainWorker.
     */
    public final void commit() {
        worker = new WorkerSafe(this);
    }

    /**
     * The state of the last commit, safe to use on any thread.
     */
    public final WorkerSafe obtainWorker() {
        WorkerSafe committed = worker;
        if (committed == null) {
            commit();
            committed = worker;
        }
        return committed;
    }

    /**
     * A laid-out copy of a drawer's text and paint.
     */
    public static final class WorkerSafe {
        private final TextPaint paint;
        private final List<String> lines;
        private final float width;

        WorkerSafe(TextDrawer drawer) {
            this.paint = new TextPaint(drawer.paint);
            String text = drawer.text != null ? drawer.text : "";
            if (drawer.fitToAspect) {
                this.lines = fitLines(text.replace('\n', ' '), drawer.aspect);
            } else {
                this.lines = Arrays.asList(drawer.breakLines ? text.split("\n", -1) : new String[]{text.replace('\n', ' ')});
            }
            this.width = widthOf(lines);
        }

        /**
         * Spreads the words over as many lines as bring the width to height ratio closest to the
         * aspect.
         */
        private List<String> fitLines(String text, float aspect) {
            String[] words = text.trim().split(" +");
            List<String> best = null;
            float bestDistance = Float.MAX_VALUE;
            for (int count = 1; count <= words.length; count++) {
                List<String> lines = splitWords(words, count);
                float distance = Math.abs(widthOf(lines) / (lines.size() * paint.getFontSpacing()) - aspect);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = lines;
                }
            }
            return best;
        }

        // Cuts the words into lines of about equal width, filling each line up to the average.
        private List<String> splitWords(String[] words, int count) {
            float lineWidth = paint.measureText(String.join(" ", words)) / count;
            List<String> lines = new ArrayList<>();
            StringBuilder line = new StringBuilder();
            for (String word : words) {
                if (line.length() > 0 && lines.size() < count - 1
                        && paint.measureText(line + " " + word) > lineWidth * 1.1f) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(line.toString());
            return lines;
        }

        private float widthOf(List<String> lines) {
            float width = 0;
            for (String line : lines) {
                width = Math.max(width, paint.measureText(line));
            }
            return width;
        }

        public void prepare() {
        }

        public TextPaint getPaint() {
            return paint;
        }

        public void fillBounds(MultiRect bounds) {
            bounds.set(0, 0, width, lines.size() * paint.getFontSpacing());
        }

        /**
         * @return the bounds with the room a text layer keeps around them, a fifth of the line
         * height on each side; a new rect, to be recycled by the caller.
         */
        public MultiRect getBounds() {
            MultiRect bounds = MultiRect.obtain();
            fillBounds(bounds);
            return bounds.expand(paint.getFontSpacing() / 5);
        }

        /**
         * Draws the lines into the bounds, each placed by the paint's alignment.
         */
        public void draw(Canvas canvas) {
            float x = paint.getTextAlign() == Paint.Align.CENTER ? width / 2 : paint.getTextAlign() == Paint.Align.RIGHT ? width : 0;
            float y = -paint.getFontMetrics().ascent;
            for (String line : lines) {
                canvas.drawText(line, x, y, paint);
                y += paint.getFontSpacing();
            }
        }
    }
}
