package ly.img.android.pesdk.backend.decoder;

/**
 * The encoding of an image source, read from its mime type.
 */
public enum ImageFileFormat {
    JPEG, PNG, GIF, WEBP, UNSUPPORTED;

    public static ImageFileFormat fromMimeType(String mimeType) {
        if (mimeType == null) {
            return UNSUPPORTED;
        }
        switch (mimeType) {
            case "image/jpeg": return JPEG;
            case "image/png": return PNG;
            case "image/gif": return GIF;
            case "image/webp": return WEBP;
            default: return UNSUPPORTED;
        }
    }

    /**
     * The mime type, or null for UNSUPPORTED.
     */
    public String getMimeType() {
        return this == UNSUPPORTED ? null : "image/" + name().toLowerCase(java.util.Locale.ROOT);
    }
}
