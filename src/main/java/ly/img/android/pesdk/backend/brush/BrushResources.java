/*
 * Re-exports string resource ids of this module as public int constants read from R.string, so
 * other code can name these strings through one class.
 */
package ly.img.android.pesdk.backend.brush;

public final class BrushResources {
    /**
     * inner identifier of a string resource.
     */
    public static final int PACKAGE__ly_img_android = R.string.PACKAGE__ly_img_android;


    /**
     * inner identifier of a string resource.
     */
    public static final int PACKAGE__ly_img_android_pesdk_backend_brush = R.string.PACKAGE__ly_img_android_pesdk_backend_brush;

    public static final int app_name = R.string.app_name;

    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    /**
     * Like the other fields, only the integer id is kept here; the text itself is looked up from
     * resources at run time.
     */
    public static final int pesdk_brush_text_bufferOverflowWarning = R.string.pesdk_brush_text_bufferOverflowWarning;

    /**
     * Holds the id of the string resource, not the license path it contains.
     */
    public static final int imgly_pesdk_license_path = R.string.imgly_pesdk_license_path;

    public static final int imgly_pesdk_module_package = R.string.imgly_pesdk_module_package;

    public static final int imgly_vesdk_license_path = R.string.imgly_vesdk_license_path;

    public static final int imgly_no_gallery_found = R.string.imgly_no_gallery_found;

    public static final int imgly_unknown_source_from_gallery = R.string.imgly_unknown_source_from_gallery;

}
