package ly.img.android.sdk.backend.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The EXIF tags of a source image, to be written into another file. Reading and writing go through
 * androidx ExifInterface.
 */
public class ExifMetadata {
    /**
     * Every tag name ExifInterface knows, less those that describe the pixels of the file they sit
     * in (size, thumbnail, strips): those belong to the file that is written, not to the source.
     */
    private static final List<String> COPIED_TAGS = new ArrayList<String>();

    static {
        List<String> fileTags = Arrays.asList(
                ExifInterface.TAG_IMAGE_WIDTH,
                ExifInterface.TAG_IMAGE_LENGTH,
                ExifInterface.TAG_PIXEL_X_DIMENSION,
                ExifInterface.TAG_PIXEL_Y_DIMENSION,
                ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH,
                ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH,
                ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT,
                ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH,
                ExifInterface.TAG_STRIP_OFFSETS,
                ExifInterface.TAG_STRIP_BYTE_COUNTS,
                ExifInterface.TAG_ROWS_PER_STRIP,
                ExifInterface.TAG_COMPRESSION
        );
        for (Field field : ExifInterface.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("TAG_") && field.getType() == String.class) {
                    String tag = (String) field.get(null);
                    if (!fileTags.contains(tag) && !COPIED_TAGS.contains(tag)) {
                        COPIED_TAGS.add(tag);
                    }
                }
            } catch (IllegalAccessException ignore) {
            }
        }
    }

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public ExifMetadata() {
    }

    /**
     * Reads the tags of an image stream.
     *
     * @param options the IFDs to read as a bit mask; ExifInterface always reads all of them (63)
     */
    public void readExif(InputStream inputStream, int options) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);
        for (String tag : COPIED_TAGS) {
            String value = exif.getAttribute(tag);
            if (value != null) {
                attributes.put(tag, value);
            }
        }
    }

    public void setTagValue(Tag tag, Object value) {
        attributes.put(tag.name, value != null ? String.valueOf(value) : null);
    }

    /**
     * Writes the tags into the image file at the path (JPEG, PNG or WebP), which must exist.
     */
    public void writeExif(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            exif.setAttribute(entry.getKey(), entry.getValue());
        }
        exif.saveAttributes();
    }

    public enum Tag {
        ORIENTATION(ExifInterface.TAG_ORIENTATION);

        private final String name;

        Tag(String name) {
            this.name = name;
        }
    }
}
