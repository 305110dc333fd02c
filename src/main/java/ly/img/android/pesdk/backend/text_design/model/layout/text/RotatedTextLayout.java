/*
 * Wraps a framed row and draws it turned about the middle of its own frame, shrunk where needed so
 * the turned row still fits the row width. turnRows builds these wrappers over a list of rows and
 * measures each one. measure runs createElements, which finds the bounding box of the turned row,
 * sets the scale and this row's height. Each draw method saves the canvas, applies the same
 * transform through turn, hands the call to the wrapped row and restores the canvas. The wrapped
 * row's size is read during measure, so it must already carry its height by then.
 */
package ly.img.android.pesdk.backend.text_design.model.layout.text;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;

/**
 * A measured row drawn turned about its centre and scaled to keep within its width; its height
 * is that of the turned row.
 */
public class RotatedTextLayout extends FramedTextLayout {

    private final FramedTextLayout row;
    private final float degrees;
    /**
     * Stays 1 until createElements runs, so drawing before measure draws at full size.
     */
    private float scale = 1.0f;

    public RotatedTextLayout(FramedTextLayout row, float degrees) {
        // Takes the wrapped row's width, so the wrapper fills the same slot; its height is 0 until
        // measure.
        super(row.getWords(), row.getSize().getWidth(), row.getAttributes());
        this.row = row;
        this.degrees = degrees;
    }

    /**
     * Turns each framed row of the rows by the angle, every other one the other way, and measures
     * it; other rows stay as they are.
     */
    public static List<LayoutBlock> turnRows(List<LayoutBlock> rows, float degrees) {
        List<LayoutBlock> turned = new ArrayList<>(rows.size());
        // The index counts every block, framed or not, so the direction alternates by position:
        // with rows framed, plain, framed at 5 degrees, both framed rows turn by -5.
        for (int i = 0; i < rows.size(); i++) {
            LayoutBlock row = rows.get(i);
            if (row instanceof FramedTextLayout) {
                row = new RotatedTextLayout((FramedTextLayout) row, i % 2 == 0 ? -degrees : degrees);
                row.measure();
            }
            turned.add(row);
        }
        return turned;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        // The absolute cosine and sine give the same box for plus and minus the angle. Example: a
        // 100 by 20 row at 10 degrees (cos 0.985, sin 0.174) is 101.95 wide when turned, so scale
        // is 100 / 101.95, about 0.981, and the height is (17.36 + 19.70) times 0.981, about 36.4.
        // At 0 degrees the scale is exactly 1, and min keeps the row from being enlarged. A row of
        // zero width and height gives 0 / 0, so scale and height become NaN.
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        float width = row.getSize().getWidth();
        float height = row.getSize().getHeight();
        scale = Math.min(1.0f, width / (width * cos + height * sin));
        getSize().setHeight((width * sin + height * cos) * scale);
        // The wrapped row's own list is returned; its element frames are not transformed.
        return row.getElements();
    }

    /**
     * The last transform applies first: the wrapped row's centre moves to the origin, is scaled,
     * turned, and then moved to the centre of this frame. For the example above, the point (50,
     * 10) ends up at (50, 18.2).
     */
    private void turn(Canvas canvas) {
        canvas.translate(getSize().getWidth() / 2, getSize().getHeight() / 2);
        canvas.rotate(degrees);
        canvas.scale(scale, scale);
        canvas.translate(-row.getSize().getWidth() / 2, -row.getSize().getHeight() / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the transform from reaching the blocks drawn after this one.
        canvas.save();
        turn(canvas);
        row.draw(canvas);
        canvas.restore();
    }

    @Override
    public void drawImageBackground(Canvas canvas) {
        // Uses the same transform as draw, so the background and the text line up.
        canvas.save();
        turn(canvas);
        row.drawImageBackground(canvas);
        canvas.restore();
    }

    @Override
    public void drawCutout(Canvas canvas) {
        canvas.save();
        turn(canvas);
        row.drawCutout(canvas);
        canvas.restore();
    }
}
