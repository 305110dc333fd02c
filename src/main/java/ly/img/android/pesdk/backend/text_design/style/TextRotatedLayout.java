/*
 * A blocks design whose only change is turning its rows. createLineLayouts takes the rows from
 * TextDesignBlocks and wraps them with RotatedTextLayout.turnRows at 10 degrees, so framed rows
 * alternate between -10 and +10 and other blocks stay as they are.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.RotatedTextLayout;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * The blocks layout with its rows turned, every other one the other way.
 */
public class TextRotatedLayout extends TextDesignBlocks {

    public static final String IDENTIFIER = "imgly_text_design_rotated";
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf("imgly_font_campton_bold");

    public TextRotatedLayout() {
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public TextRotatedLayout(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public TextRotatedLayout(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines, float layoutArea) {
        // turnRows reads each framed row's size at once, so the rows super returns must already
        // carry their heights. Example: a 100 by 20 row at 10 degrees scales to about 0.981 and
        // becomes about 36.4 high.
        return RotatedTextLayout.turnRows(super.createLineLayouts(lines, layoutArea), 10f);
    }

    public static final Parcelable.Creator<TextRotatedLayout> CREATOR = new Parcelable.Creator<TextRotatedLayout>() {
        @Override
        public TextRotatedLayout createFromParcel(Parcel source) {
            return new TextRotatedLayout(source);
        }

        @Override
        public TextRotatedLayout[] newArray(int size) {
            return new TextRotatedLayout[size];
        }
    };
}
