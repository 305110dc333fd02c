/*
 * Holds the mutable style of one text design row. Apart from the getters and setters, its only
 * logic is in the constructors that fill unset arguments from a bit mask.
 */
package ly.img.android.pesdk.backend.text_design.model.attributes;

import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.model.config.FontAsset;

/**
 * Font, color, alignment and line spacing of one row of a text design.
 */
public final class BlockAttributes {

    /**
     * Mask 30 sets bits 2, 4, 8 and 16, so only the font is taken as given and the row is white,
     * centered, spaced 1. Setters change this one shared instance for all its users.
     */
    public static final BlockAttributes DEFAULT = new BlockAttributes(FontAsset.SYSTEM_FONT, 0, 0, null, 0.0f, 30, null);

    private FontAsset font;
    private int color;
    private Paint.Align alignment;
    private float spacing;

    /**
     * @param backgroundColor not kept: the rows draw their own backgrounds.
     */
    public BlockAttributes(FontAsset font, int color, int backgroundColor, Paint.Align alignment, float spacing) {
        this.font = font;
        this.color = color;
        this.alignment = alignment;
        this.spacing = spacing;
    }

    public BlockAttributes(FontAsset font, Paint.Align alignment) {
        // Mask 22 is bits 2, 4 and 16: white, transparent background and spacing 1, while the
        // given alignment is kept.
        this(font, 0, 0, alignment, 0.0f, 22, null);
    }

    // The mask bits 1 to 4 select the defaults: white, no background, centered and a spacing of 1.
    public BlockAttributes(FontAsset font, int color, int backgroundColor, Paint.Align alignment, float spacing, int mask, DefaultConstructorMarker marker) {
        // The background color is chosen here, but the five-argument constructor drops it.
        this(
            font,
            (mask & 2) != 0 ? Color.WHITE : color,
            (mask & 4) != 0 ? Color.TRANSPARENT : backgroundColor,
            (mask & 8) != 0 ? Paint.Align.CENTER : alignment,
            (mask & 16) != 0 ? 1.0f : spacing
        );
    }

    public FontAsset getFont() {
        return font;
    }

    public void setFont(FontAsset font) {
        this.font = font;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Paint.Align getAlignment() {
        return alignment;
    }

    public void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
