/*
 * A MetadataWriter whose read step hands the stream to ExifMetadata.readExif with a fixed option
 * value. It relies on MetadataWriter for collecting tag values, writing, and parceling.
 */
package ly.img.android.metadata;

import android.os.Parcel;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.sdk.backend.exif.ExifMetadata;

public class FullMetadataWriter extends MetadataWriter {

    public FullMetadataWriter() {
    }

    @Override
    protected void readMetadata(ExifMetadata exifMetadataIn, InputStream inputStream) throws IOException {
        // 63: option flags passed to the reader
        exifMetadataIn.readExif(inputStream, 63);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads only what MetadataWriter.writeToParcel wrote, since writeToParcel here adds nothing of
     * its own.
     */
    protected FullMetadataWriter(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; Android requires a public static CREATOR
     * field on Parcelable types.
     */
    public static final Creator<FullMetadataWriter> CREATOR = new Creator<FullMetadataWriter>() {
        @Override
        public FullMetadataWriter createFromParcel(Parcel source) {
            return new FullMetadataWriter(source);
        }

        @Override
        public FullMetadataWriter[] newArray(int size) {
            return new FullMetadataWriter[size];
        }
    };
}
