/*
 * Keeps the same kind of fixed table as DrawableIds, here for layout names: literal int constants
 * sorted by name, whose values rise strictly with that order and so never repeat. Being literals,
 * they are copied into reading classes at compile time and are not tied to the R class that
 * ViewIds reads.
 */
package ly.img.android.pesdk.ui.text_design;

@SuppressWarnings("unused")
public final class LayoutIds {

    public static final int imgly_activity_photo_editor = 2131492918;
    public static final int imgly_design_color_item = 2131492919;
    /**
     * The values skip 2131492920 between imgly_design_color_item and this entry, so neighbouring
     * names are not always one apart.
     */
    public static final int imgly_list_item_color = 2131492921;
    public static final int imgly_list_item_color_pipette = 2131492922;
    public static final int imgly_list_item_folder = 2131492928;
    public static final int imgly_list_item_font = 2131492929;
    public static final int imgly_list_item_font_big = 2131492930;
    public static final int imgly_list_item_option = 2131492933;
    public static final int imgly_list_item_quick_option = 2131492936;
    public static final int imgly_list_item_space = 2131492937;
    public static final int imgly_list_item_text_design = 2131492941;
    public static final int imgly_list_item_tool = 2131492942;
    public static final int imgly_option_list = 2131492943;
    public static final int imgly_panel_tool_color = 2131492946;
    public static final int imgly_panel_tool_font = 2131492949;
    public static final int imgly_panel_tool_menu = 2131492952;
    public static final int imgly_panel_tool_text = 2131492956;
    public static final int imgly_panel_tool_text_design = 2131492957;
    public static final int imgly_panel_tool_text_design_option = 2131492958;
    public static final int imgly_panel_tool_text_option = 2131492959;
    public static final int imgly_popup_activity_spinner = 2131492962;
    public static final int imgly_popup_confirm_dialog = 2131492964;
    public static final int imgly_popup_error_dialog = 2131492965;
    public static final int imgly_widget_actionbar = 2131492966;
    public static final int imgly_widget_actionbar_title = 2131492967;
    public static final int imgly_widget_color_picker = 2131492968;
    public static final int imgly_widget_slider = 2131492969;
    /**
     * After the imgly_ names the values jump from 2131492969 to 2131492999. The notification names
     * that follow are themselves not contiguous; for example, 2131493000 is followed by
     * 2131493007.
     */
    public static final int notification_action = 2131492999;
    public static final int notification_action_tombstone = 2131493000;
    public static final int notification_template_custom_big = 2131493007;
    public static final int notification_template_icon_group = 2131493008;
    public static final int notification_template_part_chronometer = 2131493012;
    public static final int notification_template_part_time = 2131493013;
}
