/*
 * Holds drawable resource ids as int constants so the UI code can refer to drawables by name. Most
 * fields are given a value where they are declared, which makes them compile-time constants that
 * javac copies into every class that reads them. The twenty fields declared without a value are
 * blank finals. The static block at the end assigns them, so they stay ordinary field reads that
 * are resolved when DrawableIds is initialized. The class holds no state beyond these fields and
 * declares no methods.
 */
package ly.img.android.pesdk.ui.resources;

/*
 * Drawable resource ids.
 */

@SuppressWarnings("all")
public final class DrawableIds{

  /**
   * A field with a constant initializer like this one is inlined at each place it is used. Editing
   * its value has no effect on other classes until they are recompiled, and reading it does not by
   * itself trigger initialization of DrawableIds.
   */
  public static final int imgly_broken_or_missing_file = 0x7f0800eb;
  public static final int imgly_button = 0x7f0800ec;
  public static final int imgly_button_click_overlay = 0x7f0800ed;
  public static final int imgly_button_disabled = 0x7f0800ee;
  public static final int imgly_button_normal = 0x7f0800ef;
  public static final int imgly_button_pressed = 0x7f0800f0;
  public static final int imgly_dct_table_lut = 0x7f0800f1;
  public static final int imgly_dialog_background = 0x7f0800f5;
  public static final int imgly_filter_preview_photo = 0x7f0800f6;
  public static final int imgly_headless_processing_icon = 0x7f08011b;
  /**
   * This field is declared without a value, so Java requires this blank static final to be
   * assigned exactly once in a static initializer, which happens below. The compiler rejects the
   * class if that assignment is removed or repeated. Because it is not a constant expression, it
   * cannot be a switch case label or an annotation value, and other classes read its value at run
   * time.
   */
  public static final int imgly_icon_add;
  public static final int imgly_icon_back = 0x7f08011d;
  public static final int imgly_icon_backward = 0x7f08011e;
  public static final int imgly_icon_cancel = 0x7f08011f;
  public static final int imgly_icon_color_picker = 0x7f080120;
  public static final int imgly_icon_color_selected = 0x7f080121;
  public static final int imgly_icon_confirm = 0x7f080122;
  public static final int imgly_icon_default_color_bg = 0x7f080124;
  public static final int imgly_icon_default_color_fill = 0x7f080125;
  /**
   * This field gets its value only in the static block, so a read from another class first
   * initializes DrawableIds and then sees the assigned value.
   */
  public static final int imgly_icon_delete;
  public static final int imgly_icon_download = 0x7f080127;
  public static final int imgly_icon_edit;
  public static final int imgly_icon_font;
  public static final int imgly_icon_forward = 0x7f08012c;
  public static final int imgly_icon_go_back = 0x7f08012d;
  public static final int imgly_icon_horizontal_flip;
  public static final int imgly_icon_item_options = 0x7f080130;
  public static final int imgly_icon_option_align_center = 0x7f080131;
  public static final int imgly_icon_option_align_center_active = 0x7f080132;
  /**
   * Here only the _normal variant is a blank final, while the plain and _active variants next to
   * it are constants. Of the three, only this one cannot be used as a switch case label.
   */
  public static final int imgly_icon_option_align_center_normal;
  public static final int imgly_icon_option_align_fill = 0x7f080134;
  public static final int imgly_icon_option_align_fill_active = 0x7f080135;
  public static final int imgly_icon_option_align_fill_normal = 0x7f080136;
  public static final int imgly_icon_option_align_left = 0x7f080137;
  public static final int imgly_icon_option_align_left_active = 0x7f080138;
  /**
   * This follows the same pattern as align_center: only the _normal variant is left blank, and the
   * static block sets it.
   */
  public static final int imgly_icon_option_align_left_normal;
  public static final int imgly_icon_option_align_resize = 0x7f08013a;
  public static final int imgly_icon_option_align_resize_active = 0x7f08013b;
  public static final int imgly_icon_option_align_resize_normal = 0x7f08013c;
  public static final int imgly_icon_option_align_right = 0x7f08013d;
  public static final int imgly_icon_option_align_right_active = 0x7f08013e;
  public static final int imgly_icon_option_align_right_normal;
  public static final int imgly_icon_option_bring_to_front;
  public static final int imgly_icon_option_color_pipette = 0x7f08014a;
  /**
   * Here the split is reversed: the plain flip_horizontal id is the blank final, while its _active
   * and _normal variants are constants. The flip_vertical fields below follow the same split.
   */
  public static final int imgly_icon_option_flip_horizontal;
  public static final int imgly_icon_option_flip_horizontal_active = 0x7f080152;
  public static final int imgly_icon_option_flip_horizontal_normal = 0x7f080153;
  public static final int imgly_icon_option_flip_vertical;
  public static final int imgly_icon_option_flip_vertical_active = 0x7f080155;
  public static final int imgly_icon_option_flip_vertical_normal = 0x7f080156;
  public static final int imgly_icon_option_magic = 0x7f080172;
  public static final int imgly_icon_option_magic_active = 0x7f080173;
  public static final int imgly_icon_option_magic_normal = 0x7f080174;
  public static final int imgly_icon_option_opacity = 0x7f080175;
  public static final int imgly_icon_option_opacity_active = 0x7f080176;
  public static final int imgly_icon_option_opacity_normal = 0x7f080177;
  public static final int imgly_icon_option_rotate_left = 0x7f080179;
  public static final int imgly_icon_option_rotate_left_active = 0x7f08017a;
  public static final int imgly_icon_option_rotate_left_normal = 0x7f08017b;
  public static final int imgly_icon_option_rotate_right = 0x7f08017c;
  public static final int imgly_icon_option_rotate_right_active = 0x7f08017d;
  public static final int imgly_icon_option_rotate_right_normal = 0x7f08017e;
  public static final int imgly_icon_option_selected_brush_color_bg = 0x7f080182;
  public static final int imgly_icon_option_selected_brush_color_fill = 0x7f080183;
  public static final int imgly_icon_option_sticker_color_bg = 0x7f08018d;
  public static final int imgly_icon_option_sticker_color_fill = 0x7f08018e;
  /**
   * These four text color bg and fill ids are assigned as a group in the static block, in the same
   * order as they are declared here.
   */
  public static final int imgly_icon_option_text_background_color_bg;
  public static final int imgly_icon_option_text_background_color_fill;
  public static final int imgly_icon_option_text_color_bg;
  public static final int imgly_icon_option_text_color_fill;
  public static final int imgly_icon_option_undo = 0x7f08019e;
  public static final int imgly_icon_photoroll = 0x7f0801a3;
  /**
   * imgly_icon_redo is a blank final while its _disabled and _enabled variants are constants. undo
   * and to_front below share this split, so a switch over an icon's states can name only the
   * variants.
   */
  public static final int imgly_icon_redo;
  public static final int imgly_icon_redo_disabled = 0x7f0801a7;
  public static final int imgly_icon_redo_enabled = 0x7f0801a8;
  public static final int imgly_icon_replace = 0x7f0801a9;
  public static final int imgly_icon_reset = 0x7f0801aa;
  public static final int imgly_icon_save = 0x7f0801ac;
  public static final int imgly_icon_save_compat = 0x7f0801ad;
  /**
   * straighten gets its value in the static block, and to_front on the next line does too.
   */
  public static final int imgly_icon_straighten;
  public static final int imgly_icon_to_front;
  public static final int imgly_icon_to_front_disabled = 0x7f0801ca;
  public static final int imgly_icon_to_front_enabled = 0x7f0801cb;
  public static final int imgly_icon_tool_adjust = 0x7f0801cc;
  public static final int imgly_icon_tool_brush = 0x7f0801cd;
  public static final int imgly_icon_tool_filters = 0x7f0801ce;
  public static final int imgly_icon_tool_focus = 0x7f0801cf;
  public static final int imgly_icon_tool_frame = 0x7f0801d0;
  public static final int imgly_icon_tool_overlay = 0x7f0801d1;
  public static final int imgly_icon_tool_sticker = 0x7f0801d2;
  public static final int imgly_icon_tool_text = 0x7f0801d3;
  public static final int imgly_icon_tool_text_design = 0x7f0801d4;
  public static final int imgly_icon_tool_transform = 0x7f0801d5;
  public static final int imgly_icon_tool_trim = 0x7f0801d6;
  public static final int imgly_icon_undo;
  public static final int imgly_icon_undo_disabled = 0x7f0801d8;
  public static final int imgly_icon_undo_enabled = 0x7f0801d9;
  public static final int imgly_icon_vertical_flip;
  public static final int imgly_icon_wait = 0x7f0801db;
  public static final int imgly_item_border = 0x7f0801dc;
  public static final int imgly_item_color_overlay = 0x7f0801dd;
  public static final int imgly_item_folder_overlay = 0x7f0801de;
  public static final int imgly_item_folder_overlay_active = 0x7f0801df;
  public static final int imgly_item_folder_overlay_normal = 0x7f0801e0;
  public static final int imgly_item_select = 0x7f0801e1;
  public static final int imgly_layer_element_color_pipette = 0x7f0801e8;
  public static final int imgly_layer_element_color_pipette_mask = 0x7f0801e9;
  public static final int imgly_list_item_label_background = 0x7f0801ea;
  public static final int imgly_list_thumb = 0x7f0801eb;
  public static final int imgly_list_thumb_handle = 0x7f0801ec;
  public static final int imgly_list_thumb_normal = 0x7f0801ed;
  public static final int imgly_list_thumb_pressed = 0x7f0801ee;
  public static final int imgly_slider_background = 0x7f080238;
  public static final int imgly_slider_progress = 0x7f080239;
  public static final int imgly_slider_thumb = 0x7f08023a;
  public static final int imgly_slider_thumb_disabled = 0x7f08023b;
  public static final int imgly_slider_thumb_normal = 0x7f08023c;
  public static final int imgly_slider_thumb_pressed = 0x7f08023d;
  public static final int imgly_transparent_identity = 0x7f0802cb;
  public static final int imgly_transparent_identity_alpha_slider = 0x7f0802cc;
  public static final int imgly_transparent_identity_color_item = 0x7f0802cd;
  public static final int imgly_transparent_identity_image_bg = 0x7f0802ce;
  public static final int notification_action_background = 0x7f0802e7;
  public static final int notification_bg = 0x7f0802e8;
  public static final int notification_bg_low = 0x7f0802e9;
  public static final int notification_bg_low_normal = 0x7f0802ea;
  public static final int notification_bg_low_pressed = 0x7f0802eb;
  public static final int notification_bg_normal = 0x7f0802ec;
  public static final int notification_bg_normal_pressed = 0x7f0802ed;
  public static final int notification_icon_background = 0x7f0802ee;
  public static final int notification_template_icon_bg = 0x7f0802ef;
  public static final int notification_template_icon_low_bg = 0x7f0802f0;
  public static final int notification_tile_bg = 0x7f0802f1;
  public static final int notify_panel_notification_icon_bg = 0x7f0802f2;

  static {
    // The static block runs once during class initialization, after the constant fields already
    // hold their values, and gives each blank final declared above its value. Each of the twenty
    // must be assigned here exactly once, so a new field added without an initializer needs a
    // matching line here.
    imgly_icon_add = 0x7f08011c;
    imgly_icon_delete = 0x7f080126;
    imgly_icon_edit = 0x7f080128;
    imgly_icon_font = 0x7f08012b;
    imgly_icon_horizontal_flip = 0x7f08012e;
    imgly_icon_option_align_center_normal = 0x7f080133;
    imgly_icon_option_align_left_normal = 0x7f080139;
    imgly_icon_option_align_right_normal = 0x7f08013f;
    imgly_icon_option_bring_to_front = 0x7f080146;
    imgly_icon_option_flip_horizontal = 0x7f080151;
    imgly_icon_option_flip_vertical = 0x7f080154;
    imgly_icon_option_text_background_color_bg = 0x7f080198;
    imgly_icon_option_text_background_color_fill = 0x7f080199;
    imgly_icon_option_text_color_bg = 0x7f08019a;
    imgly_icon_option_text_color_fill = 0x7f08019b;
    imgly_icon_redo = 0x7f0801a6;
    imgly_icon_straighten = 0x7f0801b4;
    imgly_icon_to_front = 0x7f0801c9;
    imgly_icon_undo = 0x7f0801d7;
    // This is the last assignment of the block. Once it completes, DrawableIds is fully
    // initialized, and because every field is final, each keeps its value from then on.
    imgly_icon_vertical_flip = 0x7f0801da;
  }
}
