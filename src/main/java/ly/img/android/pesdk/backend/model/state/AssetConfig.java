/*
 * Keeps one AssetList per asset class in a map, and getAssetList creates and registers a list the
 * first time a class is asked for; the constructor and addOrRemoveAssets both go through it. The
 * constructor seeds the transform list with the original state and seven fixed crop ratios.
 * findAsset and requireAsset look up by class and ID without creating lists, and requireAsset
 * throws on a miss. Parceling writes the base settings, then the map size and each class/list
 * pair, and the Parcel constructor reads them back in that same order.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.config.Asset;
import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Holds the available assets, one asset list per asset class.
 */
public class AssetConfig extends Settings<AssetConfig.ConfigEvent> implements Parcelable {
    /**
     * Each key is an asset class and its value is the AssetList built for that class; entries are
     * only added by getAssetList and the Parcel constructor, and the unchecked casts in the
     * getters rely on that pairing.
     */
    private HashMap<Class<? extends Asset>, AssetList<? extends Asset>> assetLists = new HashMap<>();

    /**
     * Returns new AssetConfig and add Transform-Assets to it.
     *
     * @see #getAssetList(Class)
     */
    public AssetConfig() {
        super(ConfigEvent.class);

        // getAssetList registers the new list in the map, so the additions below are kept by this
        // config.
        AssetList<TransformState> assetList = getAssetList(TransformState.class);
        assetList.add(TransformState.ORIGINAL);
        assetList.add(new TransformState("imgly_crop_1_1", 1, 1, false));
        assetList.add(new TransformState("imgly_crop_16_9", 16, 9, false));
        assetList.add(new TransformState("imgly_crop_9_16", 9, 16, false));
        assetList.add(new TransformState("imgly_crop_4_3", 4, 3, false));
        assetList.add(new TransformState("imgly_crop_3_4", 3, 4, false));
        assetList.add(new TransformState("imgly_crop_3_2", 3, 2, false));
        assetList.add(new TransformState("imgly_crop_2_3", 2, 3, false));
    }

    public void addOrRemoveAssets(Boolean remove, Asset... assets) {
        AssetList assetList = null;
        for (Asset asset : assets) {
            Class cls = asset.getAssetClass();
            // Reuses the previous list while consecutive assets share a class, so assets of types
            // crop, crop, sticker need two lookups instead of three.
            if (assetList == null || cls != assetList.getAssetClass()) {
                assetList = getAssetList(cls);
            }
            if (remove) {
                assetList.remove(asset);
            } else {
                assetList.add(asset);
            }
        }
    }

    public void addAssets(Asset... assets) {
        addOrRemoveAssets(false, assets);
    }

    public <T extends Asset> T findAsset(Class<T> cls, String id) {
        // Reads the map directly instead of calling getAssetList, so asking about an unknown class
        // returns null and leaves no empty list behind.
        AssetList<T> assetList = (AssetList<T>) assetLists.get(cls);
        if (assetList != null) {
            return (T) assetList.findById(id);
        } else {
            return null;
        }
    }


    public <T extends Asset> AssetList<T> getAssetList(Class<T> cls) {
        AssetList<T> assetList = (AssetList<T>) assetLists.get(cls);
        if (assetList == null) {
            assetList = new AssetList<>(cls);
            assetLists.put(cls, assetList);
        }
        return assetList;
    }

    public <T extends Asset> T requireAsset(Class<T> cls, String id) {
        // Same lookup as findAsset, including the null for an unknown class, which this method
        // turns into a RuntimeException naming the ID and type.
        T asset = findAsset(cls, id);
        if (asset == null) {
            throw new RuntimeException("No asset found with ID \"" + id + "\" and type \"" + cls + "\"");
        }
        return asset;
    }

    enum ConfigEvent {
        CONFIG_DIRTY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The count must come first because the Parcel constructor reads it to know how many
        // class/list pairs follow.
        dest.writeInt(assetLists.size());
        for (Map.Entry<Class<? extends Asset>, AssetList<? extends Asset>> entry : assetLists.entrySet()) {
            dest.writeSerializable((Serializable) entry.getKey());
            dest.writeParcelable((Parcelable) entry.getValue(), flags);
        }
    }

    protected AssetConfig(Parcel in) {
        super(in);
        int storeSize = in.readInt();
        assetLists = new HashMap<>(storeSize);
        for (int i = 0; i < storeSize; ++i) {
            Class cls = (Class) in.readSerializable();
            // Each list is unparceled with the class loader of the asset class read just before
            // it.
            assetLists.put(cls, (AssetList) in.readParcelable(cls.getClassLoader()));
        }
    }

    public static final Parcelable.Creator<AssetConfig> CREATOR = new Parcelable.Creator<AssetConfig>() {
        @Override
        public AssetConfig createFromParcel(Parcel source) {
            return new AssetConfig(source);
        }

        @Override
        public AssetConfig[] newArray(int size) {
            return new AssetConfig[size];
        }
    };
}
