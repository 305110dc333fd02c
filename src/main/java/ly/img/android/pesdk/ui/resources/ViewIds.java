/*
 * Holds view ids as int constants for looking up views by name. Entries with an initializer are
 * compile-time constants copied into each class that uses them. The eleven declared without one,
 * such as optionList, text and rootView, are blank finals assigned in the static block at the end.
 * They are read from ViewIds at run time, which also triggers its initialization.
 */
package ly.img.android.pesdk.ui.resources;

/*
 * View ids.
 */

@SuppressWarnings("all")
public final class ViewIds{

  /**
   * Changing a constant value like this one does not reach classes compiled against the old value
   * until they are rebuilt, because the compiler copied the number into them.
   */
  public static final int acceptButton = 0x7f09000a;
  public static final int actionBarTitleBox = 0x7f090033;
  public static final int action_container = 0x7f09003b;
  public static final int action_divider = 0x7f09003d;
  public static final int action_image = 0x7f09003e;
  public static final int action_text = 0x7f090044;
  public static final int actions = 0x7f090045;
  public static final int agreeButton = 0x7f090048;
  public static final int async = 0x7f09004d;
  /**
   * This blank final is set in the static block. Since it is not a constant expression, it cannot
   * serve as a switch case label, so code that switches over view ids can use only the initialized
   * fields.
   */
  public static final int bigFontList;
  public static final int blocking = 0x7f090051;
  public static final int bottom = 0x7f090053;
  public static final int cancelButton = 0x7f09005e;
  public static final int chronometer = 0x7f09006b;
  public static final int colorPicker = 0x7f090070;
  public static final int colorView = 0x7f090071;
  public static final int color_picker_alpha = 0x7f090072;
  public static final int color_picker_hue = 0x7f090073;
  public static final int color_picker_select = 0x7f090074;
  public static final int confirmCancelDialogId = 0x7f090075;
  public static final int confirmDialogId = 0x7f090076;
  public static final int contentHolder;
  public static final int contentView;
  public static final int disagreeButton = 0x7f09008e;
  public static final int draggerThumb = 0x7f09008f;
  public static final int editorImageView = 0x7f090093;
  public static final int editorTitle = 0x7f090094;
  public static final int end = 0x7f090095;
  public static final int expandView;
  public static final int forever = 0x7f0900c8;
  public static final int glGroundView = 0x7f0900cd;
  public static final int icon = 0x7f0900d3;
  public static final int icon_group = 0x7f0900d4;
  public static final int image = 0x7f0900d6;
  public static final int imglyActionBar;
  public static final int info = 0x7f0900dd;
  public static final int italic = 0x7f0900de;
  public static final int itemOptionIcon = 0x7f0900df;
  public static final int item_touch_helper_previous_elevation = 0x7f0900e0;
  /**
   * label is assigned in the static block, like bigFontList. The other blank finals follow the
   * same rule and are listed there in declaration order.
   */
  public static final int label;
  public static final int left = 0x7f0900e7;
  public static final int line1 = 0x7f0900e8;
  public static final int line3 = 0x7f0900e9;
  public static final int none = 0x7f090113;
  public static final int normal = 0x7f090114;
  public static final int notificationBackground = 0x7f090115;
  public static final int notification_background = 0x7f090116;
  public static final int notification_main_column = 0x7f090117;
  public static final int notification_main_column_container = 0x7f090118;
  public static final int optionBar = 0x7f09011c;
  public static final int optionList;
  public static final int progress = 0x7f090126;
  public static final int progressBar = 0x7f090127;
  public static final int progressView = 0x7f090128;
  public static final int quickOptionList;
  public static final int right = 0x7f09012e;
  public static final int right_icon = 0x7f09012f;
  public static final int right_side = 0x7f090130;
  public static final int rootView;
  public static final int seekBarContainer = 0x7f090153;
  public static final int seekBarSlider = 0x7f090154;
  public static final int selected_overlay = 0x7f090157;
  public static final int spacer = 0x7f090165;
  public static final int start = 0x7f09016b;
  public static final int tag_transition_group = 0x7f09017a;
  public static final int tag_unhandled_key_event_manager = 0x7f09017b;
  public static final int tag_unhandled_key_listeners = 0x7f09017c;
  public static final int text;
  public static final int text2 = 0x7f090180;
  public static final int textInputField;
  public static final int time = 0x7f09018f;
  public static final int title = 0x7f090190;
  public static final int toolPanelContainer = 0x7f090193;
  public static final int top = 0x7f090196;

  static {
    // The static block gives each of the eleven blank finals its single value during class
    // initialization. The class fails to compile if a line here is removed, or if a new field is
    // declared without an initializer and not added here.
    bigFontList = 0x7f090050;
    contentHolder = 0x7f09007a;
    contentView = 0x7f09007c;
    expandView = 0x7f0900b3;
    imglyActionBar = 0x7f0900dc;
    label = 0x7f0900e1;
    optionList = 0x7f09011d;
    quickOptionList = 0x7f09012b;
    rootView = 0x7f09013a;
    text = 0x7f09017f;
    textInputField = 0x7f090182;
  }
}
