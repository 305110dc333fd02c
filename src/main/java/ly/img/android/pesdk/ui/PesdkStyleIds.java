/*
 * Holds integer style identifiers as public static final fields of a final class with no methods,
 * so callers read each value directly by name. Every field but PESDKMobileUIDefaultTheme is a
 * compile-time constant, which the Java compiler copies into the code that references it.
 * PESDKMobileUIDefaultTheme is instead set by the static initializer and read from this class at
 * run time. No two fields share a value, and the values rise in declaration order, most of them in
 * one unbroken run.
 */
package ly.img.android.pesdk.ui;

/**
 * Style resource ids.
 */
@SuppressWarnings("unused")
public final class PesdkStyleIds {
    /**
     * Starts a run of 220 fields, ending at Imgly_Theme_TopActionBar_NoFullscreen, whose values
     * rise by exactly one per line. For example, Imgly_PESDK_Editor_Panel, 37 lines further down,
     * holds 2131886317 + 37 = 2131886354. The run leaves no gap, so every value from 2131886317 to
     * 2131886536 is already held by a field. These are constant variables, so a class compiled
     * against them keeps the old number after a value here changes, until that class is
     * recompiled.
     */
    public static final int Imgly = 2131886317;
    public static final int Imgly_PESDK = 2131886318;
    public static final int Imgly_PESDK_Button = 2131886319;
    /**
     * Fields from here through Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton share the
     * Imgly_PESDK_Camera prefix. Each longer name extends one listed above it, so the whole group
     * occupies the contiguous values 2131886320 to 2131886341.
     */
    public static final int Imgly_PESDK_Camera = 2131886320;
    public static final int Imgly_PESDK_Camera_CameraPreview = 2131886321;
    public static final int Imgly_PESDK_Camera_CameraPreview_Focus = 2131886322;
    public static final int Imgly_PESDK_Camera_CameraPreview_Surface = 2131886323;
    public static final int Imgly_PESDK_Camera_UI = 2131886324;
    public static final int Imgly_PESDK_Camera_UI_Footer = 2131886325;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button = 2131886326;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2131886327;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2131886328;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2131886329;
    public static final int Imgly_PESDK_Camera_UI_Footer_Container = 2131886330;
    public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2131886331;
    public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2131886332;
    public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider = 2131886333;
    public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2131886334;
    public static final int Imgly_PESDK_Camera_UI_Header = 2131886335;
    public static final int Imgly_PESDK_Camera_UI_Header_Button = 2131886336;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2131886337;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2131886338;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2131886339;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2131886340;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2131886341;
    /**
     * The Imgly_PESDK_Editor prefix covers 166 consecutive fields, from 2131886342 here to
     * Imgly_PESDK_Editor_Popup_Progress_Value at 2131886507.
     */
    public static final int Imgly_PESDK_Editor = 2131886342;
    public static final int Imgly_PESDK_Editor_Activity = 2131886343;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar = 2131886344;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar_BottomActionBar = 2131886345;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar_TopActionBar = 2131886346;
    public static final int Imgly_PESDK_Editor_Activity_Preview = 2131886347;
    public static final int Imgly_PESDK_Editor_Activity_Preview_BottomActionBar = 2131886348;
    public static final int Imgly_PESDK_Editor_Activity_Preview_TopActionBar = 2131886349;
    public static final int Imgly_PESDK_Editor_Activity_Progress = 2131886350;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer = 2131886351;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_BottomActionBar = 2131886352;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_TopActionBar = 2131886353;
    /**
     * The Panel block runs for 128 fields, from 2131886354 to
     * Imgly_PESDK_Editor_Panel_default_OptionContainer at 2131886481. Each panel name (Adjust,
     * Brush, Color and so on) heads its own sub-run of item, icon, label and slider entries.
     */
    public static final int Imgly_PESDK_Editor_Panel = 2131886354;
    public static final int Imgly_PESDK_Editor_Panel_Adjust = 2131886355;
    public static final int Imgly_PESDK_Editor_Panel_Adjust_SeekSlider = 2131886356;
    public static final int Imgly_PESDK_Editor_Panel_Adjust_SmallOptionList = 2131886357;
    public static final int Imgly_PESDK_Editor_Panel_Brush = 2131886358;
    public static final int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2131886359;
    public static final int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2131886360;
    public static final int Imgly_PESDK_Editor_Panel_Color = 2131886361;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem = 2131886362;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Background = 2131886363;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Icon = 2131886364;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2131886365;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPicker = 2131886366;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem = 2131886367;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2131886368;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2131886369;
    public static final int Imgly_PESDK_Editor_Panel_Filter = 2131886370;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2131886371;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2131886372;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2131886373;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2131886374;
    public static final int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2131886375;
    public static final int Imgly_PESDK_Editor_Panel_Focus = 2131886376;
    public static final int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2131886377;
    public static final int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2131886378;
    public static final int Imgly_PESDK_Editor_Panel_Font = 2131886379;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable = 2131886380;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_BottomActionBar = 2131886381;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_TopActionBar = 2131886382;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem = 2131886383;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 2131886384;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 2131886385;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical = 2131886386;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 2131886387;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 2131886388;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2131886389;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2131886390;
    public static final int Imgly_PESDK_Editor_Panel_Font_OptionList = 2131886391;
    public static final int Imgly_PESDK_Editor_Panel_Font_Thumb = 2131886392;
    public static final int Imgly_PESDK_Editor_Panel_Frame = 2131886393;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2131886394;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2131886395;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2131886396;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2131886397;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2131886398;
    public static final int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2131886399;
    public static final int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2131886400;
    public static final int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2131886401;
    public static final int Imgly_PESDK_Editor_Panel_Menu = 2131886402;
    public static final int Imgly_PESDK_Editor_Panel_Menu_OptionList = 2131886403;
    public static final int Imgly_PESDK_Editor_Panel_Menu_SmallOptionList = 2131886404;
    public static final int Imgly_PESDK_Editor_Panel_Option = 2131886405;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem = 2131886406;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Icon = 2131886407;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Label = 2131886408;
    public static final int Imgly_PESDK_Editor_Panel_Overlay = 2131886409;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2131886410;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2131886411;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2131886412;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2131886413;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2131886414;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2131886415;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2131886416;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2131886417;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2131886418;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2131886419;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2131886420;
    public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem = 2131886421;
    public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem_Icon = 2131886422;
    public static final int Imgly_PESDK_Editor_Panel_Sticker = 2131886423;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2131886424;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_BottomActionBar = 2131886425;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2131886426;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2131886427;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_TopActionBar = 2131886428;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2131886429;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2131886430;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2131886431;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2131886432;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2131886433;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2131886434;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2131886435;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2131886436;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2131886437;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2131886438;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2131886439;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2131886440;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2131886441;
    public static final int Imgly_PESDK_Editor_Panel_Text = 2131886442;
    public static final int Imgly_PESDK_Editor_Panel_Text_InputField = 2131886443;
    public static final int Imgly_PESDK_Editor_Panel_Text_OptionList = 2131886444;
    public static final int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 2131886445;
    public static final int Imgly_PESDK_Editor_Panel_Text_TextOptions = 2131886446;
    /**
     * The Imgly_PESDK_Editor_Panel_TextDesign names form a block separate from the
     * Imgly_PESDK_Editor_Panel_Text fields just above, even though one name begins with the other.
     * A search by the prefix Imgly_PESDK_Editor_Panel_Text therefore matches both blocks, which
     * together span 2131886442 through 2131886459.
     */
    public static final int Imgly_PESDK_Editor_Panel_TextDesign = 2131886447;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 2131886448;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 2131886449;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 2131886450;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 2131886451;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 2131886452;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 2131886453;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 2131886454;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 2131886455;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 2131886456;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 2131886457;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 2131886458;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 2131886459;
    public static final int Imgly_PESDK_Editor_Panel_Tool = 2131886460;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem = 2131886461;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Border = 2131886462;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2131886463;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Label = 2131886464;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem = 2131886465;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2131886466;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Label = 2131886467;
    public static final int Imgly_PESDK_Editor_Panel_Transform = 2131886468;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button = 2131886469;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 2131886470;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 2131886471;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem = 2131886472;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 2131886473;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 2131886474;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 2131886475;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay = 2131886476;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2131886477;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Slider = 2131886478;
    public static final int Imgly_PESDK_Editor_Panel_VideoTrim = 2131886479;
    /**
     * The lowercase default segment is part of the identifier as declared, so Java code must spell
     * it exactly this way. This entry and its OptionContainer child close the Panel block at
     * 2131886480 and 2131886481.
     */
    public static final int Imgly_PESDK_Editor_Panel_default = 2131886480;
    public static final int Imgly_PESDK_Editor_Panel_default_OptionContainer = 2131886481;
    /**
     * The Popup block runs from 2131886482 to 2131886507, 26 fields in all. Its Confirm and Error
     * entries each carry their own Button, ButtonContainer, Text and Title fields with distinct
     * values.
     */
    public static final int Imgly_PESDK_Editor_Popup = 2131886482;
    public static final int Imgly_PESDK_Editor_Popup_Brush = 2131886483;
    public static final int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2131886484;
    public static final int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2131886485;
    public static final int Imgly_PESDK_Editor_Popup_Button = 2131886486;
    public static final int Imgly_PESDK_Editor_Popup_Button_Agree = 2131886487;
    public static final int Imgly_PESDK_Editor_Popup_Button_Disagree = 2131886488;
    public static final int Imgly_PESDK_Editor_Popup_ButtonContainer = 2131886489;
    public static final int Imgly_PESDK_Editor_Popup_Confirm = 2131886490;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Background = 2131886491;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Button = 2131886492;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Button_Agree = 2131886493;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_ButtonContainer = 2131886494;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Text = 2131886495;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Title = 2131886496;
    /**
     * Sits after Confirm_Title inside the Confirm sub-run, at 2131886497. It is a separate value
     * from Imgly_PESDK_Editor_Popup_Confirm_Background at 2131886491.
     */
    public static final int Imgly_PESDK_Editor_Popup_Confirm_default_Background = 2131886497;
    public static final int Imgly_PESDK_Editor_Popup_Error = 2131886498;
    public static final int Imgly_PESDK_Editor_Popup_Error_Background = 2131886499;
    public static final int Imgly_PESDK_Editor_Popup_Error_Button = 2131886500;
    public static final int Imgly_PESDK_Editor_Popup_Error_Button_Agree = 2131886501;
    public static final int Imgly_PESDK_Editor_Popup_Error_ButtonContainer = 2131886502;
    public static final int Imgly_PESDK_Editor_Popup_Error_Text = 2131886503;
    public static final int Imgly_PESDK_Editor_Popup_Error_Title = 2131886504;
    public static final int Imgly_PESDK_Editor_Popup_Progress = 2131886505;
    public static final int Imgly_PESDK_Editor_Popup_Progress_ProgressBar = 2131886506;
    public static final int Imgly_PESDK_Editor_Popup_Progress_Value = 2131886507;
    /**
     * This field and Imgly_PESDK_Widget_SeekSlider end in the same word but hold different values,
     * 2131886508 and 2131886523. Code that compares a style id by value matches only the one field
     * that holds it.
     */
    public static final int Imgly_PESDK_SeekSlider = 2131886508;
    public static final int Imgly_PESDK_SeekSlider_Transparent = 2131886509;
    /**
     * The Imgly_PESDK_Widget prefix covers 16 consecutive fields, 2131886510 to 2131886525. The
     * last of these is Imgly_PESDK_Widget_default_ColorPicker.
     */
    public static final int Imgly_PESDK_Widget = 2131886510;
    public static final int Imgly_PESDK_Widget_ActionBar = 2131886511;
    public static final int Imgly_PESDK_Widget_ActionBar_Button = 2131886512;
    public static final int Imgly_PESDK_Widget_ActionBar_Button_AcceptButton = 2131886513;
    public static final int Imgly_PESDK_Widget_ActionBar_Button_CancelButton = 2131886514;
    public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer = 2131886515;
    public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2131886516;
    public static final int Imgly_PESDK_Widget_ActionBar_default_Button = 2131886517;
    public static final int Imgly_PESDK_Widget_ColorPicker = 2131886518;
    public static final int Imgly_PESDK_Widget_ColorPicker_AlphaSlider = 2131886519;
    public static final int Imgly_PESDK_Widget_ColorPicker_Background = 2131886520;
    public static final int Imgly_PESDK_Widget_ColorPicker_ColorValueSlider = 2131886521;
    public static final int Imgly_PESDK_Widget_ColorPicker_HueSlider = 2131886522;
    public static final int Imgly_PESDK_Widget_SeekSlider = 2131886523;
    public static final int Imgly_PESDK_Widget_SeekSliderContainer = 2131886524;
    public static final int Imgly_PESDK_Widget_default_ColorPicker = 2131886525;
    /**
     * Seven fields share the Imgly_PESDK_default prefix, holding 2131886526 through 2131886532.
     */
    public static final int Imgly_PESDK_default = 2131886526;
    public static final int Imgly_PESDK_default_Item = 2131886527;
    public static final int Imgly_PESDK_default_Item_Icon = 2131886528;
    public static final int Imgly_PESDK_default_Item_Label = 2131886529;
    public static final int Imgly_PESDK_default_Item_SelectOverlay = 2131886530;
    public static final int Imgly_PESDK_default_Item_Value = 2131886531;
    public static final int Imgly_PESDK_default_OptionList = 2131886532;
    /**
     * These four Imgly_Theme fields, 2131886533 to 2131886536, end the unbroken run that began at
     * Imgly. Each value after this point leaves a gap from the one before it.
     */
    public static final int Imgly_Theme = 2131886533;
    public static final int Imgly_Theme_NoFullscreen = 2131886534;
    public static final int Imgly_Theme_TopActionBar = 2131886535;
    public static final int Imgly_Theme_TopActionBar_NoFullscreen = 2131886536;
    /**
     * Holds 2131886547, which is 11 above the 2131886536 of the line before. The ten values from
     * 2131886537 to 2131886546 are held by no field in this class.
     */
    public static final int PESDKBaseTheme = 2131886547;
    /**
     * Declared as a blank final with no initializer, so Java requires the static block to assign
     * it exactly once; dropping or duplicating that assignment fails to compile. Because it is not
     * a constant variable, it cannot serve as a switch case label or annotation element value,
     * unlike its neighbours. Its value, 2131886548, is one above PESDKBaseTheme and below the next
     * field's 2131886667, so declaration order still matches ascending value.
     */
    public static final int PESDKMobileUIDefaultTheme;
    /**
     * The five TextAppearance_Compat_Notification fields hold 2131886667, 668, 670, 673 and 675,
     * so the steps between them are 1, 2, 3 and 2. The skipped values 2131886669, 671, 672 and 674
     * belong to no field here.
     */
    public static final int TextAppearance_Compat_Notification = 2131886667;
    public static final int TextAppearance_Compat_Notification_Info = 2131886668;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886670;
    public static final int TextAppearance_Compat_Notification_Time = 2131886673;
    public static final int TextAppearance_Compat_Notification_Title = 2131886675;
    /**
     * These two fields are consecutive at 2131886906 and 2131886907, which is 231 above the last
     * TextAppearance value.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131886906;
    public static final int Widget_Compat_NotificationActionText = 2131886907;
    /**
     * Holds 2131887010, the largest value in the class and 103 above the field before it. It is
     * also the last field, so the ascending order of values holds through the end of the list.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131887010;

    // Assigned at class initialization, so the value is not inlined as a compile-time constant.
    static {
        // This is the only assignment to the field, and it runs once, when the class is
        // initialized. Reading a non-constant static field from another class triggers that
        // initialization first, so outside readers see 2131886548 rather than the default zero.
        PESDKMobileUIDefaultTheme = 2131886548;
    }
}
