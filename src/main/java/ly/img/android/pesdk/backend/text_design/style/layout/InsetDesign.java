/*
 * Text layout that leaves no space above or below and 0.3 on the left and right, and passes a
 * small fixed ratio to setMaxWidth. Both constructors apply the same bounds and ratio, the Parcel
 * one after the superclass has read its state.
 */
package ly.img.android.pesdk.backend.text_design.style.layout;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.sdk.engine.model.asset.LayoutSize;
import ly.img.android.state.pool.MultiRect;

public class InsetDesign extends TextLayout {

    /**
     * Value passed to setMaxWidth in both constructors.
     */
    private static final float INSET_RATIO = 0.025f;

    @Override
    public LayoutSize getLayoutSize() {
        return new LayoutSize(3, 5, 0);
    }

    public InsetDesign() {
        // Top and bottom are 0 while left and right are 0.3.
        MultiRect bounds = getBounds();
        bounds.setTop(0.0f);
        bounds.setLeft(0.3f);
        bounds.setBottom(0.0f);
        bounds.setRight(0.3f);

        setMaxWidth(INSET_RATIO);
    }

    public InsetDesign(Parcel parcel) {
        super(parcel);
        // Bounds and ratio are set again here because neither comes from the parcel.
        MultiRect bounds = getBounds();
        bounds.setTop(0.0f);
        bounds.setLeft(0.3f);
        bounds.setBottom(0.0f);
        bounds.setRight(0.3f);

        setMaxWidth(INSET_RATIO);
    }

    public static final Parcelable.Creator<InsetDesign> CREATOR = new Parcelable.Creator<InsetDesign>() {
        @Override public InsetDesign createFromParcel(Parcel parcel) {
            return new InsetDesign(parcel);
        }

        @Override public InsetDesign[] newArray(int i) {
            return new InsetDesign[i];
        }
    };

}
