/*
 * Designs that place each line inside an image. postProcessLines makes one entry per input line.
 * createLineLayouts builds the rows through the superclass and, while isRotated is true, passes
 * them to RotatedTextLayout.turnRows at 5 degrees, so framed rows alternate between -5 and +5. A
 * subclass can turn this off by overriding isRotated. MaskedStyle pairs an image with insets given
 * as fractions of the row width, and Styles builds the fixed presets.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.RotatedTextLayout;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.state.pool.MultiRect;

/**
 * Base of the designs that set each line into an image (badges, bubbles, watercolors). The rows
 * are drawn rotated unless a design says otherwise.
 */
public class MaskedDesign extends TextLayout {

    /**
     * Used by the no-argument constructor; subclasses pass their own identifier through the
     * two-argument one.
     */
    public static final String IDENTIFIER = "imgly_text_design_masked";
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_campton_bold");

    public MaskedDesign() {
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public MaskedDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    /**
     * Used by CREATOR to rebuild a design from a parcel.
     */
    public MaskedDesign(Parcel parcel) {
        super(parcel);
    }

    /**
     * Each line becomes one entry, which its row breaks into lines of its own to fit the image.
     */
    @Override
    protected ArrayList<WordList> postProcessLines(ArrayList<WordList> inputLines) {
        // Sized to the input, with one output per input line in the same order.
        ArrayList<WordList> lines = new ArrayList<>(inputLines.size());
        for (WordList line : inputLines) {
            lines.add(new WordList(line.splitIntoGroups(1)));
        }
        return lines;
    }

    /**
     * Read on every createLineLayouts call, so an override applies to each layout.
     */
    protected boolean isRotated() {
        return true;
    }

    @Override
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines, float layoutArea) {
        // The superclass builds the rows first. turnRows then wraps only the framed rows and
        // passes the other blocks through unchanged.
        List<LayoutBlock> rows = super.createLineLayouts(lines, layoutArea);
        return isRotated() ? RotatedTextLayout.turnRows(rows, 5f) : rows;
    }

    /**
     * Rebuilds a MaskedDesign. The subclasses here declare their own CREATOR, so a parcel rebuilds
     * the right class.
     */
    public static final Parcelable.Creator<MaskedDesign> CREATOR = new Parcelable.Creator<MaskedDesign>() {
        @Override
        public MaskedDesign createFromParcel(Parcel source) {
            return new MaskedDesign(source);
        }

        @Override
        public MaskedDesign[] newArray(int size) {
            return new MaskedDesign[size];
        }
    };

    /**
     * An image with the insets, relative to the row width, that frame the text inside it.
     */
    public static class MaskedStyle {

        private final ImageSource imageSource;
        /**
         * Fractions of the row width, scaled anew for each width by getBounds.
         */
        private final MultiRect relativeInsets;
        /**
         * padding and padded are only stored here and returned by their getters.
         */
        private final float padding;
        private final boolean padded;

        public MaskedStyle(ImageSource imageSource, MultiRect relativeInsets, float padding, boolean padded) {
            this.imageSource = imageSource;
            this.relativeInsets = relativeInsets;
            this.padding = padding;
            this.padded = padded;
        }

        public final ImageSource getImageSource() {
            return imageSource;
        }

        /**
         * The insets for a row of the given width; a new rect on every call.
         */
        public final MultiRect getBounds(float width) {
            // Works on a copy, so the stored fractions stay the same across calls. Example:
            // style1's 0.15 at a width of 200 gives 30 on each side.
            MultiRect bounds = MultiRect.obtainCopy(relativeInsets);
            bounds.scaleBy(width);
            return bounds;
        }

        /**
         * The part of the image that is drawn; null for the whole image.
         */
        public final Rect getRect() {
            // Every style here uses its whole image.
            return null;
        }

        public final float getPadding() {
            return padding;
        }

        public final boolean isPadded() {
            return padded;
        }

        public static final class Styles {

            /**
             * Styles is only a holder for its static factories.
             */
            private Styles() {
            }

            /**
             * Each call builds a new MaskedStyle and a new insets rect, so callers never share a
             * preset instance.
             */
            private static MaskedStyle create(int drawable, float left, float top, float right, float bottom, float padding, boolean padded) {
                return new MaskedStyle(ImageSource.create(drawable), MultiRect.obtainPermanent(left, top, right, bottom), padding, padded);
            }

            public static MaskedStyle style1() {
                // Badges 1 and 2 use insets of 0.15 on all sides, no padding and padded false.
                return create(DrawableIds.imgly_text_design_asset_badge1, 0.15f, 0.15f, 0.15f, 0.15f, 0.0f, false);
            }

            public static MaskedStyle style2() {
                return create(DrawableIds.imgly_text_design_asset_badge2, 0.15f, 0.15f, 0.15f, 0.15f, 0.0f, false);
            }

            public static MaskedStyle style3() {
                // Badges 3 and 4 use 0.2 at the sides and 0.1 at the top and bottom.
                return create(DrawableIds.imgly_text_design_asset_badge3, 0.2f, 0.1f, 0.2f, 0.1f, 0.0f, false);
            }

            public static MaskedStyle style4() {
                return create(DrawableIds.imgly_text_design_asset_badge4, 0.2f, 0.1f, 0.2f, 0.1f, 0.0f, false);
            }

            public static MaskedStyle style5() {
                // The speech bubbles use a bottom inset of 0.15, larger than their top inset of
                // 0.08 or 0.1, with padding 0.05 and padded true.
                return create(DrawableIds.imgly_text_design_asset_speech_bubble_small, 0.1f, 0.08f, 0.1f, 0.15f, 0.05f, true);
            }

            public static MaskedStyle style6() {
                return create(DrawableIds.imgly_text_design_asset_speech_bubble_small2, 0.1f, 0.08f, 0.1f, 0.15f, 0.05f, true);
            }

            public static MaskedStyle style7() {
                return create(DrawableIds.imgly_text_design_asset_speech_bubble3, 0.12f, 0.1f, 0.12f, 0.15f, 0.05f, true);
            }

            public static MaskedStyle style8() {
                return create(DrawableIds.imgly_text_design_asset_speech_bubble4, 0.12f, 0.1f, 0.12f, 0.15f, 0.05f, true);
            }

            public static MaskedStyle style9() {
                return create(DrawableIds.imgly_text_design_asset_speech_bubble5, 0.12f, 0.1f, 0.12f, 0.15f, 0.05f, true);
            }

            public static MaskedStyle firstStyle() {
                // The watercolor styles use 0.1 on every side, with padding 0.05 and padded true.
                return create(DrawableIds.imgly_text_design_asset_watercolor_01, 0.1f, 0.1f, 0.1f, 0.1f, 0.05f, true);
            }

            public static MaskedStyle secondStyle() {
                return create(DrawableIds.imgly_text_design_asset_watercolor_02, 0.1f, 0.1f, 0.1f, 0.1f, 0.05f, true);
            }

            public static MaskedStyle thirdStyle() {
                return create(DrawableIds.imgly_text_design_asset_watercolor_03, 0.1f, 0.1f, 0.1f, 0.1f, 0.05f, true);
            }
        }
    }
}
