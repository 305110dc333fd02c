/*
 * Holds the filter tool's panel list and carries it through a Parcel, extending Settings keyed by
 * the FilterStateKey enum. writeToParcel writes the superclass data and then the list, and the
 * Parcel constructor reads them back in that same order, so both must change together.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;

/**
 * Configuration class to modify the UI to your needs.
 * <br>This UiConfigFilter contains the filter list.
 */
public class UiConfigFilter extends Settings<UiConfigFilter.FilterStateKey> implements Parcelable {
    /**
     * Starts empty; the Parcel constructor replaces it with the list read from the parcel.
     */
    private PanelList<NamedPanelItem> filterList = new PanelList<>();

    /**
     * Returns the list of filter
     *
     * @see PanelList
     */
    public PanelList<NamedPanelItem> getFilterList() {
        return filterList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data, the position from which the Parcel constructor reads
        // it back.
        dest.writeList(filterList);
    }

    protected UiConfigFilter(Parcel in) {
        super(in);
        this.filterList = PanelList.readFromParcel(in, NamedPanelItem.class.getClassLoader());

    }

    /**
     * Its class object is passed to the Settings constructor by the no-arg constructor.
     */
    enum FilterStateKey {
        CONFIG_DIRTY
    }

    public UiConfigFilter() {
        super(FilterStateKey.class);
    }

    public static final Parcelable.Creator<UiConfigFilter> CREATOR = new Parcelable.Creator<UiConfigFilter>() {
        public UiConfigFilter createFromParcel(Parcel source) {
            return new UiConfigFilter(source);
        }

        public UiConfigFilter[] newArray(int size) {
            return new UiConfigFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
