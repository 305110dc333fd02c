/*
 * Exposes the drawable resource ids of this UI module as public static final int fields on one
 * final class, each copied from the R.drawable entry of the same name. R is used without an
 * import, so it resolves to the R class of this same package, and every name here must exist there
 * or the file does not compile. The class computes nothing and keeps no mutable state: callers
 * read a field and pass the id on to whatever loads drawables, such as a view or a resource
 * lookup.
 */
package ly.img.android.pesdk.ui.sticker;

/**
 * Every field is static and final, so its value is fixed once the class is set up and no instance
 * is needed to read it; each field keeps the same name as its resource, which lets a reader map
 * between the two by search alone.
 */
public final class StickerDrawables
{
    /**
     * Resource id of imgly_broken_or_missing_file; the field is an alias and not a copy of the
     * image, so reading it loads nothing and only yields the int that a resource call later turns
     * into a drawable.
     */
    public static final int imgly_broken_or_missing_file = R.drawable.imgly_broken_or_missing_file;

    /**
     * The plain imgly_button id sits beside separate normal, pressed, click-overlay and disabled
     * ids; each is its own resource with its own id, so picking one field here does not pick the
     * others.
     */
    public static final int imgly_button_normal = R.drawable.imgly_button_normal;
    public static final int imgly_button_pressed = R.drawable.imgly_button_pressed;
    public static final int imgly_button = R.drawable.imgly_button;
    public static final int imgly_button_click_overlay = R.drawable.imgly_button_click_overlay;
    public static final int imgly_button_disabled = R.drawable.imgly_button_disabled;

    /**
     * Kept as a drawable id like its neighbours, so it is fetched through the same resource path
     * as the icons; this class records only the id and nothing about the content.
     */
    public static final int imgly_dct_table_lut = R.drawable.imgly_dct_table_lut;

    /**
     * The icon ids from here on are independent ints; their order in this class carries no meaning
     * and does not affect the values, which come entirely from R.drawable.
     */
    public static final int imgly_icon_back = R.drawable.imgly_icon_back;
    public static final int imgly_icon_cancel = R.drawable.imgly_icon_cancel;
    public static final int imgly_icon_backward = R.drawable.imgly_icon_backward;
    public static final int imgly_icon_forward = R.drawable.imgly_icon_forward;
    public static final int imgly_icon_go_back = R.drawable.imgly_icon_go_back;
    public static final int imgly_icon_photoroll = R.drawable.imgly_icon_photoroll;
    public static final int imgly_icon_save_compat = R.drawable.imgly_icon_save_compat;
    public static final int imgly_icon_reset = R.drawable.imgly_icon_reset;
    public static final int imgly_icon_save = R.drawable.imgly_icon_save;
    public static final int imgly_icon_tool_adjust = R.drawable.imgly_icon_tool_adjust;
    public static final int imgly_icon_tool_brush = R.drawable.imgly_icon_tool_brush;
    public static final int imgly_icon_tool_filters = R.drawable.imgly_icon_tool_filters;
    public static final int imgly_icon_tool_focus = R.drawable.imgly_icon_tool_focus;

    /**
     * The tool icons continue here; a drawable that has no field in this class can still be
     * reached through R.drawable directly, since this class only mirrors names and adds no lookup
     * of its own.
     */
    public static final int imgly_icon_tool_frame = R.drawable.imgly_icon_tool_frame;
    public static final int imgly_icon_tool_overlay = R.drawable.imgly_icon_tool_overlay;
    public static final int imgly_icon_tool_sticker = R.drawable.imgly_icon_tool_sticker;
    public static final int imgly_icon_tool_text = R.drawable.imgly_icon_tool_text;
    public static final int imgly_icon_tool_text_design = R.drawable.imgly_icon_tool_text_design;
    public static final int imgly_icon_tool_trim = R.drawable.imgly_icon_tool_trim;
    public static final int imgly_icon_tool_transform = R.drawable.imgly_icon_tool_transform;
    public static final int imgly_icon_wait = R.drawable.imgly_icon_wait;
    public static final int imgly_icon_download = R.drawable.imgly_icon_download;
    public static final int imgly_icon_edit = R.drawable.imgly_icon_edit;
    public static final int imgly_icon_confirm = R.drawable.imgly_icon_confirm;
    public static final int imgly_dialog_background = R.drawable.imgly_dialog_background;

    public static final int imgly_item_select = R.drawable.imgly_item_select;
    public static final int imgly_item_border = R.drawable.imgly_item_border;
    public static final int imgly_item_color_overlay = R.drawable.imgly_item_color_overlay;

    /**
     * The folder overlay comes as a plain id plus _active and _normal variants, the same three-way
     * naming that the option icons further down follow.
     */
    public static final int imgly_item_folder_overlay = R.drawable.imgly_item_folder_overlay;
    public static final int imgly_item_folder_overlay_active = R.drawable.imgly_item_folder_overlay_active;
    public static final int imgly_item_folder_overlay_normal = R.drawable.imgly_item_folder_overlay_normal;

    public static final int imgly_icon_add = R.drawable.imgly_icon_add;
    public static final int imgly_icon_redo = R.drawable.imgly_icon_redo;
    public static final int imgly_icon_replace = R.drawable.imgly_icon_replace;
    public static final int imgly_icon_undo = R.drawable.imgly_icon_undo;
    public static final int imgly_icon_horizontal_flip = R.drawable.imgly_icon_horizontal_flip;
    public static final int imgly_icon_option_flip_horizontal = R.drawable.imgly_icon_option_flip_horizontal;
    public static final int imgly_icon_option_flip_vertical = R.drawable.imgly_icon_option_flip_vertical;
    public static final int imgly_icon_straighten = R.drawable.imgly_icon_straighten;
    public static final int imgly_icon_vertical_flip = R.drawable.imgly_icon_vertical_flip;
    public static final int imgly_icon_to_front = R.drawable.imgly_icon_to_front;
    public static final int imgly_icon_delete = R.drawable.imgly_icon_delete;



    /**
     * Magic, opacity, rotate-left and rotate-right each appear as a trio of plain, _active and
     * _normal ids, twelve fields in all; adding an option in the same style means adding all three
     * names, each backed by its own resource.
     */
    public static final int imgly_icon_option_magic_active = R.drawable.imgly_icon_option_magic_active;
    public static final int imgly_icon_option_magic_normal = R.drawable.imgly_icon_option_magic_normal;
    public static final int imgly_icon_option_magic = R.drawable.imgly_icon_option_magic;
    public static final int imgly_icon_option_opacity = R.drawable.imgly_icon_option_opacity;
    public static final int imgly_icon_option_opacity_active = R.drawable.imgly_icon_option_opacity_active;
    public static final int imgly_icon_option_opacity_normal = R.drawable.imgly_icon_option_opacity_normal;
    public static final int imgly_icon_option_rotate_left = R.drawable.imgly_icon_option_rotate_left;
    public static final int imgly_icon_option_rotate_left_active = R.drawable.imgly_icon_option_rotate_left_active;
    public static final int imgly_icon_option_rotate_left_normal = R.drawable.imgly_icon_option_rotate_left_normal;
    public static final int imgly_icon_option_rotate_right = R.drawable.imgly_icon_option_rotate_right;
    public static final int imgly_icon_option_rotate_right_active = R.drawable.imgly_icon_option_rotate_right_active;
    public static final int imgly_icon_option_rotate_right_normal = R.drawable.imgly_icon_option_rotate_right_normal;
    public static final int imgly_icon_option_undo = R.drawable.imgly_icon_option_undo;
    public static final int imgly_icon_item_options = R.drawable.imgly_icon_item_options;
    public static final int imgly_icon_color_picker = R.drawable.imgly_icon_color_picker;
    public static final int imgly_icon_color_selected = R.drawable.imgly_icon_color_selected;


    /**
     * The flip and align-resize options follow the same active and normal pattern; align-resize
     * also has a plain id here, while the plain flip option ids are declared earlier, next to the
     * other flip icons.
     */
    public static final int imgly_icon_option_flip_horizontal_active = R.drawable.imgly_icon_option_flip_horizontal_active;
    public static final int imgly_icon_option_flip_horizontal_normal = R.drawable.imgly_icon_option_flip_horizontal_normal;
    public static final int imgly_icon_option_flip_vertical_active = R.drawable.imgly_icon_option_flip_vertical_active;
    public static final int imgly_icon_option_flip_vertical_normal = R.drawable.imgly_icon_option_flip_vertical_normal;
    public static final int imgly_icon_option_align_resize_active = R.drawable.imgly_icon_option_align_resize_active;
    public static final int imgly_icon_option_align_resize = R.drawable.imgly_icon_option_align_resize;
    public static final int imgly_icon_option_align_resize_normal = R.drawable.imgly_icon_option_align_resize_normal;
    public static final int imgly_icon_option_color_pipette = R.drawable.imgly_icon_option_color_pipette;

    /**
     * Undo and redo each have enabled and disabled ids in addition to the plain imgly_icon_undo
     * and imgly_icon_redo declared above, giving three ids per action.
     */
    public static final int imgly_icon_undo_disabled = R.drawable.imgly_icon_undo_disabled;
    public static final int imgly_icon_undo_enabled = R.drawable.imgly_icon_undo_enabled;
    public static final int imgly_icon_redo_disabled = R.drawable.imgly_icon_redo_disabled;
    public static final int imgly_icon_redo_enabled = R.drawable.imgly_icon_redo_enabled;

    /**
     * The pipette has a separate mask id next to the pipette image id; both are plain resource ids
     * and nothing here ties one to the other.
     */
    public static final int imgly_layer_element_color_pipette_mask = R.drawable.imgly_layer_element_color_pipette_mask;
    public static final int imgly_layer_element_color_pipette = R.drawable.imgly_layer_element_color_pipette;

    // Slider
    public static final int imgly_slider_thumb = R.drawable.imgly_slider_thumb;
    /**
     * Slider parts: the thumb has normal, pressed and disabled ids alongside the plain thumb,
     * while progress and background are separate ids for the rest of the slider.
     */
    public static final int imgly_slider_thumb_normal = R.drawable.imgly_slider_thumb_normal;
    public static final int imgly_slider_thumb_pressed = R.drawable.imgly_slider_thumb_pressed;
    public static final int imgly_slider_thumb_disabled = R.drawable.imgly_slider_thumb_disabled;
    public static final int imgly_slider_progress = R.drawable.imgly_slider_progress;
    public static final int imgly_slider_background = R.drawable.imgly_slider_background;

    /**
     * Colour options are split into _bg and _fill ids, one pair each for text colour, text
     * background colour, the default colour and the selected brush colour; each half is its own
     * resource.
     */
    public static final int imgly_icon_option_text_color_bg = R.drawable.imgly_icon_option_text_color_bg;
    public static final int imgly_icon_option_text_color_fill = R.drawable.imgly_icon_option_text_color_fill;
    public static final int imgly_icon_option_text_background_color_bg = R.drawable.imgly_icon_option_text_background_color_bg;
    public static final int imgly_icon_option_text_background_color_fill = R.drawable.imgly_icon_option_text_background_color_fill;

    public static final int imgly_icon_default_color_bg = R.drawable.imgly_icon_default_color_bg;
    public static final int imgly_icon_default_color_fill = R.drawable.imgly_icon_default_color_fill;
    public static final int imgly_icon_option_selected_brush_color_bg = R.drawable.imgly_icon_option_selected_brush_color_bg;
    public static final int imgly_icon_option_selected_brush_color_fill = R.drawable.imgly_icon_option_selected_brush_color_fill;

    /**
     * The to-front action has enabled and disabled ids next to the plain imgly_icon_to_front
     * above, and there is a separate imgly_icon_option_bring_to_front further down.
     */
    public static final int imgly_icon_to_front_enabled = R.drawable.imgly_icon_to_front_enabled;
    public static final int imgly_icon_to_front_disabled = R.drawable.imgly_icon_to_front_disabled;

    public static final int imgly_headless_processing_icon = R.drawable.imgly_headless_processing_icon;

    public static final int imgly_filter_preview_photo = R.drawable.imgly_filter_preview_photo;

    /**
     * The list thumb has a handle id plus plain, pressed and normal ids, four separate resources
     * in all.
     */
    public static final int imgly_list_thumb_handle = R.drawable.imgly_list_thumb_handle;
    public static final int imgly_list_thumb = R.drawable.imgly_list_thumb;
    public static final int imgly_list_thumb_pressed = R.drawable.imgly_list_thumb_pressed;
    public static final int imgly_list_thumb_normal = R.drawable.imgly_list_thumb_normal;

    public static final int imgly_list_item_label_background = R.drawable.imgly_list_item_label_background;


    /**
     * Four transparent-identity ids, one plain and three named for an alpha slider, a colour item
     * and an image background.
     */
    public static final int imgly_transparent_identity = R.drawable.imgly_transparent_identity;
    public static final int imgly_transparent_identity_alpha_slider = R.drawable.imgly_transparent_identity_alpha_slider;
    public static final int imgly_transparent_identity_color_item = R.drawable.imgly_transparent_identity_color_item;
    public static final int imgly_transparent_identity_image_bg = R.drawable.imgly_transparent_identity_image_bg;

    /**
     * The sticker option ids repeat the earlier naming: brightness, contrast and saturation each
     * have plain, _active and _normal ids, and the sticker colour has a _bg and _fill pair.
     */
    public static final int imgly_icon_option_bring_to_front = R.drawable.imgly_icon_option_bring_to_front;
    public static final int imgly_icon_option_sticker_brightness_active = R.drawable.imgly_icon_option_sticker_brightness_active;
    public static final int imgly_icon_option_sticker_brightness_normal = R.drawable.imgly_icon_option_sticker_brightness_normal;
    public static final int imgly_icon_option_sticker_brightness = R.drawable.imgly_icon_option_sticker_brightness;
    public static final int imgly_icon_option_sticker_color_bg = R.drawable.imgly_icon_option_sticker_color_bg;
    public static final int imgly_icon_option_sticker_color_fill = R.drawable.imgly_icon_option_sticker_color_fill;
    public static final int imgly_icon_option_sticker_contrast_active = R.drawable.imgly_icon_option_sticker_contrast_active;
    public static final int imgly_icon_option_sticker_contrast_normal = R.drawable.imgly_icon_option_sticker_contrast_normal;
    public static final int imgly_icon_option_sticker_contrast = R.drawable.imgly_icon_option_sticker_contrast;
    public static final int imgly_icon_option_sticker_saturation_active = R.drawable.imgly_icon_option_sticker_saturation_active;
    public static final int imgly_icon_option_sticker_saturation_normal = R.drawable.imgly_icon_option_sticker_saturation_normal;
    public static final int imgly_icon_option_sticker_saturation = R.drawable.imgly_icon_option_sticker_saturation;

    /**
     * The notification_ ids lack the imgly_ prefix but come from the same R class of this package
     * as every other field, so they are read the same way.
     */
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
