/*
 * Holds a lookup-table image source and its tile grid sizes, returns them unchanged through the
 * getters, and carries them through a Parcel after the base asset data, with CREATOR rebuilding
 * the asset from it.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A filter given by a colour lookup table image: a grid of horizontalTileCount x
 * verticalTileCount tiles of textureSize pixels.
 */
public class LutFilterAsset extends FilterAsset {

    private final ImageSource lutSource;
    private final int horizontalTileCount;
    private final int verticalTileCount;
    private final int textureSize;

    /**
     * The counts and the size are stored as given; nothing here rejects zero or negative values.
     */
    public LutFilterAsset(String identifier, ImageSource lutSource, int horizontalTileCount, int verticalTileCount, int textureSize) {
        super(identifier);
        this.lutSource = lutSource;
        this.horizontalTileCount = horizontalTileCount;
        this.verticalTileCount = verticalTileCount;
        this.textureSize = textureSize;
    }

    public ImageSource getLutSource() {
        return lutSource;
    }

    public int getHorizontalTileCount() {
        return horizontalTileCount;
    }

    public int getVerticalTileCount() {
        return verticalTileCount;
    }

    public int getTextureSize() {
        return textureSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the source's class together with its data, so readParcelable can
        // rebuild the concrete ImageSource; a null source is written as a null marker and read
        // back as null.
        dest.writeParcelable(lutSource, flags);
        dest.writeInt(horizontalTileCount);
        dest.writeInt(verticalTileCount);
        dest.writeInt(textureSize);
    }

    protected LutFilterAsset(Parcel in) {
        super(in);
        // The reads follow the write order exactly: source, horizontal count, vertical count,
        // texture size; a new field has to be added at the same position in both methods.
        lutSource = in.readParcelable(ImageSource.class.getClassLoader());
        horizontalTileCount = in.readInt();
        verticalTileCount = in.readInt();
        textureSize = in.readInt();
    }

    public static final Creator<LutFilterAsset> CREATOR = new Creator<LutFilterAsset>() {
        @Override
        public LutFilterAsset createFromParcel(Parcel source) {
            return new LutFilterAsset(source);
        }

        @Override
        public LutFilterAsset[] newArray(int size) {
            return new LutFilterAsset[size];
        }
    };
}
