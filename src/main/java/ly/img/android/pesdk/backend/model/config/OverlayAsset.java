/*
 * An overlay image asset carrying the blend mode and intensity to start from; NONE has a null
 * source, NORMAL blending and intensity 1. Parcelling writes the identifier, source, blend ordinal
 * and intensity in that order, and the Parcel constructor must read them back in the same order.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.BlendMode;

/**
 * An overlay image with the blend mode and intensity it starts with.
 */
public class OverlayAsset extends Asset {

    /**
     * No overlay.
     */
    public static final OverlayAsset NONE = new OverlayAsset("imgly_overlay_none", null, BlendMode.NORMAL, 1f);

    private final ImageSource overlaySource;
    private final BlendMode defaultBlendMode;
    private final float defaultIntensity;

    public OverlayAsset(String identifier, ImageSource overlaySource, BlendMode defaultBlendMode, float defaultIntensity) {
        super(identifier);
        this.overlaySource = overlaySource;
        this.defaultBlendMode = defaultBlendMode;
        this.defaultIntensity = defaultIntensity;
    }

    public ImageSource getOverlaySource() {
        return overlaySource;
    }

    public BlendMode getDefaultBlendMode() {
        return defaultBlendMode;
    }

    public float getDefaultIntensity() {
        return defaultIntensity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable accepts null, so NONE's missing source is written and read back as null.
        dest.writeParcelable(overlaySource, flags);
        // Stored as an ordinal into BlendMode.values(), so both sides need the same constant
        // order.
        dest.writeInt(defaultBlendMode.ordinal());
        dest.writeFloat(defaultIntensity);
    }

    protected OverlayAsset(Parcel in) {
        super(in);
        // The ImageSource class loader is passed so the parcelled source can be instantiated.
        overlaySource = in.readParcelable(ImageSource.class.getClassLoader());
        defaultBlendMode = BlendMode.values()[in.readInt()];
        defaultIntensity = in.readFloat();
    }

    public static final Creator<OverlayAsset> CREATOR = new Creator<OverlayAsset>() {
        @Override
        public OverlayAsset createFromParcel(Parcel source) {
            return new OverlayAsset(source);
        }

        @Override
        public OverlayAsset[] newArray(int size) {
            return new OverlayAsset[size];
        }
    };
}
