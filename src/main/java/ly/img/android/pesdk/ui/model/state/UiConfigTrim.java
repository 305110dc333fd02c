/*
 * Settings object keyed by the enum Key, which has one constant, CONFIG_DIRTY. It adds no fields
 * of its own, so writing to a parcel and reading back are both handed to the Settings superclass.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings<UiConfigTrim.Key> implements Parcelable {
    public UiConfigTrim() {
        super(Key.class);
    }

    enum Key {
        CONFIG_DIRTY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what the superclass writes; this class adds nothing.
        super.writeToParcel(dest, flags);
    }

    protected UiConfigTrim(Parcel in) {
        // Reads back only what the superclass wrote in writeToParcel.
        super(in);
    }

    /**
     * @see android.os.Parcelable#CREATOR
     */
    public static final Parcelable.Creator<UiConfigTrim> CREATOR = new Parcelable.Creator<UiConfigTrim>() {
        /**
         * @see android.os.Parcelable.Creator#createFromParcel
         */
        @Override
        public UiConfigTrim createFromParcel(Parcel in) {
            return new UiConfigTrim(in);
        }

        /**
         * @see android.os.Parcelable.Creator#newArray
         */
        @Override
        public UiConfigTrim[] newArray(int size) {
            return new UiConfigTrim[size];
        }
    };
}
