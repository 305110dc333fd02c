/*
 * Lists integer ids as public static final constants with literal values, one per named entry,
 * with no behavior of their own. Because each is a compile-time constant, Java copies the literal
 * into every caller at compile time, so a changed value here only reaches callers that are
 * recompiled. The names are listed in ASCII order, the values rise strictly in that same order,
 * and runs of names sharing a prefix often sit on consecutive values.
 */
package ly.img.android.pesdk.ui.resources;

public final class ResourceIds {

  /**
   * The five PACKAGE__ entries hold the smallest values, 2131820545 to 2131820573, with gaps
   * between them, so no arithmetic between neighbouring ids can be assumed.
   */
  public static final int PACKAGE__ly_img_android = 2131820545;
  public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131820554;
  public static final int PACKAGE__ly_img_android_pesdk_backend_text = 2131820562;
  public static final int PACKAGE__ly_img_android_pesdk_ui = 2131820565;
  public static final int PACKAGE__ly_img_android_pesdk_ui_text = 2131820573;
  public static final int app_name = 2131820605;
  public static final int imgly_no_gallery_found = 2131820703;
  public static final int imgly_pesdk_license_path = 2131820704;
  public static final int imgly_pesdk_module_package = 2131820705;
  public static final int imgly_unknown_source_from_gallery = 2131820786;
  public static final int imgly_vesdk_license_path = 2131820787;
  public static final int pesdk_adjustments_title_name = 2131820844;
  public static final int pesdk_brush_title_name = 2131820852;
  /**
   * The four pesdk_common_button_ entries run from 2131820853 to 2131820856, and the common titles
   * continue straight on from there.
   */
  public static final int pesdk_common_button_flipH = 2131820853;
  public static final int pesdk_common_button_flipV = 2131820854;
  public static final int pesdk_common_button_redo = 2131820855;
  public static final int pesdk_common_button_undo = 2131820856;
  /**
   * The eighteen pesdk_common_title_ names take consecutive values, 2131820857 through 2131820874,
   * one per name in listed order.
   */
  public static final int pesdk_common_title_aquamarinColor = 2131820857;
  public static final int pesdk_common_title_blackColor = 2131820858;
  public static final int pesdk_common_title_blueColor = 2131820859;
  public static final int pesdk_common_title_colorPicker = 2131820860;
  public static final int pesdk_common_title_goldColor = 2131820861;
  public static final int pesdk_common_title_grayColor = 2131820862;
  public static final int pesdk_common_title_greenColor = 2131820863;
  public static final int pesdk_common_title_lightBlueColor = 2131820864;
  public static final int pesdk_common_title_oliveColor = 2131820865;
  public static final int pesdk_common_title_orangeColor = 2131820866;
  public static final int pesdk_common_title_orchidColor = 2131820867;
  public static final int pesdk_common_title_pinkColor = 2131820868;
  public static final int pesdk_common_title_pipettableColor = 2131820869;
  public static final int pesdk_common_title_purpleColor = 2131820870;
  public static final int pesdk_common_title_redColor = 2131820871;
  public static final int pesdk_common_title_transparentColor = 2131820872;
  public static final int pesdk_common_title_whiteColor = 2131820873;
  public static final int pesdk_common_title_yellowColor = 2131820874;
  /**
   * The pesdk_editor_ entries fill 2131820875 through 2131820888 without a gap: fourteen values
   * for fourteen names.
   */
  public static final int pesdk_editor_accept = 2131820875;
  public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131820876;
  public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131820877;
  public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131820878;
  public static final int pesdk_editor_cancel = 2131820879;
  public static final int pesdk_editor_save = 2131820880;
  public static final int pesdk_editor_text_closeEditorAlert = 2131820881;
  public static final int pesdk_editor_text_exportProgress = 2131820882;
  public static final int pesdk_editor_text_exportProgressUnknown = 2131820883;
  public static final int pesdk_editor_text_somethingWentWrongAlert = 2131820884;
  public static final int pesdk_editor_title_closeEditorAlert = 2131820885;
  public static final int pesdk_editor_title_mainMenu = 2131820886;
  public static final int pesdk_editor_title_name = 2131820887;
  public static final int pesdk_editor_title_somethingWentWrongAlert = 2131820888;
  /**
   * From here to pesdk_text_button_add, each value is 2 to 26 above the one before it (e.g.
   * 2131820968 to 2131820974), so these titles are not adjacent ids.
   */
  public static final int pesdk_filter_title_name = 2131820968;
  public static final int pesdk_focus_title_name = 2131820974;
  public static final int pesdk_frame_title_name = 2131820984;
  public static final int pesdk_overlay_title_name = 2131821003;
  public static final int pesdk_sticker_title_name = 2131821018;
  public static final int pesdk_textDesign_title_name = 2131821044;
  /**
   * The seventeen pesdk_text_ entries run consecutively from 2131821046 to 2131821062.
   * pesdk_textDesign_title_name sorts before them because D comes before the underscore in ASCII.
   */
  public static final int pesdk_text_button_add = 2131821046;
  public static final int pesdk_text_button_alignment = 2131821047;
  public static final int pesdk_text_button_backgroundColor = 2131821048;
  public static final int pesdk_text_button_bringToFront = 2131821049;
  public static final int pesdk_text_button_color = 2131821050;
  public static final int pesdk_text_button_delete = 2131821051;
  public static final int pesdk_text_button_edit = 2131821052;
  public static final int pesdk_text_button_flipH = 2131821053;
  public static final int pesdk_text_button_flipV = 2131821054;
  public static final int pesdk_text_button_font = 2131821055;
  public static final int pesdk_text_button_fontPreview = 2131821056;
  public static final int pesdk_text_button_straighten = 2131821057;
  public static final int pesdk_text_text_editTextPlaceholder = 2131821058;
  public static final int pesdk_text_title_font = 2131821059;
  public static final int pesdk_text_title_name = 2131821060;
  public static final int pesdk_text_title_options = 2131821061;
  public static final int pesdk_text_title_textColor = 2131821062;
  public static final int pesdk_transform_title_name = 2131821067;
  public static final int status_bar_notification_info_overflow = 2131821081;
  /**
   * This holds the largest value in the class, 2131821097.
   */
  public static final int vesdk_video_trim_title_name = 2131821097;
}
