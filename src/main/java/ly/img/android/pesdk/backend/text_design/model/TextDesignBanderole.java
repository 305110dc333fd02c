/*
 * Describes a banner-style text background as an image, a font id and insets given as fractions of
 * a width, with four ready-made presets built once in the static block. scaledInsets turns the
 * fractions into absolute values for a given width. Instances travel through Parcel by writing
 * image, font id and insets in that order, and the Parcel constructor reads them back in the same
 * order. Equality and hashing use all three fields.
 */
package ly.img.android.pesdk.backend.text_design.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.state.pool.MultiRect;

public final class TextDesignBanderole implements Parcelable {
    /**
     * Assigned at the end of the static block, after the four presets.
     */
    public static final Parcelable.Creator<TextDesignBanderole> CREATOR;

    private final ImageSource image;
    /**
     * Fractions of a width, not absolute sizes; scaledInsets multiplies them out.
     */
    private final MultiRect relativeInsets;
    private final String fontId;

    public static final TextDesignBanderole SMALL_BANDEROLE;
    public static final TextDesignBanderole BLACK_BACKGROUND;
    public static final TextDesignBanderole CELEBRATE_01;
    public static final TextDesignBanderole CELEBRATE_02;

    static {
        TextDesignBanderole textDesignBanderole;
        TextDesignBanderole textDesignBanderole2;
        TextDesignBanderole textDesignBanderole3;
        TextDesignBanderole textDesignBanderole4;

        {
            ImageSource create = ImageSource.create(DrawableIds.imgly_text_design_asset_banderole_small);
            // Each preset obtains its own rect and keeps it as its insets.
            MultiRect obtain = MultiRect.obtain();
            obtain.setTop(0.05f);
            // Horizontal insets of 0.2 against vertical 0.05 leave more room at the sides than
            // above and below; CELEBRATE_01 and CELEBRATE_02 use the same values.
            obtain.setLeft(0.2f);
            obtain.setBottom(0.05f);
            obtain.setRight(0.2f);
            textDesignBanderole = new TextDesignBanderole(
                create,
                "imgly_font_campton_bold",
                obtain
            );
        }

        SMALL_BANDEROLE = textDesignBanderole;

        {
            ImageSource create = ImageSource.create(DrawableIds.imgly_text_design_asset_black_background);
            MultiRect obtain = MultiRect.obtain();
            obtain.setTop(0.05f);
            // Black background uses an even 0.05 inset on all four sides.
            obtain.setLeft(0.05f);
            obtain.setBottom(0.05f);
            obtain.setRight(0.05f);
            textDesignBanderole2 = new TextDesignBanderole(
                create,
                "imgly_font_campton_bold",
                obtain
            );
        }

        BLACK_BACKGROUND = textDesignBanderole2;

        {
            ImageSource create = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_01);
            MultiRect obtain = MultiRect.obtain();
            obtain.setTop(0.05f);
            obtain.setLeft(0.2f);
            obtain.setBottom(0.05f);
            obtain.setRight(0.2f);
            textDesignBanderole3 = new TextDesignBanderole(
                create,
                "imgly_font_rasa_500",
                obtain
            );
        }

        CELEBRATE_01 = textDesignBanderole3;

        {
            ImageSource create = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_02);
            MultiRect obtain = MultiRect.obtain();
            obtain.setTop(0.05f);
            obtain.setLeft(0.2f);
            obtain.setBottom(0.05f);
            obtain.setRight(0.2f);
            textDesignBanderole4 = new TextDesignBanderole(
                create, "imgly_font_rasa_500",
                obtain
            );
        }

        CELEBRATE_02 = textDesignBanderole4;
        // Rebuilds an instance through the Parcel constructor, which reads fields in writeToParcel
        // order.
        CREATOR = new Parcelable.Creator<TextDesignBanderole>() {
            @Override
            public TextDesignBanderole createFromParcel(Parcel in) {
                return new TextDesignBanderole(in);
            }

            @Override
            public TextDesignBanderole[] newArray(int size) {
                return new TextDesignBanderole[size];
            }
        };
    }

    public TextDesignBanderole(ImageSource image, String fontId, MultiRect relativeInsets) {
        this.image = image;
        this.fontId = fontId;
        this.relativeInsets = relativeInsets;
    }

    public final ImageSource getImage() {
        return image;
    }

    public final String getFontId() {
        return fontId;
    }

    /**
     * Works on a pooled copy, so the stored relative insets stay unchanged between calls. Example:
     * a left inset of 0.2 with width 500 becomes 100. Each call obtains a new rect, which the
     * caller then holds.
     */
    public final MultiRect scaledInsets(float width) {
        MultiRect multiRect = MultiRect.obtainCopy(relativeInsets);
        multiRect.scaleBy(width);
        return multiRect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: image, then font id,
        // then insets.
        dest.writeParcelable(image, 0);
        dest.writeString(fontId);
        dest.writeParcelable(relativeInsets, 0);
    }

    public TextDesignBanderole(Parcel p) {
        // Each read uses the class loader of its expected type; a null image, font id or insets
        // throws NullPointerException, so a parcel missing any field fails instead of building a
        // partial object.
        Parcelable readParcelable = p.readParcelable(ImageSource.class.getClassLoader());
        if (readParcelable == null) {
            throw new NullPointerException();
        }
        ImageSource image = (ImageSource) readParcelable;
        String readString = p.readString();
        if (readString == null) {
            throw new NullPointerException();
        }
        Parcelable readParcelable2 = p.readParcelable(MultiRect.class.getClassLoader());
        if (readParcelable2 == null) {
            throw new NullPointerException();
        }
        // Fields are assigned only after all three reads succeed.
        this.image = image;
        this.fontId = readString;
        this.relativeInsets = (MultiRect) readParcelable2;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignBanderole) {
                TextDesignBanderole banderole = (TextDesignBanderole) other;
                // Compares all three fields; Intrinsics.areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.image, banderole.image)
                        && Intrinsics.areEqual(this.fontId, banderole.fontId)
                        && Intrinsics.areEqual(this.relativeInsets, banderole.relativeInsets)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual factor 31, so equal objects hash
        // alike.
        int result = (this.image != null) ? this.image.hashCode() : 0;
        result = 31 * result + (fontId != null ? fontId.hashCode() : 0);
        result = 31 * result + (relativeInsets != null ? relativeInsets.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextDesignBanderole(image=" + image + ", fontId=" + fontId
                + ", relativeInsets=" + relativeInsets + ")";
    }
}
