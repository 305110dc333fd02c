/*
 * Light text layout that stacks lines by turning each word list into its own layout block,
 * measured as it is built. Each block's attributes take a font chosen by line index and words,
 * with the other attribute values fixed. The Parcel constructor and CREATOR let the design be
 * rebuilt from a parcel, with state restored by the superclass.
 */
package ly.img.android.pesdk.backend.text_design.style.layout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.style.LightTextLayout;
import ly.img.android.pesdk.backend.text_design.words.WordList;
import ly.img.android.sdk.engine.model.asset.LayoutSize;

public class LineStackDesign extends LightTextLayout {

    public LineStackDesign() {
    }

    @Override
    public LayoutSize getLayoutSize() {
        return new LayoutSize(3, 5, 0);
    }

    @Override
    protected List<LayoutBlock> createLineLayouts(ArrayList<WordList> lines, float scale) {
        // Presized to the line count, since exactly one block is added per line.
        ArrayList<LayoutBlock> arrayList = new ArrayList<>(lines.size());
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            WordList wordList = lines.get(i);
            // The line index goes to both createLine and getFontAsset, so fonts can differ per
            // line.
            LayoutBlock createLine = createLine(
                wordList,
                i,
                scale,
                new BlockAttributes(getFontAsset(i, lines.get(i)), 0, 0, null, 0.0f, 30, null)
            );
            // Each block is measured before it is added, so the returned list holds only measured
            // blocks.
            createLine.measure();
            arrayList.add(createLine);
        }
        return arrayList;
    }

    public LineStackDesign(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<LineStackDesign> CREATOR = new Parcelable.Creator<LineStackDesign>() {
        @Override
        public LineStackDesign createFromParcel(Parcel source) {
            return new LineStackDesign(source);
        }

        @Override
        public LineStackDesign[] newArray(int size) {
            return new LineStackDesign[size];
        }
    };
}
