/*
 * Keeps the assets of one asset class in insertion order, at most one per identifier: add replaces
 * an entry with the same id in place and keeps its position, and findById looks one up by linear
 * scan. The class object travels with the list through a Parcel, so the reader can pick the class
 * loader for the items.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The assets of one asset class, in the order they were added.
 */
public class AssetList<T extends Asset> implements Iterable<T>, Parcelable {

    private final Class<T> assetClass;
    private final ArrayList<T> assets;

    public AssetList(Class<T> assetClass) {
        this.assetClass = assetClass;
        this.assets = new ArrayList<>();
    }

    public Class<T> getAssetClass() {
        return assetClass;
    }

    /**
     * Adds the asset, replacing an asset with the same identifier in place.
     */
    public void add(T asset) {
        // Linear scan by identifier. Example: adding a new b to a, b, c gives a, new b, c rather
        // than appending a second b.
        for (int i = 0; i < assets.size(); i++) {
            if (equalIds(assets.get(i).getIdentifier(), asset.getIdentifier())) {
                assets.set(i, asset);
                return;
            }
        }
        assets.add(asset);
    }

    /**
     * Unlike add, removal goes through Asset.equals, so an entry matches only with the same
     * runtime class as well as the same identifier; false if nothing matched.
     */
    public boolean remove(T asset) {
        return assets.remove(asset);
    }

    /**
     * @return the asset with this identifier, or null.
     */
    public T findById(String id) {
        for (T asset : assets) {
            if (equalIds(asset.getIdentifier(), id)) {
                return asset;
            }
        }
        return null;
    }

    public T get(int index) {
        return assets.get(index);
    }

    public int size() {
        return assets.size();
    }

    /**
     * Null-safe, so a null identifier matches only another null.
     */
    private static boolean equalIds(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public Iterator<T> iterator() {
        return assets.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(assetClass);
        dest.writeList(assets);
    }

    @SuppressWarnings("unchecked")
    protected AssetList(Parcel in) {
        // Reads in the order writeToParcel wrote: the class first, then the items, loaded with
        // that class's loader.
        this.assetClass = (Class<T>) in.readSerializable();
        this.assets = new ArrayList<>();
        in.readList(assets, assetClass.getClassLoader());
    }

    public static final Creator<AssetList> CREATOR = new Creator<AssetList>() {
        @Override
        public AssetList createFromParcel(Parcel source) {
            return new AssetList(source);
        }

        @Override
        public AssetList[] newArray(int size) {
            return new AssetList[size];
        }
    };
}
