package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

/**
 * <p>
 * This {@link OptionItem} is placed between two {@link OptionItem}s to create some space.
 * </p>
 */
public class SpaceOption extends OptionItem3 {
    public static final Parcelable.Creator<SpaceOption> CREATOR = new Parcelable.Creator<SpaceOption>() {
        @Override
        public SpaceOption createFromParcel(Parcel source) {
            return new SpaceOption(source);
        }

        @Override
        public SpaceOption[] newArray(int size) {
            return new SpaceOption[size];
        }
    };

    /**
     * Both constructors overwrite this, so the initial 1 never survives construction.
     */
    private int size = 1;
    /**
     * Not written to the parcel; each constructor reads it from the current display metrics
     * instead.
     */
    private final float density;

    /**
     * @param size the size of the space in dp
     */
    public SpaceOption(int size) {
        super(-1);
        density = AppResourceHolder.getAppResources().getDisplayMetrics().density;
        this.size = size;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity: two spaces of the same size are still different items.
        return this == obj;
    }

    /**
     * @return layout id of this item.
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.imgly_list_item_space;
    }

    @Override
    public int hashCode() {
        // Size and density feed the hash; this stays consistent with identity equals, which never
        // treats two instances as equal.
        int result = size;
        result = result * 31 + Float.valueOf(density).hashCode();
        return result;
    }

    /**
     * Returns the pixel size of this space.
     * @return the pixel size of this space
     */
    public int getPixelSize() {
        // Converts dp to pixels, rounding to the nearest pixel, e.g. 5 dp at density 2.625 is
        // 13.125, giving 13 px.
        return Math.round(size * density);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; the Parcel constructor reads it back at the same
        // position.
        dest.writeInt(size);
    }

    @Override
    public Class<? extends OptionAdapter.ViewHolder<?, ?>> getViewHolderClass() {
        return SpaceFillViewHolder.class;
    }

    protected SpaceOption(Parcel in) {
        super(in);
        // The density comes from the device that unparcels the item, not the one that wrote it.
        density = AppResourceHolder.getAppResources().getDisplayMetrics().density;
        this.size = in.readInt();
    }
}
