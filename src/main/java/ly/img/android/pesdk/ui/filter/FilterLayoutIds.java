/*
 * Republishes a fixed set of R.layout members as public static final int fields with identical
 * names, so code in this package can refer to them through one class. Each field copies the member
 * of the same name and, being final, keeps that value.
 */
package ly.img.android.pesdk.ui.filter;

@SuppressWarnings("WeakerAccess")
public final class FilterLayoutIds {

    // Layout Ids
    public static final int imgly_panel_tool_filter = R.layout.imgly_panel_tool_filter;
    /**
     * The first three fields carry filter names and stand apart from the longer list after the
     * blank line.
     */
    public static final int imgly_list_item_filter = R.layout.imgly_list_item_filter;
    public static final int imgly_list_item_filter_folder_subitem = R.layout.imgly_list_item_filter_folder_subitem;

    /**
     * From here to the end, entries are listed in alphabetical order of name, from
     * imgly_activity_photo_editor to notification_template_part_time. A new entry keeps that order
     * by going at its sorted place.
     */
    public static final int imgly_activity_photo_editor = R.layout.imgly_activity_photo_editor;
    public static final int imgly_list_item_color = R.layout.imgly_list_item_color;
    public static final int imgly_list_item_color_pipette = R.layout.imgly_list_item_color_pipette;
    public static final int imgly_list_item_folder = R.layout.imgly_list_item_folder;
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
    public static final int imgly_list_item_space = R.layout.imgly_list_item_space;
    public static final int imgly_list_item_tool = R.layout.imgly_list_item_tool;
    public static final int imgly_option_list = R.layout.imgly_option_list;
    public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
    public static final int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;
    public static final int imgly_popup_activity_spinner = R.layout.imgly_popup_activity_spinner;
    public static final int imgly_popup_confirm_dialog = R.layout.imgly_popup_confirm_dialog;
    public static final int imgly_popup_error_dialog = R.layout.imgly_popup_error_dialog;
    public static final int imgly_widget_actionbar = R.layout.imgly_widget_actionbar;
    public static final int imgly_widget_actionbar_title = R.layout.imgly_widget_actionbar_title;
    public static final int imgly_widget_color_picker = R.layout.imgly_widget_color_picker;
    public static final int imgly_widget_slider = R.layout.imgly_widget_slider;
    /**
     * These notification_ fields copy R.layout members under the same names, without the imgly_
     * prefix that the entries above carry.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;

}
