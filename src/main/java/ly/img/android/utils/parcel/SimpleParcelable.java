package ly.img.android.utils.parcel;

import android.os.Parcelable;

/**
 * A Parcelable without special contents.
 */
public abstract class SimpleParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
