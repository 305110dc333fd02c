package ly.img.android.pesdk.backend.text_design.model.layout.line;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.state.pool.MultiRect;

/**
 * A decorative row without text: one or two horizontal lines in the row color.
 */
public class LineBlock extends LayoutBlock {

    private final float thickness;
    private final LineType type;

    /**
     * @param thickness the line thickness, relative to the row height.
     */
    public LineBlock(float width, float height, float thickness, LineType type) {
        super(new WordList(), width, BlockAttributes.DEFAULT);
        this.thickness = thickness;
        this.type = type;
        getSize().setHeight(height);
    }

    // Bit 2 of the mask replaces the thickness with its default, a fifth of the row height.
    public LineBlock(float width, float height, float thickness, LineType type, int mask, DefaultConstructorMarker marker) {
        this(width, height, (mask & 4) != 0 ? 0.2f : thickness, type);
    }

    @Override
    protected List<TextDesignElement> createElements() {
        return Collections.emptyList();
    }

    /**
     * A long line spans the width in the middle of the row. With a short line, the long line moves
     * up and a centered line of half the width sits below it.
     */
    @Override
    public void draw(Canvas canvas) {
        MultiRect frame = getFrame();
        float lineHeight = frame.getHeight() * thickness;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getAttributes().getColor());
        if (type == LineType.longLine) {
            float top = frame.centerY() - lineHeight / 2;
            canvas.drawRect(frame.getLeft(), top, frame.getRight(), top + lineHeight, paint);
        } else {
            float top = frame.centerY() - lineHeight * 1.5f;
            canvas.drawRect(frame.getLeft(), top, frame.getRight(), top + lineHeight, paint);
            top += lineHeight * 2;
            float quarter = frame.getWidth() / 4;
            canvas.drawRect(frame.getLeft() + quarter, top, frame.getRight() - quarter, top + lineHeight, paint);
        }
    }

    public enum LineType {
        longLine,
        longAndShortLine
    }
}
