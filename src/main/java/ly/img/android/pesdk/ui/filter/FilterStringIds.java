/*
 * Republishes a fixed set of R.string members as public static final int fields with identical
 * names, so other code can reach them through this class. Each field copies the member of the same
 * name and, being final, keeps it. FilterToolRegistrar reads pesdk_filter_title_name from here, so
 * renaming or removing that field breaks the filter tool's title registration.
 */
package ly.img.android.pesdk.ui.filter;

@SuppressWarnings("WeakerAccess")
public final class FilterStringIds {

    // Text String Ids
    public static final int PACKAGE__ly_img_android = R.string.PACKAGE__ly_img_android;
    public static final int PACKAGE__ly_img_android_pesdk_backend_filter = R.string.PACKAGE__ly_img_android_pesdk_backend_filter;
    public static final int PACKAGE__ly_img_android_pesdk_ui = R.string.PACKAGE__ly_img_android_pesdk_ui;
    public static final int PACKAGE__ly_img_android_pesdk_ui_filter = R.string.PACKAGE__ly_img_android_pesdk_ui_filter;
    public static final int app_name = R.string.app_name;
    public static final int imgly_no_gallery_found = R.string.imgly_no_gallery_found;
    public static final int imgly_pesdk_license_path = R.string.imgly_pesdk_license_path;
    public static final int imgly_pesdk_module_package = R.string.imgly_pesdk_module_package;
    public static final int imgly_unknown_source_from_gallery = R.string.imgly_unknown_source_from_gallery;
    public static final int imgly_vesdk_license_path = R.string.imgly_vesdk_license_path;
    public static final int pesdk_adjustments_title_name = R.string.pesdk_adjustments_title_name;
    public static final int pesdk_brush_title_name = R.string.pesdk_brush_title_name;
    public static final int pesdk_common_button_flipH = R.string.pesdk_common_button_flipH;
    public static final int pesdk_common_button_flipV = R.string.pesdk_common_button_flipV;
    public static final int pesdk_common_button_redo = R.string.pesdk_common_button_redo;
    public static final int pesdk_common_button_undo = R.string.pesdk_common_button_undo;
    /**
     * The pesdk_common_title_ run, from aquamarinColor to yellowColor, is sorted by the part after
     * the prefix. colorPicker, pipettableColor and transparentColor fall among the other names by
     * that sort, not in a separate group.
     */
    public static final int pesdk_common_title_aquamarinColor = R.string.pesdk_common_title_aquamarinColor;
    public static final int pesdk_common_title_blackColor = R.string.pesdk_common_title_blackColor;
    public static final int pesdk_common_title_blueColor = R.string.pesdk_common_title_blueColor;
    public static final int pesdk_common_title_colorPicker = R.string.pesdk_common_title_colorPicker;
    public static final int pesdk_common_title_goldColor = R.string.pesdk_common_title_goldColor;
    public static final int pesdk_common_title_grayColor = R.string.pesdk_common_title_grayColor;
    public static final int pesdk_common_title_greenColor = R.string.pesdk_common_title_greenColor;
    public static final int pesdk_common_title_lightBlueColor = R.string.pesdk_common_title_lightBlueColor;
    public static final int pesdk_common_title_oliveColor = R.string.pesdk_common_title_oliveColor;
    public static final int pesdk_common_title_orangeColor = R.string.pesdk_common_title_orangeColor;
    public static final int pesdk_common_title_orchidColor = R.string.pesdk_common_title_orchidColor;
    public static final int pesdk_common_title_pinkColor = R.string.pesdk_common_title_pinkColor;
    public static final int pesdk_common_title_pipettableColor = R.string.pesdk_common_title_pipettableColor;
    public static final int pesdk_common_title_purpleColor = R.string.pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_redColor = R.string.pesdk_common_title_redColor;
    public static final int pesdk_common_title_transparentColor = R.string.pesdk_common_title_transparentColor;
    public static final int pesdk_common_title_whiteColor = R.string.pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_yellowColor = R.string.pesdk_common_title_yellowColor;
    /**
     * The pesdk_editor_ entries follow pesdk_common_ in ASCII order. Within them, accept, button_,
     * cancel, save, text_ and title_ sort by their first differing letter, and each sub-run sorts
     * the same way.
     */
    public static final int pesdk_editor_accept = R.string.pesdk_editor_accept;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = R.string.pesdk_editor_button_closeEditorAlertCancelation;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = R.string.pesdk_editor_button_closeEditorAlertConfirmation;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = R.string.pesdk_editor_button_somethingWentWrongCloseEditor;
    public static final int pesdk_editor_cancel = R.string.pesdk_editor_cancel;
    public static final int pesdk_editor_save = R.string.pesdk_editor_save;
    public static final int pesdk_editor_text_closeEditorAlert = R.string.pesdk_editor_text_closeEditorAlert;
    public static final int pesdk_editor_text_exportProgress = R.string.pesdk_editor_text_exportProgress;
    public static final int pesdk_editor_text_exportProgressUnknown = R.string.pesdk_editor_text_exportProgressUnknown;
    public static final int pesdk_editor_text_somethingWentWrongAlert = R.string.pesdk_editor_text_somethingWentWrongAlert;
    public static final int pesdk_editor_title_closeEditorAlert = R.string.pesdk_editor_title_closeEditorAlert;
    public static final int pesdk_editor_title_mainMenu = R.string.pesdk_editor_title_mainMenu;
    public static final int pesdk_editor_title_name = R.string.pesdk_editor_title_name;
    public static final int pesdk_editor_title_somethingWentWrongAlert = R.string.pesdk_editor_title_somethingWentWrongAlert;
    public static final int pesdk_filter_asset_none = R.string.pesdk_filter_asset_none;
    public static final int pesdk_filter_text_intensityValue = R.string.pesdk_filter_text_intensityValue;
    /**
     * FilterToolRegistrar passes this value to TextResourceItem as the title for the
     * "imgly_tool_filter" panel key.
     */
    public static final int pesdk_filter_title_name = R.string.pesdk_filter_title_name;
    public static final int pesdk_focus_title_name = R.string.pesdk_focus_title_name;
    public static final int pesdk_frame_title_name = R.string.pesdk_frame_title_name;
    public static final int pesdk_overlay_title_name = R.string.pesdk_overlay_title_name;
    public static final int pesdk_sticker_title_name = R.string.pesdk_sticker_title_name;
    /**
     * ASCII order places textDesign before text_title, because the capital D precedes the
     * underscore.
     */
    public static final int pesdk_textDesign_title_name = R.string.pesdk_textDesign_title_name;
    public static final int pesdk_text_title_name = R.string.pesdk_text_title_name;
    public static final int pesdk_transform_title_name = R.string.pesdk_transform_title_name;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int vesdk_video_trim_title_name = R.string.vesdk_video_trim_title_name;

}
