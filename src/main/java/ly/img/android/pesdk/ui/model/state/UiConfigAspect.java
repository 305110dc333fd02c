package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.CropPairItem;
import ly.img.android.pesdk.ui.panels.items.CropResetItem;
import ly.img.android.pesdk.ui.transform.R;

public class UiConfigAspect extends Settings<UiConfigAspect.StateKey> implements Parcelable {
    private PanelList<CropItem> cropAspects = new PanelList<>();
    /**
     * The default shows the tool only when the crop matches none of the presets.
     */
    private AspectToolVisibility toolVisibility = AspectToolVisibility.SHOW_TOOL_WHEN_CROP_UNMATCHED;

    public UiConfigAspect() {
        super(StateKey.class);
        // The reset entry is added ahead of the free and fixed ratio presets.
        cropAspects.add(new CropResetItem());
        cropAspects.add(new CropItem("imgly_crop_free", R.string.pesdk_transform_button_freeCrop, ImageSource.create(R.drawable.imgly_icon_custom_crop)));
        cropAspects.add(new CropItem("imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop));
        // Each pair holds a ratio together with its inverse, for example 16:9 with 9:16.
        cropAspects.add(new CropPairItem(new CropItem("imgly_crop_16_9"), new CropItem("imgly_crop_9_16")));
        cropAspects.add(new CropPairItem(new CropItem("imgly_crop_4_3"), new CropItem("imgly_crop_3_4")));
        cropAspects.add(new CropPairItem(new CropItem("imgly_crop_3_2"), new CropItem("imgly_crop_2_3")));
    }

    /**
     * Return the possible crop-presets.
     *
     * @return crop ratio-presets
     */
    public PanelList<CropItem> getCropAspects() {
        return cropAspects;
    }

    /**
     * This is a list of all keys which can be dirty when editor state changes
     */
    enum StateKey {
        CONFIG_DIRTY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order (super, crop list, visibility ordinal) must match the reads in the
        // parcel constructor.
        dest.writeList(this.cropAspects);
        // The enum is stored by ordinal, so reordering or inserting AspectToolVisibility constants
        // changes how already parceled values are read back.
        dest.writeInt(this.toolVisibility.ordinal());
    }

    protected UiConfigAspect(Parcel in) {
        super(in);
        this.cropAspects = PanelList.readFromParcel(in, CropItem.class.getClassLoader());
        int tmpToolVisibility = in.readInt();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException. For example, 3 fails
        // because only 0 to 2 exist.
        this.toolVisibility = AspectToolVisibility.values()[tmpToolVisibility];
    }

    public static final Parcelable.Creator<UiConfigAspect> CREATOR = new Parcelable.Creator<UiConfigAspect>() {
        @Override
        public UiConfigAspect createFromParcel(Parcel source) {
            return new UiConfigAspect(source);
        }

        @Override
        public UiConfigAspect[] newArray(int size) {
            return new UiConfigAspect[size];
        }
    };

    /**
     * The crop-tool visibility mode {@link #SHOW_TOOL_NEVER}, {@link #SHOW_TOOL_WHEN_CROP_UNMATCHED}
     * or {@link #SHOW_TOOL_ALWAYS}.
     */
    public enum AspectToolVisibility {
        /**
         * This mode will keep the tool hidden at any time.
         */
        SHOW_TOOL_NEVER,
        /**
         * This mode will show the tool only when the current crop is not matching any of the
         * user selectable crops.
         */
        SHOW_TOOL_WHEN_CROP_UNMATCHED,
        /**
         * This mode will always show the tool.
         */
        SHOW_TOOL_ALWAYS,
    }
}
