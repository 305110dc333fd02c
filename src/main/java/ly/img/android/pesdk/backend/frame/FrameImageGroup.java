/*
 * Describes one frame side as up to three images plus how the middle one fills the side. It
 * carries them through a Parcel in the order start, middle, tile mode, end, and CREATOR rebuilds
 * the group by reading that order back.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * One side of a patch frame: an optional start image, the middle image and an optional end image.
 */
public class FrameImageGroup implements Parcelable {

    private final ImageSource startImage;
    private final ImageSource midImage;
    private final FrameTileMode midTileMode;
    private final ImageSource endImage;

    public FrameImageGroup(ImageSource midImage, FrameTileMode midTileMode) {
        // Leaves the start and end images null, so the group holds only the middle image.
        this(null, midImage, midTileMode, null);
    }

    public FrameImageGroup(ImageSource startImage, ImageSource midImage, FrameTileMode midTileMode, ImageSource endImage) {
        this.startImage = startImage;
        this.midImage = midImage;
        this.midTileMode = midTileMode;
        this.endImage = endImage;
    }

    public ImageSource getStartImage() {
        return startImage;
    }

    public ImageSource getMidImage() {
        return midImage;
    }

    public FrameTileMode getMidTileMode() {
        return midTileMode;
    }

    public ImageSource getEndImage() {
        return endImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startImage, flags);
        dest.writeParcelable(midImage, flags);
        // The tile mode is written as its ordinal between the images and must be non-null; a null
        // start or end image is written as a null marker and read back as null.
        dest.writeInt(midTileMode.ordinal());
        dest.writeParcelable(endImage, flags);
    }

    protected FrameImageGroup(Parcel in) {
        ClassLoader loader = ImageSource.class.getClassLoader();
        startImage = in.readParcelable(loader);
        midImage = in.readParcelable(loader);
        // Decoding by ordinal ties stored parcels to the constant order of FrameTileMode, where
        // Repeat is 0 and Stretch is 1.
        midTileMode = FrameTileMode.values()[in.readInt()];
        endImage = in.readParcelable(loader);
    }

    public static final Creator<FrameImageGroup> CREATOR = new Creator<FrameImageGroup>() {
        @Override
        public FrameImageGroup createFromParcel(Parcel source) {
            return new FrameImageGroup(source);
        }

        @Override
        public FrameImageGroup[] newArray(int size) {
            return new FrameImageGroup[size];
        }
    };
}
