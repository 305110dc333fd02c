/*
 * Value holder for one text element: its text, frame, font asset, a scale and a fixOffset flag.
 * The short constructor and the mask constructor fill in 1.0 for scale and false for fixOffset as
 * defaults. equals, hashCode and toString use all five fields, so two elements with the same
 * content count as equal.
 */
package ly.img.android.pesdk.backend.text_design.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.state.pool.MultiRect;

public final class TextDesignElement {

    private final String text;
    private final MultiRect frame;
    private final FontAsset font;
    private final boolean fixOffset;
    /**
     * Not final, unlike the other fields, but it still takes part in equals and hashCode.
     */
    private float scale;

    public TextDesignElement(String text, MultiRect frame, FontAsset font, float scale, boolean fixOffset) {
        this.text = text;
        this.frame = frame;
        this.font = font;
        this.scale = scale;
        this.fixOffset = fixOffset;
    }

    public TextDesignElement(String text, MultiRect frame, FontAsset font) {
        this(text, frame, font, 1.0f, false);
    }

    public final String getText() {
        return text;
    }

    public final MultiRect getFrame() {
        return frame;
    }

    public final FontAsset getFont() {
        return font;
    }

    public final boolean isFixOffset() {
        return fixOffset;
    }

    // The mask bits select default values for scale (8) and fixOffset (16).
    public TextDesignElement(String text, MultiRect frame, FontAsset font, float scale, boolean fixOffset, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 sets both bits, giving scale 1.0 and fixOffset false whatever was
        // passed; mask 8 replaces only scale.
        this(
            text,
            frame,
            font,
            (mask & 8) != 0 ? 1.0f : scale,
            (mask & 16) != 0 ? false : fixOffset
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignElement) {
                TextDesignElement element = (TextDesignElement) other;
                if (Intrinsics.areEqual(this.text, element.text)
                        && Intrinsics.areEqual(this.frame, element.frame)
                        && Intrinsics.areEqual(this.font, element.font)
                        && Float.compare(this.scale, element.scale) == 0
                        && fixOffset == element.fixOffset) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.text != null) ? this.text.hashCode() : 0;
        result = 31 * result + (this.frame != null ? this.frame.hashCode() : 0);
        // Folds in font, then scale bits, then the flag, each time multiplying the running result
        // by 31.
        result = (31 * (result * 31 + (font != null ? font.hashCode() : 0))
                + Float.floatToIntBits(this.scale)) * 31 + (fixOffset ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextDesignElement(text=" + text + ", frame=" + frame + ", font=" + font + ", scale=" + scale + ", fixOffset=" + fixOffset + ")";
    }

}
