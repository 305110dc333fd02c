/*
 * Wraps an ARGB colour int so colour lists can hold it as a Parcelable, comparing and hashing by
 * the int alone.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A colour offered in a colour list, as an ARGB int.
 */
public class ColorValue implements Parcelable {

    private final int value;

    public ColorValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof rather than a class check, so any ColorValue subclass with the same int
        // counts as equal; null gives false.
        return o instanceof ColorValue && ((ColorValue) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<ColorValue> CREATOR = new Creator<ColorValue>() {
        @Override
        public ColorValue createFromParcel(Parcel source) {
            // The int is the whole parcel, so reading it back restores the value.
            return new ColorValue(source.readInt());
        }

        @Override
        public ColorValue[] newArray(int size) {
            return new ColorValue[size];
        }
    };
}
