package ly.img.android.pesdk.backend.model.state.layer;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * Adds no fields or behaviour of its own. Both constructors only delegate to LayerSettings.
 */
public abstract class SpriteLayerSettings extends LayerListSettings.LayerSettings {

    /**
     * Create an new Instance with default values.
     */
    public SpriteLayerSettings() {
        super();

    }

    /**
     * Create an new Instance from parcel.
     *
     * @param in The parcel that holds the values.
     */
    public SpriteLayerSettings(Parcel in) {
        super(in);
    }
}
