/*
 * Holds the adjustment tool's UI configuration: the list of adjustment options and the undo/redo
 * history controls, plus the Settings state tracked by StateKey. The public constructor fills both
 * lists with defaults, and the getters hand out those same list objects for the UI to read and
 * change. The instance can be sent through an Android Parcel: writeToParcel writes the Settings
 * state, then the adjustment list, then the history list, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adjustment.R;
import ly.img.android.pesdk.ui.panels.items.AdjustmentOption;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickToggleItem;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This is the adjustment tool UI Adjustment configuration and internal state model
 */
public class UiConfigAdjustment extends Settings<UiConfigAdjustment.StateKey> implements Parcelable {
    /**
     * Filled by the public constructor with one reset entry followed by twelve single adjustments;
     * the integer passed to each AdjustmentOption is kept as given.
     */
    private DataSourceArrayList<AdjustmentOption> adjustmentTools;
    /**
     * Typed as OptionItem3 because it mixes a SpaceFillItem with QuickToggleItem entries.
     */
    private DataSourceArrayList<OptionItem3> historyTools;

    /**
     * Creates a new UiConfigAdjustment configuration model with nice defaults.
     */
    public UiConfigAdjustment() {
        // Passing the enum class tells Settings which keys this model can mark dirty; here that is
        // only CONFIG_DIRTY.
        super(StateKey.class);

        adjustmentTools = new DataSourceArrayList<>();
        // The reset option is added first, before the individual adjustments, so it opens the
        // list.
        adjustmentTools.add(new AdjustmentOption(14, R.string.pesdk_adjustments_button_reset, ImageSource.create(R.drawable.imgly_icon_reset)));
        adjustmentTools.add(new AdjustmentOption(7, R.string.pesdk_adjustments_button_brightnessTool, ImageSource.create(R.drawable.imgly_icon_option_brightness)));
        adjustmentTools.add(new AdjustmentOption(5, R.string.pesdk_adjustments_button_contrastTool, ImageSource.create(R.drawable.imgly_icon_option_contrast)));
        adjustmentTools.add(new AdjustmentOption(6, R.string.pesdk_adjustments_button_saturationTool, ImageSource.create(R.drawable.imgly_icon_option_saturation)));
        adjustmentTools.add(new AdjustmentOption(4, R.string.pesdk_adjustments_button_clarityTool, ImageSource.create(R.drawable.imgly_icon_option_clarity)));
        adjustmentTools.add(new AdjustmentOption(11, R.string.pesdk_adjustments_button_shadowTool, ImageSource.create(R.drawable.imgly_icon_option_shadow)));
        adjustmentTools.add(new AdjustmentOption(9, R.string.pesdk_adjustments_button_highlightTool, ImageSource.create(R.drawable.imgly_icon_option_highlight)));
        adjustmentTools.add(new AdjustmentOption(10, R.string.pesdk_adjustments_button_exposureTool, ImageSource.create(R.drawable.imgly_icon_option_exposure)));
        adjustmentTools.add(new AdjustmentOption(3, R.string.pesdk_adjustments_button_gammaTool, ImageSource.create(R.drawable.imgly_icon_option_gamma)));
        adjustmentTools.add(new AdjustmentOption(12, R.string.pesdk_adjustments_button_blacksTool, ImageSource.create(R.drawable.imgly_icon_option_blacks)));
        adjustmentTools.add(new AdjustmentOption(13, R.string.pesdk_adjustments_button_whitesTool, ImageSource.create(R.drawable.imgly_icon_option_whites)));
        adjustmentTools.add(new AdjustmentOption(8, R.string.pesdk_adjustments_button_temperatureTool, ImageSource.create(R.drawable.imgly_icon_option_tempature)));
        adjustmentTools.add(new AdjustmentOption(15, R.string.pesdk_adjustments_button_sharpnessTool, ImageSource.create(R.drawable.imgly_icon_option_sharpness)));

        historyTools = new DataSourceArrayList<>();
        // A SpaceFillItem comes before the undo and redo toggles, and both toggles start with a
        // false flag.
        historyTools.add(new SpaceFillItem(1));
        historyTools.add(new QuickToggleItem(0, R.drawable.imgly_icon_undo, false));
        historyTools.add(new QuickToggleItem(1, R.drawable.imgly_icon_redo, false));
    }

    /**
     * @return get list of tools to handle them in UI
     */
    public DataSourceArrayList<AdjustmentOption> getAdjustmentTools() {
        // Returns the field itself, so changes made through the returned list alter this
        // configuration directly.
        return adjustmentTools;
    }

    public DataSourceArrayList<OptionItem3> getHistoryTools() {
        return historyTools;
    }

    /**
     * This is a list of all keys which can be dirty when editor state changes
     */
    enum StateKey {
        /**
         * The single dirty key, so any configuration change is reported the same way.
         */
        CONFIG_DIRTY
    }

    @Override
    public int describeContents() {
        // Zero is the Parcelable flag value for contents with no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Settings state goes first; the Parcel constructor reads it back first, so reordering
        // these writes would misalign every later read.
        super.writeToParcel(dest, flags);
        dest.writeList(this.adjustmentTools);
        dest.writeList(this.historyTools);
    }

    protected UiConfigAdjustment(Parcel in) {
        super(in);
        // Reads the adjustment list second, matching the write order in writeToParcel.
        this.adjustmentTools = DataSourceArrayList.readFromParcel(in, AdjustmentOption.class.getClassLoader());
        // OptionItem3's class loader is used because the list mixes subtypes such as SpaceFillItem
        // and QuickToggleItem.
        this.historyTools = DataSourceArrayList.readFromParcel(in, OptionItem3.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the protected constructor above.
     */
    public static final Parcelable.Creator<UiConfigAdjustment> CREATOR = new Parcelable.Creator<UiConfigAdjustment>() {
        @Override
        public UiConfigAdjustment createFromParcel(Parcel source) {
            return new UiConfigAdjustment(source);
        }

        @Override
        public UiConfigAdjustment[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new UiConfigAdjustment[size];
        }
    };
}
