/*
 * Holds a filter's highlight and shadow colours as ints and carries them through a Parcel:
 * writeToParcel appends both colours after the base asset data, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

/**
 * A filter that maps dark tones to the shadow colour and light tones to the highlight colour.
 */
public class DuoToneFilterAsset extends FilterAsset {

    private final int highlightColor;
    private final int shadowColor;

    public DuoToneFilterAsset(String identifier, int highlightColor, int shadowColor) {
        super(identifier);
        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data goes first because the Parcel constructor calls super(in) before reading
        // the colours; swapping the two writes below would swap the colours on read.
        super.writeToParcel(dest, flags);
        dest.writeInt(highlightColor);
        dest.writeInt(shadowColor);
    }

    protected DuoToneFilterAsset(Parcel in) {
        super(in);
        highlightColor = in.readInt();
        shadowColor = in.readInt();
    }

    public static final Creator<DuoToneFilterAsset> CREATOR = new Creator<DuoToneFilterAsset>() {
        @Override
        public DuoToneFilterAsset createFromParcel(Parcel source) {
            return new DuoToneFilterAsset(source);
        }

        @Override
        public DuoToneFilterAsset[] newArray(int size) {
            return new DuoToneFilterAsset[size];
        }
    };
}
