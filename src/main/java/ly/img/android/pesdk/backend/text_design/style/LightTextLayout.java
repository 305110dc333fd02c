/*
 * Frames the text rows of a block layout between two decorative line blocks. createLineLayouts
 * takes the row blocks the parent builds, puts a longLine block in front of them and a
 * longAndShortLine block after them, and returns two more entries than the parent produced. Both
 * line blocks get the full layout area as their first argument. The text rows are FramedTextLayout
 * blocks from createBlockForMask.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.line.LineBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.FramedTextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A {@link TextDesignBlocks} layout that adds a line block above and below the text lines.
 * @see TextDesignBlocks
 */
@SuppressWarnings("unused")
public class LightTextLayout extends TextDesignBlocks {
    public static final String IDENTIFIER = "imgly_text_design_blocks_light";
    private static final List<String> DEFAULT_FONTS3 = CollectionsKt.listOf("imgly_font_summer_font_light");

    @Override
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines, float layoutArea) {
        List<LayoutBlock> layoutBlocks = super.createLineLayouts(lines, layoutArea);

        // The second argument scales with the area: for a layoutArea of 1000 it is 32 here and 80
        // for the bottom block.
        LayoutBlock topLineShort = new LineBlock(layoutArea, layoutArea * 0.032F, 0.0F,
                LineBlock.LineType.longLine, 4, null);
        // Each line block is measured here because it joins the list only after the parent has
        // built it.
        topLineShort.measure();
        LayoutBlock bottomLineLong = new LineBlock(layoutArea, 0.08F * layoutArea, 0.0F,
                LineBlock.LineType.longAndShortLine, 4, null);
        bottomLineLong.measure();

        // Index 0 places the top line before the first text row, and the plain add places the
        // bottom line after the last row.
        layoutBlocks.add(0, topLineShort);
        layoutBlocks.add(bottomLineLong);

        return layoutBlocks;
    }

    @Override
    protected LayoutBlock createBlockForMask(WordList wordList, MaskMode maskMode, float layoutArea, BlockAttributes blockAttributes) {
        // The mask mode is ignored; every row is a framed text block.
        return new FramedTextLayout(wordList, layoutArea, blockAttributes);
    }

    public LightTextLayout() {
        this(IDENTIFIER, DEFAULT_FONTS3);
    }

    public LightTextLayout(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }


    public static final Parcelable.Creator<LightTextLayout> CREATOR = new Parcelable.Creator<LightTextLayout>() {
        public LightTextLayout createFromParcel(Parcel source) {
            return new LightTextLayout(source);
        }

        public LightTextLayout[] newArray(int size) {
            return new LightTextLayout[size];
        }
    };

    /**
     * Only the parent state comes from the parcel, since this class holds no fields of its own.
     */
    public LightTextLayout(Parcel parcel) {
        super(parcel);

    }
}
