/*
 * Maps string resources of this package's R.string onto public static final int fields of the same
 * name, giving one place to read button labels, titles and other text ids of the sticker UI. Each
 * value is only a resource id; the text itself is loaded later through the resources, so it
 * follows the device language. StickerToolRegistrar uses the title ids from here when it registers
 * the sticker panels.
 */
package ly.img.android.pesdk.ui.sticker;

public final class StickerStrings
{
    /**
     * The PACKAGE__ names keep the same spelling as their R.string entries, double underscore and
     * all, as every field in this class does.
     */
    public static final int PACKAGE__ly_img_android = R.string.PACKAGE__ly_img_android;
    public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = R.string.PACKAGE__ly_img_android_pesdk_backend_sticker;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = R.string.PACKAGE__ly_img_android_pesdk_backend_abstractUsticker;

    /**
     * Gallery messages: these ids name texts only; nothing in this class checks whether a gallery
     * exists.
     */
    public static final int imgly_unknown_source_from_gallery = R.string.imgly_unknown_source_from_gallery;
    public static final int imgly_no_gallery_found = R.string.imgly_no_gallery_found;

    // ## GENERAL BUTTON ##
    public static final int pesdk_editor_cancel = R.string.pesdk_editor_cancel;
    /**
     * Accept and save labels follow cancel, then three ids for the something-went-wrong alert: its
     * close button, its title and its body text.
     */
    public static final int pesdk_editor_accept = R.string.pesdk_editor_accept;
    public static final int pesdk_editor_save = R.string.pesdk_editor_save;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = R.string.pesdk_editor_button_somethingWentWrongCloseEditor;
    public static final int pesdk_editor_title_somethingWentWrongAlert = R.string.pesdk_editor_title_somethingWentWrongAlert;
    public static final int pesdk_editor_text_somethingWentWrongAlert = R.string.pesdk_editor_text_somethingWentWrongAlert;

    // ## Editor ##
    public static final int pesdk_editor_title_name = R.string.pesdk_editor_title_name;
    /**
     * The editor name title and the main menu title are distinct strings with distinct ids.
     */
    public static final int pesdk_editor_title_mainMenu = R.string.pesdk_editor_title_mainMenu;

    /**
     * From here the ids are no longer grouped by heading; each still maps one-to-one to an
     * R.string entry of the same name.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int PACKAGE__ly_img_android_pesdk_ui_sticker = R.string.PACKAGE__ly_img_android_pesdk_ui_sticker;
    public static final int PACKAGE__ly_img_android_pesdk_ui = R.string.PACKAGE__ly_img_android_pesdk_ui;
    public static final int app_name = R.string.app_name;
    public static final int pesdk_adjustments_title_name = R.string.pesdk_adjustments_title_name;
    public static final int pesdk_brush_title_name = R.string.pesdk_brush_title_name;

    public static final int pesdk_filter_title_name = R.string.pesdk_filter_title_name;
    public static final int pesdk_focus_title_name = R.string.pesdk_focus_title_name;
    public static final int pesdk_frame_title_name = R.string.pesdk_frame_title_name;
    public static final int pesdk_transform_title_name = R.string.pesdk_transform_title_name;
    public static final int pesdk_textDesign_title_name = R.string.pesdk_textDesign_title_name;
    public static final int pesdk_text_title_name = R.string.pesdk_text_title_name;
    public static final int pesdk_overlay_title_name = R.string.pesdk_overlay_title_name;
    /**
     * The close-editor alert has four ids, cancel and confirm buttons plus a title and a body
     * text, kept as separate strings so each can be translated on its own.
     */
    public static final int pesdk_editor_button_closeEditorAlertCancelation = R.string.pesdk_editor_button_closeEditorAlertCancelation;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = R.string.pesdk_editor_button_closeEditorAlertConfirmation;
    public static final int pesdk_editor_title_closeEditorAlert = R.string.pesdk_editor_title_closeEditorAlert;
    public static final int pesdk_editor_text_closeEditorAlert = R.string.pesdk_editor_text_closeEditorAlert;
    /**
     * The license path and module package are held as string resource ids, so their values live in
     * the resource files and not in Java code; this class never reads them.
     */
    public static final int imgly_pesdk_license_path = R.string.imgly_pesdk_license_path;
    public static final int imgly_pesdk_module_package = R.string.imgly_pesdk_module_package;

    /**
     * Colour names for the palette, one string id per colour, plus the pipettable colour and the
     * colour picker title.
     */
    public static final int pesdk_common_title_blueColor = R.string.pesdk_common_title_blueColor;
    public static final int pesdk_common_title_greenColor = R.string.pesdk_common_title_greenColor;
    public static final int pesdk_common_title_redColor = R.string.pesdk_common_title_redColor;
    public static final int pesdk_common_title_yellowColor = R.string.pesdk_common_title_yellowColor;
    public static final int pesdk_common_title_purpleColor = R.string.pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_blackColor = R.string.pesdk_common_title_blackColor;
    public static final int pesdk_common_title_grayColor = R.string.pesdk_common_title_grayColor;
    public static final int pesdk_common_title_aquamarinColor = R.string.pesdk_common_title_aquamarinColor;
    public static final int pesdk_common_title_pinkColor = R.string.pesdk_common_title_pinkColor;
    public static final int pesdk_common_title_orangeColor = R.string.pesdk_common_title_orangeColor;
    public static final int pesdk_common_title_goldColor = R.string.pesdk_common_title_goldColor;
    public static final int pesdk_common_title_whiteColor = R.string.pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_orchidColor = R.string.pesdk_common_title_orchidColor;
    public static final int pesdk_common_title_transparentColor = R.string.pesdk_common_title_transparentColor;
    public static final int pesdk_common_title_oliveColor = R.string.pesdk_common_title_oliveColor;
    public static final int pesdk_common_title_pipettableColor = R.string.pesdk_common_title_pipettableColor;
    public static final int pesdk_common_title_colorPicker = R.string.pesdk_common_title_colorPicker;
    public static final int pesdk_common_title_lightBlueColor = R.string.pesdk_common_title_lightBlueColor;
    /**
     * Common redo, undo and flip button labels, separate from the sticker-specific flip labels
     * further down.
     */
    public static final int pesdk_common_button_redo = R.string.pesdk_common_button_redo;
    public static final int pesdk_common_button_undo = R.string.pesdk_common_button_undo;
    public static final int pesdk_common_button_flipH = R.string.pesdk_common_button_flipH;
    public static final int pesdk_common_button_flipV = R.string.pesdk_common_button_flipV;
    public static final int vesdk_video_trim_title_name = R.string.vesdk_video_trim_title_name;
    /**
     * The export progress text comes as two ids, one for a known and one for an unknown progress.
     */
    public static final int pesdk_editor_text_exportProgress = R.string.pesdk_editor_text_exportProgress;
    public static final int pesdk_editor_text_exportProgressUnknown = R.string.pesdk_editor_text_exportProgressUnknown;
    public static final int imgly_vesdk_license_path = R.string.imgly_vesdk_license_path;

    /**
     * Name of the custom sticker category, again only an id whose text lives in the resources.
     */
    public static final int pesdk_sticker_category_name_custom = R.string.pesdk_sticker_category_name_custom;

    /**
     * StickerToolRegistrar registers pesdk_sticker_title_color as the title of both the ink colour
     * panel and the tint colour panel, so changing its text changes both; the next id is the
     * options panel title.
     */
    public static final int pesdk_sticker_title_color = R.string.pesdk_sticker_title_color;
    public static final int pesdk_sticker_title_options = R.string.pesdk_sticker_title_options;
    /**
     * Sticker action labels, one id per action from straighten to opacity, each an independent
     * string.
     */
    public static final int pesdk_sticker_button_straighten = R.string.pesdk_sticker_button_straighten;
    public static final int pesdk_sticker_button_flipH = R.string.pesdk_sticker_button_flipH;
    public static final int pesdk_sticker_button_flipV = R.string.pesdk_sticker_button_flipV;
    public static final int pesdk_sticker_button_replace = R.string.pesdk_sticker_button_replace;
    public static final int pesdk_sticker_button_add = R.string.pesdk_sticker_button_add;
    public static final int pesdk_sticker_button_delete = R.string.pesdk_sticker_button_delete;
    public static final int pesdk_sticker_button_bringToFront = R.string.pesdk_sticker_button_bringToFront;
    public static final int pesdk_sticker_button_color = R.string.pesdk_sticker_button_color;
    public static final int pesdk_sticker_button_brightness = R.string.pesdk_sticker_button_brightness;
    public static final int pesdk_sticker_button_contrast = R.string.pesdk_sticker_button_contrast;
    public static final int pesdk_sticker_button_saturation = R.string.pesdk_sticker_button_saturation;
    public static final int pesdk_sticker_button_opacity = R.string.pesdk_sticker_button_opacity;
    /**
     * Registered by StickerToolRegistrar as the title of the imgly_tool_sticker_selection panel.
     */
    public static final int pesdk_sticker_title_name = R.string.pesdk_sticker_title_name;

}
