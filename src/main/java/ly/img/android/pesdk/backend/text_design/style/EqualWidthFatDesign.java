/*
 * Preset of the equal-width design with the ultra font by default, zeroing the bounds on every
 * construction path.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle;

public class EqualWidthFatDesign extends TextDesignEqualWidth {

    public static final String identifier = "imgly_text_design_equal_width_fat";

    private FontStyle layout;
    private static final List<String> defaultFonts = CollectionsKt.listOf("imgly_font_ultra");

    @Override
    protected FontStyle getTextStyle() {
        return layout;
    }

    public EqualWidthFatDesign(Parcel parcel) {
        super(parcel);
        // The reset follows the parcel read, so restored instances match freshly built ones.
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public EqualWidthFatDesign() {
        this(identifier, defaultFonts);
    }

    public EqualWidthFatDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        getBounds().set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Parcelable factory; it delegates to the parcel constructor.
     */
    public static final Parcelable.Creator<EqualWidthFatDesign> CREATOR = new Parcelable.Creator<EqualWidthFatDesign>() {
        @Override
        public EqualWidthFatDesign createFromParcel(Parcel source) {
            return new EqualWidthFatDesign(source);
        }

        @Override
        public EqualWidthFatDesign[] newArray(int size) {
            return new EqualWidthFatDesign[size];
        }
    };

}
