/*
 * Holds a laid-out block of text rows with insets, a gap factor and screen density, and both
 * measures and draws it. measure adds the row heights, one gap of scale times density between
 * neighbouring rows, and the top and bottom insets scaled by density. draw walks the rows in the
 * same order and with the same gap, so the drawn height matches the measured one.
 */
package ly.img.android.pesdk.backend.text_design.model;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.state.pool.MultiRect;

public final class TextDesignBlock {

    /**
     * Insets are multiplied by density in both measure and draw.
     */
    private final MultiRect insets;
    private final List<LayoutBlock> rows;
    private FontStyle layout;
    private final ArrayList<WordList> lines;
    private float scale;
    private final float density;

    public TextDesignBlock(String text, ArrayList<WordList> lines, MultiRect relativeInsets, float scale, List<LayoutBlock> rows, FontStyle layout, float density) {
        this.lines = lines;
        this.insets = relativeInsets;
        this.scale = scale;
        this.rows = rows;
        this.layout = layout;
        this.density = density;
    }

    public final FontStyle getLayout() {
        return layout;
    }

    public final MultiRect getInsets() {
        return insets;
    }

    public final float getScale() {
        return scale;
    }

    public final List<LayoutBlock> getRows() {
        return rows;
    }

    public final SizeValue measure() {
        // Number of gaps between rows: one fewer than the rows.
        int lineOffset = this.rows.size() - 1;
        float lineHeight = 0.0f;
        Iterator it = this.rows.iterator();
        while (it.hasNext()) {
            lineHeight += ((LayoutBlock) it.next()).getSize().getHeight();
        }
        // Example: rows of height 10, 20 and 30 with scale 2 and density 1.5 give 60 + 2 × 2 × 1.5
        // = 66 before insets.
        float height = lineHeight + ((float) lineOffset) * scale * density;
        RectF rectF = new RectF(
                this.insets.getLeft() * density,
                this.insets.getTop() * density,
                this.insets.getRight() * density,
                this.insets.getBottom() * density);
        // Only top and bottom insets count here; left and right are built into the rect but do not
        // enter the height.
        return new SizeValue(this.density, height + (rectF.top + rectF.bottom));
    }

    /**
     * Draws the rows one below the other, inside the insets and with the gap that measure counts.
     * A framed row draws its image background, then its text in a layer of its own, so that a
     * cutout image erases only what the row drew.
     */
    public final void draw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the inner top-left corner so rows draw inside the insets.
        canvas.translate(this.insets.getLeft() * density, this.insets.getTop() * density);
        for (LayoutBlock row : this.rows) {
            if (row instanceof FramedTextLayout) {
                ((FramedTextLayout) row).drawImageBackground(canvas);
                // Null bounds make the layer cover the whole canvas.
                int layer = canvas.saveLayer(null, null);
                ((FramedTextLayout) row).drawCutout(canvas);
                canvas.restoreToCount(layer);
            } else {
                row.draw(canvas);
            }
            // Advances by the row's height plus the same gap measure adds between rows.
            canvas.translate(0.0f, row.getSize().getHeight() + scale * density);
        }
        // Undoes the inset and per-row translations in one step.
        canvas.restore();
    }

}
