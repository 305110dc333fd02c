/*
 * Collects layout resource ids from this package's R.layout into public static final int fields of
 * the same name, ready to be handed to a layout inflater. The class only forwards ids; which views
 * a layout contains is decided by the layout files, and the ids in StickerIds are what find those
 * views after inflation.
 */
package ly.img.android.pesdk.ui.sticker;

public final class StickerLayouts
{
    // ## APP ##

    public static final int imgly_activity_photo_editor = R.layout.imgly_activity_photo_editor;

    // ## panels ##

    public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
    /**
     * Each value is an id to inflate, not a view, so every inflation of a panel layout builds a
     * new view tree.
     */
    public static final int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;

    // ## List items ##

    public static final int imgly_list_item_color = R.layout.imgly_list_item_color;
    /**
     * The colour item and its pipette form are two separate layouts, so either can change without
     * the other.
     */
    public static final int imgly_list_item_color_pipette = R.layout.imgly_list_item_color_pipette;
    public static final int imgly_list_item_tool = R.layout.imgly_list_item_tool;
    public static final int imgly_list_item_space = R.layout.imgly_list_item_space;
    public static final int imgly_list_item_folder = R.layout.imgly_list_item_folder;
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
    public static final int imgly_option_list = R.layout.imgly_option_list;
    public static final int imgly_widget_color_picker = R.layout.imgly_widget_color_picker;

    // ## action bar ##
    public static final int imgly_widget_actionbar = R.layout.imgly_widget_actionbar;

    // ## dialogs ##
    public static final int imgly_popup_activity_spinner = R.layout.imgly_popup_activity_spinner;
    /**
     * The confirm and error dialogs have separate layouts; the sticker list item ids declared just
     * after sit under the dialogs heading but are ordinary layout ids too.
     */
    public static final int imgly_popup_confirm_dialog = R.layout.imgly_popup_confirm_dialog;
    public static final int imgly_popup_error_dialog = R.layout.imgly_popup_error_dialog;
    public static final int imgly_list_item_sticker = R.layout.imgly_list_item_sticker;
    public static final int imgly_list_item_sticker_upload = R.layout.imgly_list_item_sticker_upload;

    // ## title bars ##
    public static final int imgly_widget_actionbar_title = R.layout.imgly_widget_actionbar_title;
    public static final int imgly_widget_slider = R.layout.imgly_widget_slider;

    /**
     * Sticker category item and sticker options panel layouts; the plain sticker panel follows as
     * its own id.
     */
    public static final int imgly_list_item_sticker_category = R.layout.imgly_list_item_sticker_category;
    public static final int imgly_panel_tool_sticker_options = R.layout.imgly_panel_tool_sticker_options;

    public static final int imgly_panel_tool_sticker = R.layout.imgly_panel_tool_sticker;

    /**
     * The notification_ layouts come from the same R.layout of this package as every other entry.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
