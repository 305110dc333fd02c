package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import ly.img.android.pesdk.backend.frame.CustomPatchLayout;

/**
 * A frame drawn around the image from a patch layout. The relative scale is the frame width
 * against the shorter image side; 0 or less means the frame has no default scale.
 */
public class FrameAsset extends Asset {

    /**
     * No frame.
     */
    public static final FrameAsset EMPTY_FRAME = new FrameAsset("imgly_frame_none", null, -1f);

    private final CustomPatchLayout layout;
    private final float relativeScale;
    private final int groupId;

    public FrameAsset(String identifier, CustomPatchLayout layout, float relativeScale) {
        super(identifier);
        this.layout = layout;
        this.relativeScale = relativeScale;
        this.groupId = -1;
    }

    public CustomPatchLayout getLayout() {
        return layout;
    }

    public boolean isEmpty() {
        return layout == null;
    }

    public boolean hasDefaultScale() {
        return relativeScale > 0;
    }

    public float getDefaultScale() {
        return relativeScale;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Patch frames fit every crop aspect.
     */
    public boolean isCompatible(TransformState transformState) {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(layout, flags);
        dest.writeFloat(relativeScale);
        dest.writeInt(groupId);
    }

    protected FrameAsset(Parcel in) {
        super(in);
        layout = in.readParcelable(CustomPatchLayout.class.getClassLoader());
        relativeScale = in.readFloat();
        groupId = in.readInt();
    }

    public static final Creator<FrameAsset> CREATOR = new Creator<FrameAsset>() {
        @Override
        public FrameAsset createFromParcel(Parcel source) {
            return new FrameAsset(source);
        }

        @Override
        public FrameAsset[] newArray(int size) {
            return new FrameAsset[size];
        }
    };
}
