/*
 * Base filter asset with a shared "no filter" instance; it passes the identifier to Asset, and
 * CREATOR rebuilds it from a Parcel.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.config.Asset;

/**
 * Base of the filters; all kinds share the FilterAsset list of the AssetConfig.
 */
public class FilterAsset extends Asset {

    /**
     * No filter.
     */
    public static final FilterAsset EMPTY_FILTER = new FilterAsset("imgly_filter_none");

    public FilterAsset(String identifier) {
        super(identifier);
    }

    protected FilterAsset(Parcel in) {
        super(in);
    }

    @Override
    public Class<? extends FilterAsset> getAssetClass() {
        return FilterAsset.class;
    }

    public static final Creator<FilterAsset> CREATOR = new Creator<FilterAsset>() {
        @Override
        public FilterAsset createFromParcel(Parcel source) {
            return new FilterAsset(source);
        }

        @Override
        public FilterAsset[] newArray(int size) {
            return new FilterAsset[size];
        }
    };
}
