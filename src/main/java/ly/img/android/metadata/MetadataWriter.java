/*
 * Subclasses supply only readMetadata. saveTo opens the source, lets readMetadata fill an
 * ExifMetadata, puts the values from putValue on top, and writes the result. The values map is the
 * only state and is also the whole parceled form.
 */
package ly.img.android.metadata;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.sdk.backend.exif.ExifMetadata;

/**
 * Collects tag values and writes them, together with the metadata read from a source image,
 * to an output path.
 */
public abstract class MetadataWriter implements Parcelable {
    /**
     * Pending tag values; a later putValue with the same tag replaces the earlier value.
     */
    private HashMap<ExifMetadata.Tag, Object> values = new HashMap<ExifMetadata.Tag, Object>();

    public MetadataWriter() {
    }

    public void putValue(ExifMetadata.Tag tag, Object value) {
        values.put(tag, value);
    }

    /**
     * Collected values overwrite the tags that were read, in HashMap iteration order. On
     * IOException the stack trace is printed and saveTo returns normally, so the caller gets no
     * error signal.
     */
    public void saveTo(Uri sourceUri, String outputPath) {
        ExifMetadata exifMetadataIn = new ExifMetadata();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(Decoder.getInputStream(sourceUri));
            // Integer.MAX_VALUE keeps the mark valid however many bytes readMetadata consumes, so
            // reset does not throw.
            inputStream.mark(Integer.MAX_VALUE);
            readMetadata(exifMetadataIn, inputStream);
            inputStream.reset();

            // Write all collected values
            for (Map.Entry<ExifMetadata.Tag, Object> entrySet : values.entrySet()) {
                exifMetadataIn.setTagValue(entrySet.getKey(), entrySet.getValue());
            }

            // Write the metadata to the output path
            exifMetadataIn.writeExif(outputPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    protected abstract void readMetadata(ExifMetadata exifMetadataIn, InputStream inputStream) throws IOException;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map is written as one Serializable, so every stored key and value must be
        // serializable for this to succeed.
        dest.writeSerializable(this.values);
    }

    protected MetadataWriter(Parcel in) {
        this.values = (HashMap<ExifMetadata.Tag, Object>) in.readSerializable();
    }
}
