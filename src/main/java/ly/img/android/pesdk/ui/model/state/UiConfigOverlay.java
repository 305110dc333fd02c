/*
 * Keeps the overlay tool's UI lists: the overlays on offer and the blend modes to pick from.
 * Unlike the delegate-based configs, the lists are plain fields of a Settings subclass keyed by
 * OverlayConfigKey. They are parcelled by hand: writeToParcel appends both lists after the
 * superclass state, and the Parcel constructor reads them back in the same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.BlendModeOption;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;
import ly.img.android.pesdk.ui.list.PanelList;

/**
 * Stores the overlay settings
 */
public class UiConfigOverlay extends Settings<UiConfigOverlay.OverlayConfigKey> implements Parcelable {

    /**
     * Key type for the Settings superclass; CONFIG_DIRTY is its only constant.
     */
    enum OverlayConfigKey {
        CONFIG_DIRTY
    }

    public static final Parcelable.Creator<UiConfigOverlay> CREATOR = new Parcelable.Creator<UiConfigOverlay>() {
        @Override
        public UiConfigOverlay createFromParcel(Parcel source) {
            return new UiConfigOverlay(source);
        }

        @Override
        public UiConfigOverlay[] newArray(int size) {
            return new UiConfigOverlay[size];
        }
    };
    /**
     * List of the possible overlays
     */
    private PanelList<OverlayItem> overlayList = new PanelList<OverlayItem>();
    /**
     * List of blend modes to pick
     */
    private PanelList<BlendModeOption> blendModeList = new PanelList<BlendModeOption>();

    public UiConfigOverlay() {
        // After the superclass is set up with the key enum, nine blend mode choices are added in
        // list order starting with NORMAL; overlayList stays empty until callers add to it.
        super(OverlayConfigKey.class);

        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
        blendModeList.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));

    }

    /**
     * List of blend modes to pick
     */
    public PanelList<BlendModeOption> getBlendModeList() {
        return blendModeList;
    }

    /**
     * The list of the possible overlays
     */
    public PanelList<OverlayItem> getOverlayList() {
        return overlayList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order matters: overlayList is written before blendModeList, matching the reads in the
        // Parcel constructor. Swapping one side would read each list into the other field.
        dest.writeList(this.overlayList);
        dest.writeList(this.blendModeList);
    }

    protected UiConfigOverlay(Parcel in) {
        super(in);
        // Replaces the empty lists from the field initializers. The blend modes are not added
        // again here, so after restoring, the parcelled list is their only source.
        this.overlayList = PanelList.readFromParcel(in, OverlayItem.class.getClassLoader());
        this.blendModeList = PanelList.readFromParcel(in, BlendModeOption.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcelled content holds no special objects such as file
        // descriptors.
        return 0;
    }
}
