package ly.img.android;

import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * The kind of media a uri points at.
 */
public enum MediaSourceType {
    IMAGE,
    UNKNOWN;

    /**
     * Decides by the mime type the content resolver reports, else by the file extension.
     */
    public static MediaSourceType getSourceType(Uri uri) {
        String mimeType = AppResourceHolder.getApplicationContext().getContentResolver().getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType != null && mimeType.startsWith("image/") ? IMAGE : UNKNOWN;
    }
}
