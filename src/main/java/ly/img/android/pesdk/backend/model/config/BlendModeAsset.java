/*
 * An Asset wrapping one BlendMode, parcelled after the identifier as the constant's ordinal.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.constant.BlendMode;

/**
 * A blend mode offered for overlays.
 */
public class BlendModeAsset extends Asset {

    private final BlendMode blendMode;

    public BlendModeAsset(String identifier, BlendMode blendMode) {
        super(identifier);
        this.blendMode = blendMode;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The ordinal indexes BlendMode.values() on reading, so writer and reader need the same
        // constant order, and the blend mode must be non-null here.
        dest.writeInt(blendMode.ordinal());
    }

    protected BlendModeAsset(Parcel in) {
        super(in);
        // Must follow super(in), which consumes the identifier written first.
        blendMode = BlendMode.values()[in.readInt()];
    }

    public static final Creator<BlendModeAsset> CREATOR = new Creator<BlendModeAsset>() {
        @Override
        public BlendModeAsset createFromParcel(Parcel source) {
            return new BlendModeAsset(source);
        }

        @Override
        public BlendModeAsset[] newArray(int size) {
            return new BlendModeAsset[size];
        }
    };
}
