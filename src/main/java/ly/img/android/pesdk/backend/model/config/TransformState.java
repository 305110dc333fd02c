package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

/**
 * A crop aspect: a fixed ratio of aspectWidth to aspectHeight, or a custom (free) crop.
 */
public class TransformState extends Asset {

    /**
     * The free crop, first in the crop list.
     */
    public static final TransformState ORIGINAL = new TransformState("imgly_crop_free", 0, 0, true);

    private final int aspectWidth;
    private final int aspectHeight;
    private final boolean custom;

    public TransformState(String identifier, int aspectWidth, int aspectHeight, boolean custom) {
        super(identifier);
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        this.custom = custom || aspectWidth <= 0 || aspectHeight <= 0;
    }

    public int getAspectWidth() {
        return aspectWidth;
    }

    public int getAspectHeight() {
        return aspectHeight;
    }

    /**
     * True when the crop has a fixed output size; no crop here has one.
     */
    public boolean hasDimensions() {
        return false;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * True when the crop has no fixed ratio.
     */
    public boolean isCustom() {
        return custom;
    }

    /**
     * The ratio width / height, or -1 for a custom crop.
     */
    public double getAspect() {
        return custom ? -1 : aspectWidth / (double) aspectHeight;
    }

    /**
     * No crop aspect here carries a mask (a round crop), so the crop mask operation passes through.
     */
    public boolean hasMask() {
        return false;
    }

    public boolean isMaskVisible() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(aspectWidth);
        dest.writeInt(aspectHeight);
        dest.writeByte((byte) (custom ? 1 : 0));
    }

    protected TransformState(Parcel in) {
        super(in);
        aspectWidth = in.readInt();
        aspectHeight = in.readInt();
        custom = in.readByte() != 0;
    }

    public static final Creator<TransformState> CREATOR = new Creator<TransformState>() {
        @Override
        public TransformState createFromParcel(Parcel source) {
            return new TransformState(source);
        }

        @Override
        public TransformState[] newArray(int size) {
            return new TransformState[size];
        }
    };
}
