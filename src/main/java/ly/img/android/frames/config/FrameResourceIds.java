/*
 * Holds drawable resource ids as int constants. Names are listed in sort order and the values rise
 * with them from top to bottom. FrameAssets reads the four imgly_frame_ families from here through
 * ImageSource.create; the other constants have no code of their own. Each field is static final
 * with a literal, so Java inlines the number into every class compiled against it, and changing a
 * value also requires recompiling those classes.
 */
package ly.img.android.frames.config;

/**
 * Drawable resource ids of the frames module.
 */
public final class FrameResourceIds {

    /**
     * Values start at 2131230955 here and never decrease further down, so a new constant has to be
     * placed by its value as well as by its name to keep both orders.
     */
    public final static int imgly_broken_or_missing_file = 2131230955;
    public final static int imgly_button = 2131230956;
    public final static int imgly_button_click_overlay = 2131230957;
    public final static int imgly_button_disabled = 2131230958;
    public final static int imgly_button_normal = 2131230959;
    public final static int imgly_button_pressed = 2131230960;
    /**
     * The next value is 2131230965, so three numbers are skipped after 2131230961. Ids can't be
     * found by adding one to a neighbour.
     */
    public final static int imgly_dct_table_lut = 2131230961;
    public final static int imgly_dialog_background = 2131230965;
    public final static int imgly_filter_preview_photo = 2131230966;

    /**
     * Each frame family has nine ids in one consecutive run, ordered bottom, bottom_left,
     * bottom_right, left, right, thumb, top, top_left, top_right. Art decor spans 2131230967 to
     * 2131230975.
     */
    public final static int imgly_frame_art_decor_bottom = 2131230967;
    public final static int imgly_frame_art_decor_bottom_left = 2131230968;
    public final static int imgly_frame_art_decor_bottom_right = 2131230969;
    public final static int imgly_frame_art_decor_left = 2131230970;
    public final static int imgly_frame_art_decor_right = 2131230971;
    public final static int imgly_frame_art_decor_thumb = 2131230972;
    public final static int imgly_frame_art_decor_top = 2131230973;
    public final static int imgly_frame_art_decor_top_left = 2131230974;
    public final static int imgly_frame_art_decor_top_right = 2131230975;

    /**
     * Black passepartout continues directly at 2131230976, one past the last art decor id, and
     * ends at 2131230984.
     */
    public final static int imgly_frame_black_passepartout_bottom = 2131230976;
    public final static int imgly_frame_black_passepartout_bottom_left = 2131230977;
    public final static int imgly_frame_black_passepartout_bottom_right = 2131230978;
    public final static int imgly_frame_black_passepartout_left = 2131230979;
    public final static int imgly_frame_black_passepartout_right = 2131230980;
    public final static int imgly_frame_black_passepartout_thumb = 2131230981;
    public final static int imgly_frame_black_passepartout_top = 2131230982;
    public final static int imgly_frame_black_passepartout_top_left = 2131230983;
    public final static int imgly_frame_black_passepartout_top_right = 2131230984;

    /**
     * Dia runs from 2131230985 to 2131230993. FrameAssets pairs its top and bottom ids with
     * Repeat, and those of the other families with Stretch.
     */
    public final static int imgly_frame_dia_bottom = 2131230985;
    public final static int imgly_frame_dia_bottom_left = 2131230986;
    public final static int imgly_frame_dia_bottom_right = 2131230987;
    public final static int imgly_frame_dia_left = 2131230988;
    public final static int imgly_frame_dia_right = 2131230989;
    public final static int imgly_frame_dia_thumb = 2131230990;
    public final static int imgly_frame_dia_top = 2131230991;
    public final static int imgly_frame_dia_top_left = 2131230992;
    public final static int imgly_frame_dia_top_right = 2131230993;

    /**
     * Wood passepartout runs from 2131230994 to 2131231002 and closes the frame families. The next
     * value, 2131231003, already belongs to a non-frame name.
     */
    public final static int imgly_frame_wood_passepartout_bottom = 2131230994;
    public final static int imgly_frame_wood_passepartout_bottom_left = 2131230995;
    public final static int imgly_frame_wood_passepartout_bottom_right = 2131230996;
    public final static int imgly_frame_wood_passepartout_left = 2131230997;
    public final static int imgly_frame_wood_passepartout_right = 2131230998;
    public final static int imgly_frame_wood_passepartout_thumb = 2131230999;
    public final static int imgly_frame_wood_passepartout_top = 2131231000;
    public final static int imgly_frame_wood_passepartout_top_left = 2131231001;
    public final static int imgly_frame_wood_passepartout_top_right = 2131231002;
    public final static int imgly_headless_processing_icon = 2131231003;
    public final static int imgly_icon_add = 2131231004;
    public final static int imgly_icon_back = 2131231005;
    public final static int imgly_icon_backward = 2131231006;
    public final static int imgly_icon_cancel = 2131231007;
    public final static int imgly_icon_color_picker = 2131231008;
    public final static int imgly_icon_color_selected = 2131231009;
    public final static int imgly_icon_confirm = 2131231010;
    /**
     * This pair jumps from 2131231010 to 2131231012, so the values are not dense even inside the
     * icon names. The _bg and _fill names do sit on consecutive values, 2131231012 and 2131231013
     * here.
     */
    public final static int imgly_icon_default_color_bg = 2131231012;
    public final static int imgly_icon_default_color_fill = 2131231013;
    public final static int imgly_icon_delete = 2131231014;
    public final static int imgly_icon_download = 2131231015;
    public final static int imgly_icon_edit = 2131231016;
    public final static int imgly_icon_forward = 2131231020;
    public final static int imgly_icon_go_back = 2131231021;
    public final static int imgly_icon_horizontal_flip = 2131231022;
    public final static int imgly_icon_item_options = 2131231024;
    /**
     * A base name followed by _active and _normal takes three consecutive values, 2131231034,
     * 2131231035 and 2131231036 here. The same triple repeats for the flip, frame_none, magic,
     * opacity and rotate names below.
     */
    public final static int imgly_icon_option_align_resize = 2131231034;
    public final static int imgly_icon_option_align_resize_active = 2131231035;
    public final static int imgly_icon_option_align_resize_normal = 2131231036;
    public final static int imgly_icon_option_bring_to_front = 2131231046;

    public final static int imgly_icon_option_color_pipette = 2131231050;
    public final static int imgly_icon_option_flip_horizontal = 2131231057;
    public final static int imgly_icon_option_flip_horizontal_active = 2131231058;
    public final static int imgly_icon_option_flip_horizontal_normal = 2131231059;
    public final static int imgly_icon_option_flip_vertical = 2131231060;
    public final static int imgly_icon_option_flip_vertical_active = 2131231061;
    public final static int imgly_icon_option_flip_vertical_normal = 2131231062;
    public final static int imgly_icon_option_frame_none = 2131231078;
    public final static int imgly_icon_option_frame_none_active = 2131231079;
    public final static int imgly_icon_option_frame_none_normal = 2131231080;
    public final static int imgly_icon_option_magic = 2131231090;
    public final static int imgly_icon_option_magic_active = 2131231091;
    public final static int imgly_icon_option_magic_normal = 2131231092;
    public final static int imgly_icon_option_opacity = 2131231093;
    public final static int imgly_icon_option_opacity_active = 2131231094;
    public final static int imgly_icon_option_opacity_normal = 2131231095;
    public final static int imgly_icon_option_rotate_left = 2131231097;
    public final static int imgly_icon_option_rotate_left_active = 2131231098;
    public final static int imgly_icon_option_rotate_left_normal = 2131231099;
    public final static int imgly_icon_option_rotate_right = 2131231100;
    public final static int imgly_icon_option_rotate_right_active = 2131231101;
    public final static int imgly_icon_option_rotate_right_normal = 2131231102;
    /**
     * Each _bg name is followed by its _fill name on the next value, as with 2131231106 and
     * 2131231107. The sticker and text color pairs keep this pattern.
     */
    public final static int imgly_icon_option_selected_brush_color_bg = 2131231106;
    public final static int imgly_icon_option_selected_brush_color_fill = 2131231107;
    public final static int imgly_icon_option_sticker_color_bg = 2131231117;
    public final static int imgly_icon_option_sticker_color_fill = 2131231118;
    public final static int imgly_icon_option_text_background_color_bg = 2131231128;
    public final static int imgly_icon_option_text_background_color_fill = 2131231129;
    public final static int imgly_icon_option_text_color_bg = 2131231130;
    public final static int imgly_icon_option_text_color_fill = 2131231131;
    public final static int imgly_icon_option_undo = 2131231134;
    public final static int imgly_icon_photoroll = 2131231139;
    /**
     * Redo, to_front and undo use _disabled and _enabled instead, again on the next two values:
     * 2131231142, 2131231143, 2131231144 here.
     */
    public final static int imgly_icon_redo = 2131231142;
    public final static int imgly_icon_redo_disabled = 2131231143;
    public final static int imgly_icon_redo_enabled = 2131231144;
    public final static int imgly_icon_replace = 2131231145;
    public final static int imgly_icon_reset = 2131231146;
    public final static int imgly_icon_save = 2131231148;
    public final static int imgly_icon_save_compat = 2131231149;
    public final static int imgly_icon_straighten = 2131231156;
    public final static int imgly_icon_to_front = 2131231177;
    public final static int imgly_icon_to_front_disabled = 2131231178;
    public final static int imgly_icon_to_front_enabled = 2131231179;
    public final static int imgly_icon_tool_adjust = 2131231180;
    public final static int imgly_icon_tool_brush = 2131231181;
    public final static int imgly_icon_tool_filters = 2131231182;
    public final static int imgly_icon_tool_focus = 2131231183;
    public final static int imgly_icon_tool_frame = 2131231184;
    public final static int imgly_icon_tool_overlay = 2131231185;
    public final static int imgly_icon_tool_sticker = 2131231186;
    public final static int imgly_icon_tool_text = 2131231187;
    public final static int imgly_icon_tool_text_design = 2131231188;
    public final static int imgly_icon_tool_transform = 2131231189;
    public final static int imgly_icon_tool_trim = 2131231190;
    public final static int imgly_icon_undo = 2131231191;
    public final static int imgly_icon_undo_disabled = 2131231192;
    public final static int imgly_icon_undo_enabled = 2131231193;
    public final static int imgly_icon_vertical_flip = 2131231194;
    public final static int imgly_icon_wait = 2131231195;
    public final static int imgly_item_border = 2131231196;
    public final static int imgly_item_color_overlay = 2131231197;
    public final static int imgly_item_folder_overlay = 2131231198;
    public final static int imgly_item_folder_overlay_active = 2131231199;
    public final static int imgly_item_folder_overlay_normal = 2131231200;
    public final static int imgly_item_select = 2131231201;
    public final static int imgly_layer_element_color_pipette = 2131231208;
    public final static int imgly_layer_element_color_pipette_mask = 2131231209;
    public final static int imgly_list_item_label_background = 2131231210;
    public final static int imgly_list_thumb = 2131231211;
    public final static int imgly_list_thumb_handle = 2131231212;
    public final static int imgly_list_thumb_normal = 2131231213;
    public final static int imgly_list_thumb_pressed = 2131231214;
    /**
     * The values jump from 2131231214 to 2131231288 here, and again from 2131231293 to 2131231435
     * at the transparent names, so large gaps between neighbours are normal.
     */
    public final static int imgly_slider_background = 2131231288;
    public final static int imgly_slider_progress = 2131231289;
    public final static int imgly_slider_thumb = 2131231290;
    public final static int imgly_slider_thumb_disabled = 2131231291;
    public final static int imgly_slider_thumb_normal = 2131231292;
    public final static int imgly_slider_thumb_pressed = 2131231293;
    public final static int imgly_transparent_identity = 2131231435;
    public final static int imgly_transparent_identity_alpha_slider = 2131231436;
    public final static int imgly_transparent_identity_color_item = 2131231437;
    public final static int imgly_transparent_identity_image_bg = 2131231438;
    /**
     * The notification_ and notify_ names have no imgly_ prefix, yet they still fall after every
     * imgly_ name in sort order, and their values continue upward from 2131231463.
     */
    public final static int notification_action_background = 2131231463;
    public final static int notification_bg = 2131231464;
    public final static int notification_bg_low = 2131231465;
    public final static int notification_bg_low_normal = 2131231466;
    public final static int notification_bg_low_pressed = 2131231467;
    public final static int notification_bg_normal = 2131231468;
    public final static int notification_bg_normal_pressed = 2131231469;
    public final static int notification_icon_background = 2131231470;
    public final static int notification_template_icon_bg = 2131231471;
    public final static int notification_template_icon_low_bg = 2131231472;
    public final static int notification_tile_bg = 2131231473;
    /**
     * The largest value, 2131231474, is 16252173 below Integer.MAX_VALUE of 2147483647, so every
     * literal in this class fits an int.
     */
    public final static int notify_panel_notification_icon_bg = 2131231474;

}
