/*
 * Describes a patch frame as a layout mode plus four FrameImageGroups, and carries them through a
 * Parcel. writeToParcel stores the mode as its enum ordinal, followed by the groups in the order
 * top, left, right, bottom; the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame built from four image groups (top, left, right, bottom) laid around the image.
 */
public class CustomPatchLayout implements Parcelable {

    private final FrameLayoutMode layoutMode;
    private final FrameImageGroup top;
    private final FrameImageGroup left;
    private final FrameImageGroup right;
    private final FrameImageGroup bottom;

    public CustomPatchLayout(FrameLayoutMode layoutMode, FrameImageGroup top, FrameImageGroup left, FrameImageGroup right, FrameImageGroup bottom) {
        this.layoutMode = layoutMode;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public FrameLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public FrameImageGroup getTop() {
        return top;
    }

    public FrameImageGroup getLeft() {
        return left;
    }

    public FrameImageGroup getRight() {
        return right;
    }

    public FrameImageGroup getBottom() {
        return bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mode must be non-null, since ordinal() is called on it; the groups may be null,
        // because writeParcelable writes a null marker for them.
        dest.writeInt(layoutMode.ordinal());
        dest.writeParcelable(top, flags);
        dest.writeParcelable(left, flags);
        dest.writeParcelable(right, flags);
        dest.writeParcelable(bottom, flags);
    }

    protected CustomPatchLayout(Parcel in) {
        ClassLoader loader = FrameImageGroup.class.getClassLoader();
        // values()[ordinal] maps the stored int back, so reordering or inserting constants in
        // FrameLayoutMode changes what existing parcels decode to; with HorizontalInside at 0, a
        // stored 1 yields VerticalInside.
        layoutMode = FrameLayoutMode.values()[in.readInt()];
        top = in.readParcelable(loader);
        left = in.readParcelable(loader);
        right = in.readParcelable(loader);
        bottom = in.readParcelable(loader);
    }

    public static final Creator<CustomPatchLayout> CREATOR = new Creator<CustomPatchLayout>() {
        @Override
        public CustomPatchLayout createFromParcel(Parcel source) {
            return new CustomPatchLayout(source);
        }

        @Override
        public CustomPatchLayout[] newArray(int size) {
            return new CustomPatchLayout[size];
        }
    };
}
