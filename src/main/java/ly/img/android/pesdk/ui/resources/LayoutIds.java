/*
 * Holds layout resource ids as int constants. Most are constant expressions that are inlined into
 * the classes that read them, such as imgly_list_item_space, which SpaceOption.getLayoutId
 * returns. Seven font, option and text entries are blank finals filled in by the static block, so
 * they are read from this class at run time.
 */
package ly.img.android.pesdk.ui.resources;

/*
 * Layout resource ids.
 */

@SuppressWarnings("all")
public final class LayoutIds{

  public static final int imgly_activity_photo_editor = 0x7f0c0036;
  public static final int imgly_list_item_color = 0x7f0c0039;
  public static final int imgly_list_item_color_pipette = 0x7f0c003a;
  public static final int imgly_list_item_folder = 0x7f0c0040;
  /**
   * This blank final gets its value in the static block below, so it cannot be a switch case
   * label. The same holds for the other six fields declared without an initializer.
   */
  public static final int imgly_list_item_font;
  public static final int imgly_list_item_font_big;
  public static final int imgly_list_item_option;
  public static final int imgly_list_item_quick_option;
  public static final int imgly_list_item_space = 0x7f0c0049;
  public static final int imgly_list_item_tool = 0x7f0c004e;
  public static final int imgly_option_list = 0x7f0c004f;
  public static final int imgly_panel_tool_color = 0x7f0c0052;
  public static final int imgly_panel_tool_font;
  public static final int imgly_panel_tool_menu = 0x7f0c0058;
  public static final int imgly_panel_tool_text;
  public static final int imgly_panel_tool_text_option;
  public static final int imgly_popup_activity_spinner = 0x7f0c0062;
  public static final int imgly_popup_confirm_dialog = 0x7f0c0064;
  public static final int imgly_popup_error_dialog = 0x7f0c0065;
  public static final int imgly_widget_actionbar = 0x7f0c0066;
  public static final int imgly_widget_actionbar_title = 0x7f0c0067;
  public static final int imgly_widget_color_picker = 0x7f0c0068;
  public static final int imgly_widget_slider = 0x7f0c0069;
  public static final int notification_action = 0x7f0c0087;
  public static final int notification_action_tombstone = 0x7f0c0088;
  public static final int notification_template_custom_big = 0x7f0c008f;
  public static final int notification_template_icon_group = 0x7f0c0090;
  public static final int notification_template_part_chronometer = 0x7f0c0094;
  public static final int notification_template_part_time = 0x7f0c0095;

  static {
    // The static block assigns the seven blank finals once during class initialization. Any field
    // declared above without a value needs its one assignment here, or the class does not compile.
    imgly_list_item_font = 0x7f0c0041;
    imgly_list_item_font_big = 0x7f0c0042;
    imgly_list_item_option = 0x7f0c0045;
    imgly_list_item_quick_option = 0x7f0c0048;
    imgly_panel_tool_font = 0x7f0c0055;
    imgly_panel_tool_text = 0x7f0c005c;
    imgly_panel_tool_text_option = 0x7f0c005f;
  }
}
