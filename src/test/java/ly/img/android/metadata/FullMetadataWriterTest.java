/*
 * Checks that FullMetadataWriter copies EXIF tags from a source JPEG into an export JPEG, and that
 * a value put on the writer beats the copied one. Two JPEGs of different sizes are written into a
 * temporary folder. The source gets make, original date and orientation tags saved. Then saveTo
 * writes into the export, which is read back.
 */
package ly.img.android.metadata;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.sdk.backend.exif.ExifMetadata;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullMetadataWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The pixel contents don't matter; only the size does, since the width check at the end tells
     * the two files apart by it.
     */
    private File jpeg(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void copiesTheSourceExifIntoTheExportAndPutValuesOverrideIt() throws IOException {
        File source = jpeg("source.jpg", 40, 30);
        ExifInterface sourceExif = new ExifInterface(source.getAbsolutePath());
        sourceExif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        sourceExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05");
        // Orientation 6 is stored in the source so the put value below has something to override;
        // the export must read 1, the value of ORIENTATION_NORMAL.
        sourceExif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        sourceExif.saveAttributes();
        File export = jpeg("export.jpg", 20, 10);

        MetadataWriter writer = new FullMetadataWriter();
        writer.putValue(ExifMetadata.Tag.ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        writer.saveTo(Uri.fromFile(source), export.getAbsolutePath());

        ExifInterface exported = new ExifInterface(export.getAbsolutePath());
        assertEquals("Maker", exported.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("2020:01:02 03:04:05", exported.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
        assertEquals("1", exported.getAttribute(ExifInterface.TAG_ORIENTATION));
        // 20 is the export's own width, not the source's 40, so the test expects the image width
        // tag not to be taken from the source.
        assertEquals(20, exported.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
    }
}
