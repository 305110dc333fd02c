package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every asset held by the AssetConfig: an identifier, unique within its asset class.
 */
public abstract class Asset implements Parcelable {

    private final String identifier;

    public Asset(String identifier) {
        this.identifier = identifier;
    }

    protected Asset(Parcel in) {
        this.identifier = in.readString();
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * The class whose AssetList holds this asset; subclasses of one asset kind share the list of
     * that kind.
     */
    public Class<? extends Asset> getAssetClass() {
        return getClass();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return identifier == null ? ((Asset) o).identifier == null : identifier.equals(((Asset) o).identifier);
    }

    @Override
    public int hashCode() {
        return identifier != null ? identifier.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
    }
}
