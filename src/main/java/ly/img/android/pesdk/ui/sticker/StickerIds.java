/*
 * Mirrors view id resources from this package's R.id into public static final int fields of the
 * same name, so layouts and code can share one set of ids through StickerIds. Each value is fixed
 * by the resource build and the class holds nothing else.
 */
package ly.img.android.pesdk.ui.sticker;

public final class StickerIds
{
    /**
     * Like every field here, grid only forwards R.id.grid; a view lookup with it finds nothing
     * unless the inflated layout declares an element with that id.
     */
    public static final int grid = R.id.grid;

    // ## Bars of the UI ##

    public static final int quickOptionList = R.id.quickOptionList;
    /**
     * The quick option list, option list and option bar are three separate ids, so each needs its
     * own element in a layout to be found.
     */
    public static final int optionList = R.id.optionList;
    public static final int optionBar = R.id.optionBar;

    /**
     * The tool panel container and the three seekBar ids are independent; the seekBar, its
     * container and its slider each need their own element in a layout for a lookup to succeed.
     */
    public static final int toolPanelContainer = R.id.toolPanelContainer;
    public static final int seekBar = R.id.seekBar;
    public static final int seekBarContainer = R.id.seekBarContainer;
    public static final int seekBarSlider = R.id.seekBarSlider;

    public static final int colorView = R.id.colorView;
    public static final int colorPicker = R.id.colorPicker;
    public static final int label = R.id.label;
    public static final int icon = R.id.icon;
    public static final int itemOptionIcon = R.id.itemOptionIcon;
    public static final int image = R.id.image;

    public static final int line3 = R.id.line3;
    public static final int line1 = R.id.line1;

    public static final int right_side = R.id.right_side;
    public static final int notificationBackground = R.id.notificationBackground;

    public static final int editorImageView = R.id.editorImageView;
    public static final int editorTitle = R.id.editorTitle;
    public static final int imglyActionBar = R.id.imglyActionBar;
    public static final int actionBarTitleBox = R.id.actionBarTitleBox;
    public static final int progressBar = R.id.progressBar;
    public static final int progressView = R.id.progressView;
    public static final int selected_overlay = R.id.selected_overlay;

    public static final int draggerThumb = R.id.draggerThumb;
    public static final int expandView = R.id.expandView;

    public static final int confirmDialogId = R.id.confirmDialogId;
    public static final int confirmCancelDialogId = R.id.confirmCancelDialogId;

    public static final int contentHolder = R.id.contentHolder;

    public static final int rootView = R.id.rootView;
    public static final int glGroundView = R.id.glGroundView;

    public static final int progress = R.id.progress;





    /**
     * The colour picker has separate alpha, hue and select ids, one per named part of the picker.
     */
    public static final int color_picker_alpha = R.id.color_picker_alpha;
    public static final int color_picker_hue = R.id.color_picker_hue;
    public static final int color_picker_select = R.id.color_picker_select;

    /**
     * Disagree, cancel, agree and accept are four distinct names with four distinct R.id entries,
     * so a dialog layout can use whichever of them it declares.
     */
    public static final int disagreeButton = R.id.disagreeButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int agreeButton = R.id.agreeButton;
    public static final int acceptButton = R.id.acceptButton;

    public static final int info = R.id.info;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int right_icon = R.id.right_icon;
    public static final int action_divider = R.id.action_divider;
    public static final int chronometer = R.id.chronometer;

    public static final int spacer = R.id.spacer;
    public static final int actions = R.id.actions;



    /**
     * Direction and style names such as start, left, normal and italic are still R.id ids here,
     * read from R.id exactly like the view ids above.
     */
    public static final int start = R.id.start;
    public static final int left = R.id.left;
    public static final int top = R.id.top;
    public static final int right = R.id.right;
    public static final int bottom = R.id.bottom;
    public static final int end = R.id.end;


    public static final int normal = R.id.normal;
    public static final int none = R.id.none;
    public static final int italic = R.id.italic;
    public static final int action_container = R.id.action_container;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    /**
     * The tag_ entries are ordinary R.id ints; being resource ids, values like these are also the
     * kind of key that View.setTag(int, Object) accepts.
     */
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int icon_group = R.id.icon_group;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    /**
     * async, blocking and forever are also plain R.id entries whatever the names suggest; the
     * class treats them no differently from the view ids.
     */
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int forever = R.id.forever;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int notification_main_column = R.id.notification_main_column;
}
