/*
 * Holds a fixed table of named int constants and nothing else: no methods, no state beyond these
 * values, and no code here reads them. Each value is a literal written into the source, which
 * makes it a compile-time constant. Java copies such a constant into every class that reads it, so
 * an edit here reaches other classes only after they are recompiled. The entries are sorted by
 * name and their values rise strictly in that same order, so no two names share a number. The
 * numbers have gaps, though, so they do not step by one throughout.
 */
package ly.img.android.pesdk.ui.text_design;

/**
 * Tells tools that honour the "unused" key not to warn about constants with no reader; javac
 * itself ignores the key, and the values behave the same either way.
 */
@SuppressWarnings("unused")
public final class DrawableIds {

    /**
     * First and smallest value in the table; every later entry is larger, so a new name placed in
     * sorted order keeps the rising sequence only if its number falls between its neighbours'
     * numbers.
     */
    public static final int imgly_broken_or_missing_file = 2131230955;
    public static final int imgly_button = 2131230956;
    public static final int imgly_button_click_overlay = 2131230957;
    public static final int imgly_button_disabled = 2131230958;
    public static final int imgly_button_normal = 2131230959;
    public static final int imgly_button_pressed = 2131230960;
    public static final int imgly_dct_table_lut = 2131230961;
    public static final int imgly_design_color_list_item = 2131230962;
    public static final int imgly_design_color_list_item_active = 2131230963;
    public static final int imgly_design_color_list_item_normal = 2131230964;
    public static final int imgly_dialog_background = 2131230965;
    public static final int imgly_filter_preview_photo = 2131230966;
    /**
     * The values jump here from 2131230966 on the previous line to 2131231003, a gap of 37, so
     * code that walks the table by adding one to a value would stop finding names after
     * imgly_filter_preview_photo.
     */
    public static final int imgly_headless_processing_icon = 2131231003;
    public static final int imgly_icon_add = 2131231004;
    public static final int imgly_icon_back = 2131231005;
    public static final int imgly_icon_backward = 2131231006;
    public static final int imgly_icon_cancel = 2131231007;
    public static final int imgly_icon_color_picker = 2131231008;
    public static final int imgly_icon_color_selected = 2131231009;
    public static final int imgly_icon_confirm = 2131231010;
    /**
     * Another smaller gap: imgly_icon_confirm is 2131231010 and this entry is 2131231012, so
     * 2131231011 belongs to no name in this table.
     */
    public static final int imgly_icon_default_color_bg = 2131231012;
    public static final int imgly_icon_default_color_fill = 2131231013;
    public static final int imgly_icon_delete = 2131231014;
    public static final int imgly_icon_download = 2131231015;
    public static final int imgly_icon_edit = 2131231016;
    public static final int imgly_icon_font = 2131231019;
    public static final int imgly_icon_forward = 2131231020;
    public static final int imgly_icon_go_back = 2131231021;
    public static final int imgly_icon_horizontal_flip = 2131231022;
    public static final int imgly_icon_item_options = 2131231024;
    /**
     * From here many names come in threes, a base name followed by _active and _normal variants.
     * For align_center these are 2131231025, 2131231026 and 2131231027, so the base value is one
     * below the _active value and two below the _normal value in these runs.
     */
    public static final int imgly_icon_option_align_center = 2131231025;
    public static final int imgly_icon_option_align_center_active = 2131231026;
    public static final int imgly_icon_option_align_center_normal = 2131231027;
    public static final int imgly_icon_option_align_fill = 2131231028;
    public static final int imgly_icon_option_align_fill_active = 2131231029;
    public static final int imgly_icon_option_align_fill_normal = 2131231030;
    public static final int imgly_icon_option_align_left = 2131231031;
    public static final int imgly_icon_option_align_left_active = 2131231032;
    public static final int imgly_icon_option_align_left_normal = 2131231033;
    public static final int imgly_icon_option_align_resize = 2131231034;
    public static final int imgly_icon_option_align_resize_active = 2131231035;
    public static final int imgly_icon_option_align_resize_normal = 2131231036;
    public static final int imgly_icon_option_align_right = 2131231037;
    public static final int imgly_icon_option_align_right_active = 2131231038;
    public static final int imgly_icon_option_align_right_normal = 2131231039;
    /**
     * The numbers jump from 2131231039 to 2131231046 and then to 2131231050, so entries that sit
     * next to each other by name are not always close in value.
     */
    public static final int imgly_icon_option_bring_to_front = 2131231046;
    public static final int imgly_icon_option_color_pipette = 2131231050;
    public static final int imgly_icon_option_flip_horizontal = 2131231057;
    public static final int imgly_icon_option_flip_horizontal_active = 2131231058;
    public static final int imgly_icon_option_flip_horizontal_normal = 2131231059;
    public static final int imgly_icon_option_flip_vertical = 2131231060;
    public static final int imgly_icon_option_flip_vertical_active = 2131231061;
    public static final int imgly_icon_option_flip_vertical_normal = 2131231062;
    public static final int imgly_icon_option_magic = 2131231090;
    public static final int imgly_icon_option_magic_active = 2131231091;
    public static final int imgly_icon_option_magic_normal = 2131231092;
    public static final int imgly_icon_option_opacity = 2131231093;
    public static final int imgly_icon_option_opacity_active = 2131231094;
    public static final int imgly_icon_option_opacity_normal = 2131231095;
    public static final int imgly_icon_option_rotate_left = 2131231097;
    public static final int imgly_icon_option_rotate_left_active = 2131231098;
    public static final int imgly_icon_option_rotate_left_normal = 2131231099;
    public static final int imgly_icon_option_rotate_right = 2131231100;
    public static final int imgly_icon_option_rotate_right_active = 2131231101;
    public static final int imgly_icon_option_rotate_right_normal = 2131231102;
    /**
     * The _bg and _fill names come in pairs holding consecutive values, for example 2131231106 and
     * 2131231107 for the selected brush colour, with the _bg name first because it sorts first.
     */
    public static final int imgly_icon_option_selected_brush_color_bg = 2131231106;
    public static final int imgly_icon_option_selected_brush_color_fill = 2131231107;
    public static final int imgly_icon_option_sticker_color_bg = 2131231117;
    public static final int imgly_icon_option_sticker_color_fill = 2131231118;
    public static final int imgly_icon_option_text_background_color_bg = 2131231128;
    public static final int imgly_icon_option_text_background_color_fill = 2131231129;
    public static final int imgly_icon_option_text_color_bg = 2131231130;
    public static final int imgly_icon_option_text_color_fill = 2131231131;
    /**
     * Here the _disabled name comes before the _enabled one only because it sorts first
     * alphabetically; the numbers follow name order and carry no other ordering.
     */
    public static final int imgly_icon_option_text_design_inverted_disabled = 2131231132;
    public static final int imgly_icon_option_text_design_inverted_enabled = 2131231133;
    public static final int imgly_icon_option_undo = 2131231134;
    public static final int imgly_icon_photoroll = 2131231139;
    /**
     * imgly_icon_redo, _disabled and _enabled hold 2131231142, 2131231143 and 2131231144, the same
     * alphabetical pattern as the undo and to_front triples further down.
     */
    public static final int imgly_icon_redo = 2131231142;
    public static final int imgly_icon_redo_disabled = 2131231143;
    public static final int imgly_icon_redo_enabled = 2131231144;
    public static final int imgly_icon_replace = 2131231145;
    public static final int imgly_icon_reset = 2131231146;
    public static final int imgly_icon_save = 2131231148;
    public static final int imgly_icon_save_compat = 2131231149;
    /**
     * This triple does not follow the plus-one, plus-two pattern: shuffle is 2131231150,
     * shuffle_active 2131231151, but shuffle_normal below is 2131231155, four higher than _active,
     * so a variant's value cannot be worked out from the base name's value.
     */
    public static final int imgly_icon_shuffle = 2131231150;
    public static final int imgly_icon_shuffle_active = 2131231151;
    public static final int imgly_icon_shuffle_normal = 2131231155;
    public static final int imgly_icon_straighten = 2131231156;
    /**
     * The text_design icon names form one unbroken run from 2131231160 to 2131231176, one step
     * apart, seventeen entries in all.
     */
    public static final int imgly_icon_text_design_blocks = 2131231160;
    public static final int imgly_icon_text_design_blocks_condensed = 2131231161;
    public static final int imgly_icon_text_design_blocks_light = 2131231162;
    public static final int imgly_icon_text_design_celebrate = 2131231163;
    public static final int imgly_icon_text_design_celebrate_simple = 2131231164;
    public static final int imgly_icon_text_design_equal_width = 2131231165;
    public static final int imgly_icon_text_design_equal_width_fat = 2131231166;
    public static final int imgly_icon_text_design_masked = 2131231167;
    public static final int imgly_icon_text_design_masked_badge = 2131231168;
    public static final int imgly_icon_text_design_masked_speech_bubble = 2131231169;
    public static final int imgly_icon_text_design_masked_speech_bubble_comic = 2131231170;
    public static final int imgly_icon_text_design_multiline = 2131231171;
    public static final int imgly_icon_text_design_padding_thumb = 2131231172;
    public static final int imgly_icon_text_design_particles = 2131231173;
    public static final int imgly_icon_text_design_rotated = 2131231174;
    public static final int imgly_icon_text_design_sunshine = 2131231175;
    public static final int imgly_icon_text_design_watercolor = 2131231176;
    public static final int imgly_icon_to_front = 2131231177;
    public static final int imgly_icon_to_front_disabled = 2131231178;
    public static final int imgly_icon_to_front_enabled = 2131231179;
    public static final int imgly_icon_tool_adjust = 2131231180;
    public static final int imgly_icon_tool_brush = 2131231181;
    public static final int imgly_icon_tool_filters = 2131231182;
    public static final int imgly_icon_tool_focus = 2131231183;
    public static final int imgly_icon_tool_frame = 2131231184;
    public static final int imgly_icon_tool_overlay = 2131231185;
    public static final int imgly_icon_tool_sticker = 2131231186;
    public static final int imgly_icon_tool_text = 2131231187;
    public static final int imgly_icon_tool_text_design = 2131231188;
    public static final int imgly_icon_tool_transform = 2131231189;
    public static final int imgly_icon_tool_trim = 2131231190;
    public static final int imgly_icon_undo = 2131231191;
    public static final int imgly_icon_undo_disabled = 2131231192;
    public static final int imgly_icon_undo_enabled = 2131231193;
    public static final int imgly_icon_vertical_flip = 2131231194;
    public static final int imgly_icon_wait = 2131231195;
    public static final int imgly_item_border = 2131231196;
    public static final int imgly_item_color_overlay = 2131231197;
    public static final int imgly_item_folder_overlay = 2131231198;
    public static final int imgly_item_folder_overlay_active = 2131231199;
    public static final int imgly_item_folder_overlay_normal = 2131231200;
    public static final int imgly_item_select = 2131231201;
    public static final int imgly_item_selected_overlay = 2131231202;
    public static final int imgly_item_selected_overlay_active = 2131231203;
    /**
     * Like shuffle_normal, this _normal value 2131231207 is four above its _active neighbour
     * 2131231203, not one.
     */
    public static final int imgly_item_selected_overlay_normal = 2131231207;
    public static final int imgly_layer_element_color_pipette = 2131231208;
    public static final int imgly_layer_element_color_pipette_mask = 2131231209;
    public static final int imgly_list_item_label_background = 2131231210;
    public static final int imgly_list_thumb = 2131231211;
    public static final int imgly_list_thumb_handle = 2131231212;
    public static final int imgly_list_thumb_normal = 2131231213;
    public static final int imgly_list_thumb_pressed = 2131231214;
    /**
     * The values jump from 2131231214 on the previous line to 2131231288 before the slider names,
     * the second-largest gap in the table.
     */
    public static final int imgly_slider_background = 2131231288;
    public static final int imgly_slider_progress = 2131231289;
    public static final int imgly_slider_thumb = 2131231290;
    public static final int imgly_slider_thumb_disabled = 2131231291;
    public static final int imgly_slider_thumb_normal = 2131231292;
    public static final int imgly_slider_thumb_pressed = 2131231293;
    /**
     * The text_design asset and particle names run without a break from 2131231372 up to
     * 2131231434, so every number in that span belongs to exactly one name here.
     */
    public static final int imgly_text_design_asset_badge1 = 2131231372;
    public static final int imgly_text_design_asset_badge2 = 2131231373;
    public static final int imgly_text_design_asset_badge3 = 2131231374;
    public static final int imgly_text_design_asset_badge4 = 2131231375;
    public static final int imgly_text_design_asset_banderole_small = 2131231376;
    public static final int imgly_text_design_asset_black_background = 2131231377;
    public static final int imgly_text_design_asset_celebrate_01 = 2131231378;
    public static final int imgly_text_design_asset_celebrate_02 = 2131231379;
    public static final int imgly_text_design_asset_celebrate_03 = 2131231380;
    public static final int imgly_text_design_asset_celebrate_04 = 2131231381;
    public static final int imgly_text_design_asset_celebrate_05 = 2131231382;
    public static final int imgly_text_design_asset_decorative_01 = 2131231383;
    public static final int imgly_text_design_asset_decorative_02 = 2131231384;
    public static final int imgly_text_design_asset_decorative_03 = 2131231385;
    public static final int imgly_text_design_asset_decorative_04 = 2131231386;
    public static final int imgly_text_design_asset_decorative_05 = 2131231387;
    public static final int imgly_text_design_asset_decorative_06 = 2131231388;
    public static final int imgly_text_design_asset_decorative_07 = 2131231389;
    public static final int imgly_text_design_asset_decorative_08 = 2131231390;
    public static final int imgly_text_design_asset_speech_bubble3 = 2131231391;
    public static final int imgly_text_design_asset_speech_bubble4 = 2131231392;
    public static final int imgly_text_design_asset_speech_bubble5 = 2131231393;
    public static final int imgly_text_design_asset_speech_bubble_small = 2131231394;
    public static final int imgly_text_design_asset_speech_bubble_small2 = 2131231395;
    public static final int imgly_text_design_asset_watercolor_01 = 2131231396;
    public static final int imgly_text_design_asset_watercolor_02 = 2131231397;
    public static final int imgly_text_design_asset_watercolor_03 = 2131231398;
    /**
     * The particle names use two-digit suffixes, so _10 sorts after _09 both by name and by value;
     * for brushes, _09 is 2131231407 and _10 is 2131231408.
     */
    public static final int imgly_text_design_particle_brush_01 = 2131231399;
    public static final int imgly_text_design_particle_brush_02 = 2131231400;
    public static final int imgly_text_design_particle_brush_03 = 2131231401;
    public static final int imgly_text_design_particle_brush_04 = 2131231402;
    public static final int imgly_text_design_particle_brush_05 = 2131231403;
    public static final int imgly_text_design_particle_brush_06 = 2131231404;
    public static final int imgly_text_design_particle_brush_07 = 2131231405;
    public static final int imgly_text_design_particle_brush_08 = 2131231406;
    public static final int imgly_text_design_particle_brush_09 = 2131231407;
    public static final int imgly_text_design_particle_brush_10 = 2131231408;
    public static final int imgly_text_design_particle_circle_01 = 2131231409;
    public static final int imgly_text_design_particle_circle_02 = 2131231410;
    public static final int imgly_text_design_particle_circle_03 = 2131231411;
    public static final int imgly_text_design_particle_circle_04 = 2131231412;
    public static final int imgly_text_design_particle_circle_05 = 2131231413;
    public static final int imgly_text_design_particle_circle_06 = 2131231414;
    public static final int imgly_text_design_particle_circle_07 = 2131231415;
    public static final int imgly_text_design_particle_circle_08 = 2131231416;
    public static final int imgly_text_design_particle_circle_09 = 2131231417;
    public static final int imgly_text_design_particle_circle_10 = 2131231418;
    /**
     * The holder group has six members, _01 to _06, at 2131231419 to 2131231424, while the brush,
     * circle and triangle groups each have ten.
     */
    public static final int imgly_text_design_particle_holder_01 = 2131231419;
    public static final int imgly_text_design_particle_holder_02 = 2131231420;
    public static final int imgly_text_design_particle_holder_03 = 2131231421;
    public static final int imgly_text_design_particle_holder_04 = 2131231422;
    public static final int imgly_text_design_particle_holder_05 = 2131231423;
    public static final int imgly_text_design_particle_holder_06 = 2131231424;
    public static final int imgly_text_design_particle_triangle_01 = 2131231425;
    public static final int imgly_text_design_particle_triangle_02 = 2131231426;
    public static final int imgly_text_design_particle_triangle_03 = 2131231427;
    public static final int imgly_text_design_particle_triangle_04 = 2131231428;
    public static final int imgly_text_design_particle_triangle_05 = 2131231429;
    public static final int imgly_text_design_particle_triangle_06 = 2131231430;
    public static final int imgly_text_design_particle_triangle_07 = 2131231431;
    public static final int imgly_text_design_particle_triangle_08 = 2131231432;
    public static final int imgly_text_design_particle_triangle_09 = 2131231433;
    public static final int imgly_text_design_particle_triangle_10 = 2131231434;
    public static final int imgly_transparent_identity = 2131231435;
    public static final int imgly_transparent_identity_alpha_slider = 2131231436;
    public static final int imgly_transparent_identity_color_item = 2131231437;
    public static final int imgly_transparent_identity_image_bg = 2131231438;
    /**
     * These names carry two indices, backgroundN_M, and the groups hold three, two, two and three
     * entries. Their values still run one step apart, from 2131231439 to 2131231448.
     */
    public static final int imgly_xib_image_text_design_equal_width_background1_1 = 2131231439;
    public static final int imgly_xib_image_text_design_equal_width_background1_2 = 2131231440;
    public static final int imgly_xib_image_text_design_equal_width_background1_3 = 2131231441;
    public static final int imgly_xib_image_text_design_equal_width_background2_1 = 2131231442;
    public static final int imgly_xib_image_text_design_equal_width_background2_2 = 2131231443;
    public static final int imgly_xib_image_text_design_equal_width_background3_1 = 2131231444;
    public static final int imgly_xib_image_text_design_equal_width_background3_2 = 2131231445;
    public static final int imgly_xib_image_text_design_equal_width_background4_1 = 2131231446;
    public static final int imgly_xib_image_text_design_equal_width_background4_2 = 2131231447;
    public static final int imgly_xib_image_text_design_equal_width_background4_3 = 2131231448;
    /**
     * Names without the imgly_ prefix sort after all imgly_ ones because n follows i. Their values
     * start at 2131231463, fifteen above the last imgly_ value 2131231448.
     */
    public static final int notification_action_background = 2131231463;
    public static final int notification_bg = 2131231464;
    public static final int notification_bg_low = 2131231465;
    public static final int notification_bg_low_normal = 2131231466;
    public static final int notification_bg_low_pressed = 2131231467;
    public static final int notification_bg_normal = 2131231468;
    public static final int notification_bg_normal_pressed = 2131231469;
    public static final int notification_icon_background = 2131231470;
    public static final int notification_template_icon_bg = 2131231471;
    public static final int notification_template_icon_low_bg = 2131231472;
    public static final int notification_tile_bg = 2131231473;
    /**
     * Last and largest value, 2131231474; the whole table spans 519 numbers from 2131230955 but
     * holds far fewer names, so most numbers in that span map to no constant here.
     */
    public static final int notify_panel_notification_icon_bg = 2131231474;
}
