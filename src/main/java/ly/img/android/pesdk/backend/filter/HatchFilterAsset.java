/*
 * A filter kind with no fields of its own: it parcels only the base asset data, and its CREATOR
 * exists so unparcelling yields a HatchFilterAsset rather than a plain FilterAsset.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

/**
 * A filter that draws the image as cross hatching.
 */
public class HatchFilterAsset extends FilterAsset {

    public HatchFilterAsset(String identifier) {
        super(identifier);
    }

    protected HatchFilterAsset(Parcel in) {
        super(in);
    }

    public static final Creator<HatchFilterAsset> CREATOR = new Creator<HatchFilterAsset>() {
        @Override
        public HatchFilterAsset createFromParcel(Parcel source) {
            return new HatchFilterAsset(source);
        }

        @Override
        public HatchFilterAsset[] newArray(int size) {
            return new HatchFilterAsset[size];
        }
    };
}
