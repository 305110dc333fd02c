/*
 * Holds the text design tool's settings: its quick option bar, the list of text design layouts,
 * the text color palette, and a default text color and default layout id. Each value is a setting
 * delegate built in the parcel constructor and read or written through private accessors that pass
 * the matching entry of delegatedProperties. The default color and layout id start as null and are
 * filled in on first read from the first suitable palette or layout entry. After that they stay
 * fixed, even if the lists change. Reading either default throws when the list it falls back on is
 * empty.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.config.ColorValue;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.text_design.style.CelebrateDesign;
import ly.img.android.pesdk.backend.text_design.style.CelebrateSimpleDesign;
import ly.img.android.pesdk.backend.text_design.style.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.CondensedTextLayout;
import ly.img.android.pesdk.backend.text_design.style.EqualWidthFatDesign;
import ly.img.android.pesdk.backend.text_design.style.LightTextLayout;
import ly.img.android.pesdk.backend.text_design.style.MaskedBadgeDesign;
import ly.img.android.pesdk.backend.text_design.style.MaskedDesign;
import ly.img.android.pesdk.backend.text_design.style.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.MultilineDesign;
import ly.img.android.pesdk.backend.text_design.style.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.style.SunshineDesign;
import ly.img.android.pesdk.backend.text_design.style.TextDesignBlocks;
import ly.img.android.pesdk.backend.text_design.style.TextDesignEqualWidth;
import ly.img.android.pesdk.backend.text_design.style.TextRotatedLayout;
import ly.img.android.pesdk.backend.text_design.style.WatercolorDesign;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorPipetteItem;
import ly.img.android.pesdk.ui.panels.items.InvertibleIconOption;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.QuickToggleItem;
import ly.img.android.pesdk.ui.panels.items.SmallColorItem;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.items.TextDesignItem;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Config class for the text design tool.
 */
public final class UiConfigTextDesign extends ImglySettings {
    // Property references handed to the setting delegates, in field order.
    static final KProperty[] delegatedProperties;

    static {
        // Five references, one per delegated setting. Each accessor below reads a fixed index (0
        // quick options, 1 text designs, 2 colors, 3 default color, 4 default layout id), so
        // adding a setting or reordering them means updating both this array and those indexes.
        KProperty[] properties = new KProperty[5];
        MutablePropertyReference1Impl quickOptionListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTextDesign.class), "quickOptionList",
                "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(quickOptionListProperty);
        properties[0] = quickOptionListProperty;
        PropertyReference1Impl textDesignListProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTextDesign.class), "textDesignList",
                "getTextDesignList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;");
        Reflection.property1(textDesignListProperty);
        properties[1] = textDesignListProperty;
        PropertyReference1Impl colorListValueProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTextDesign.class), "colorListValue",
                "getColorListValue()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.property1(colorListValueProperty);
        properties[2] = colorListValueProperty;
        MutablePropertyReference1Impl defaultTextColorValueProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTextDesign.class), "defaultTextColorValue",
                "getDefaultTextColorValue()Ljava/lang/Integer;");
        Reflection.mutableProperty1(defaultTextColorValueProperty);
        properties[3] = defaultTextColorValueProperty;
        MutablePropertyReference1Impl defaultLayoutIdValueProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTextDesign.class), "defaultLayoutIdValue",
                "getDefaultLayoutIdValue()Ljava/lang/String;");
        Reflection.mutableProperty1(defaultLayoutIdValueProperty);
        properties[4] = defaultLayoutIdValueProperty;
        delegatedProperties = properties;
    }

    /**
     * The quick option list of the text design tool.
     */
    private final ImglySettings.SettingEntry quickOptionList;

    /**
     * Boxed color that starts as null, meaning "not chosen yet"; getDefaultTextColor fills it the
     * first time it is read.
     */
    private final ImglySettings.SettingEntry defaultTextColorValue;

    /**
     * The default color getter.
     * <p>
     * If no default color is set, the first color of the color list that is not a
     * {@link ColorPipetteItem} is used and stored as the default.
     * </p>
     *
     * @return gives a default @ColorInt as Integer code.
     */
    public final int getDefaultTextColor() {
        // Reads the stored value through the delegate at index 3; null sends the code into the
        // fallback below.
        Integer defaultTextColorValue = getDefaultTextColorValue();
        int textColor;

        if (defaultTextColorValue == null) {
            // The fallback needs at least one palette entry, because there is no built-in color to
            // use when the list is empty.
            if (getColorListValue().size() > 0) {
                ColorItem colorItem = null;
                // Keeps the last item it saw and stops at the first one that is not a pipette. If
                // every entry is a pipette, the loop runs to the end and colorItem is the last
                // pipette, whose color is then used.
                for (ColorItem item : getColorListValue()) {
                    colorItem = item;
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                // With the default palette the loop stops at index 0 unless that entry is a
                // pipette; the white entry then gives 0xffffffff.
                textColor = //The default color is the first in the color picker
                        colorItem.getColor().getValue();
                // Stores the chosen color so later calls take the non-null branch and return the
                // same value. Later edits to the palette do not change it.
                setDefaultTextColorValue(textColor);
            } else {
                throw new RuntimeException("The UiConfigTextDesign.textColorList is empty, " +
                        "please provide at minimum one item or set " +
                        "UiConfigTextDesign.setDefaultTextColor(int color)");
            }
        } else {
            // Unboxes the stored Integer; it is never null in this branch.
            textColor = defaultTextColorValue;
        }

        return textColor;
    }

    /**
     * <p>
     *     The default layout design id.
     * </p><p>
     *     If it is not initialized the first item of the {@link #getTextDesignList()} will be used as default layout design.
     * </p>
     */
    private final ImglySettings.SettingEntry defaultLayoutIdValue;

    /**
     * Default layout design id getter.
     */
    public final String getDefaultLayoutId() {
        // Null means no layout id has been chosen yet; a stored id is returned unchanged.
        String defaultLayoutId = getDefaultLayoutIdValue();
        if (defaultLayoutId == null) {
            if (getTextDesignList().size() > 0) {
                // Falls back to the name of the first list entry; in the default list this is the
                // blocks design added first in the constructor.
                defaultLayoutId = getTextDesignList().get(0).getName();
                // Stores the id so later calls skip this fallback, even if the layout list changes
                // afterwards.
                setDefaultLayoutIdValue(defaultLayoutId);
            } else {
                // An empty layout list with no stored id has no fallback, so the call fails
                // instead of returning null.
                throw new RuntimeException("The UiConfigTextDesign.textDesignList is empty, " +
                        "please provide at minimum one item or set " +
                        "UiConfigTextDesign.setDefaultLayoutId((String id)");
            }
        }
        return defaultLayoutId;
    }

    /**
     * All text design layouts.
     */
    private final ImglySettings.SettingEntry textDesignList;

    /**
     * Delegate for the palette; it starts with the fifteen colors built in the constructor.
     */
    private final ImglySettings.SettingEntry colorListValue;

    /**
     * A default list of text colors.
     */
    public final ArrayList<ColorItem> getColorList() {
        // Exposes the private palette accessor under the ArrayList type; the result comes from the
        // same delegate read.
        return getColorListValue();
    }

    public final DataSourceArrayList<OptionItem3> getQuickOptionList() {
        // Unchecked cast of the delegate's value; the value's real type is set by the delegate
        // created in the constructor.
        return (DataSourceArrayList<OptionItem3>) quickOptionList.getValue(this, delegatedProperties[0]);
    }

    public final PanelList<TextDesignItem> getTextDesignList() {
        // Reads the delegate at index 1; getDefaultLayoutId uses this list for its fallback.
        return (PanelList<TextDesignItem>) textDesignList.getValue(this, delegatedProperties[1]);
    }

    private DataSourceArrayList<ColorItem> getColorListValue() {
        // Reads the delegate at index 2; getDefaultTextColor uses this list for its fallback.
        return (DataSourceArrayList<ColorItem>) colorListValue.getValue(this, delegatedProperties[2]);
    }

    private Integer getDefaultTextColorValue() {
        // Reads the delegate at index 3; null until a value is set or a fallback is stored.
        return (Integer) defaultTextColorValue.getValue(this, delegatedProperties[3]);
    }

    private void setDefaultTextColorValue(Integer color) {
        // Writes through the same index 3 reference that the getter uses.
        defaultTextColorValue.setValue(this, delegatedProperties[3], color);
    }

    private String getDefaultLayoutIdValue() {
        // Reads the delegate at index 4; null until a value is set or a fallback is stored.
        return (String) defaultLayoutIdValue.getValue(this, delegatedProperties[4]);
    }

    private void setDefaultLayoutIdValue(String id) {
        // Writes through the same index 4 reference that the getter uses.
        defaultLayoutIdValue.setValue(this, delegatedProperties[4], id);
    }

    /**
     * @see android.os.Parcelable#CREATOR
     */
    public static final Parcelable.Creator<UiConfigTextDesign> CREATOR = new Parcelable.Creator<UiConfigTextDesign>() {
        /**
         * @see android.os.Parcelable.Creator#createFromParcel
         */
        @Override
        public UiConfigTextDesign createFromParcel(Parcel source) {
            // Both creation paths run the parcel constructor, so every delegate gets the same
            // defaults.
            return new UiConfigTextDesign(source);
        }

        /**
         * @see android.os.Parcelable.Creator#newArray
         */
        @Override
        public UiConfigTextDesign[] newArray(int size) {
            return new UiConfigTextDesign[size];
        }
    };

    public UiConfigTextDesign() {
        // Passes a null parcel so the defaults are built only in the parcel constructor.
        this(null);
    }

    @Override
    public boolean hasAssignedValue() {
        // Always reports false, whatever values the delegates hold.
        return false;
    }

    public UiConfigTextDesign(Parcel parcel) {
        // The superclass runs before any delegate field is assigned, so the delegates below are
        // created only after it returns.
        super(parcel);
        // Eight quick option entries, added in this order; the numeric arguments are passed to the
        // item constructors as they stand.
        DataSourceArrayList<OptionItem3> quickOptions = new DataSourceArrayList<>();
        quickOptions.add(new QuickOptionItem(5));
        quickOptions.add(new QuickOptionItem(2));
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(new InvertibleIconOption(0));
        quickOptions.add(new QuickOptionItem2(1, R.string.pesdk_textDesign_button_bringToFront,
                DrawableIds.imgly_icon_to_front));
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(new QuickToggleItem(3, DrawableIds.imgly_icon_undo, false));
        quickOptions.add(new QuickToggleItem(4, DrawableIds.imgly_icon_redo, false));
        // Each delegate here gets a default value, its value class, RevertStrategy.PRIMITIVE, true
        // and an empty name array.
        quickOptionList = new ImglySettings.SettingDelegate<>(quickOptions, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0]);

        // Sixteen layouts, each pairing a design identifier with a title string and an icon; the
        // first entry is the layout getDefaultLayoutId falls back to.
        PanelList<TextDesignItem> textDesigns = new PanelList<>();
        textDesigns.add(new TextDesignItem(TextDesignBlocks.DEFAULT_IDENTIFIER, R.string.pesdk_textDesign_asset_blocks,
                ImageSource.create(DrawableIds.imgly_icon_text_design_blocks)));
        textDesigns.add(new TextDesignItem(TextRotatedLayout.IDENTIFIER, R.string.pesdk_textDesign_asset_rotated,
                ImageSource.create(DrawableIds.imgly_icon_text_design_rotated)));
        textDesigns.add(new TextDesignItem(LightTextLayout.IDENTIFIER, R.string.pesdk_textDesign_asset_blocksLight,
                ImageSource.create(DrawableIds.imgly_icon_text_design_blocks_light)));
        textDesigns.add(new TextDesignItem(TextDesignEqualWidth.EQUAL_WIDTH_IDENTIFIER, R.string.pesdk_textDesign_asset_equalWidth,
                ImageSource.create(DrawableIds.imgly_icon_text_design_equal_width)));
        textDesigns.add(new TextDesignItem(MaskedDesign.IDENTIFIER, R.string.pesdk_textDesign_asset_masked,
                ImageSource.create(DrawableIds.imgly_icon_text_design_masked)));
        textDesigns.add(new TextDesignItem(CelebrateDesign.identifier, R.string.pesdk_textDesign_asset_celebrate,
                ImageSource.create(DrawableIds.imgly_icon_text_design_celebrate)));
        textDesigns.add(new TextDesignItem(SunshineDesign.IDENTIFIER, R.string.pesdk_textDesign_asset_sunshine,
                ImageSource.create(DrawableIds.imgly_icon_text_design_sunshine)));
        textDesigns.add(new TextDesignItem(MaskedBadgeDesign.identifier, R.string.pesdk_textDesign_asset_maskedBadge,
                ImageSource.create(DrawableIds.imgly_icon_text_design_masked_badge)));
        textDesigns.add(new TextDesignItem(CondensedTextLayout.IDENTIFIER, R.string.pesdk_textDesign_asset_blocksCondensed,
                ImageSource.create(DrawableIds.imgly_icon_text_design_blocks_condensed)));
        textDesigns.add(new TextDesignItem(CelebrateSimpleDesign.identifier2, R.string.pesdk_textDesign_asset_celebrateSimple,
                ImageSource.create(DrawableIds.imgly_icon_text_design_celebrate_simple)));
        textDesigns.add(new TextDesignItem(EqualWidthFatDesign.identifier, R.string.pesdk_textDesign_asset_equalWidthFat,
                ImageSource.create(DrawableIds.imgly_icon_text_design_equal_width_fat)));
        textDesigns.add(new TextDesignItem(WatercolorDesign.WATERCOLOR_IDENTIFIER, R.string.pesdk_textDesign_asset_watercolor,
                ImageSource.create(DrawableIds.imgly_icon_text_design_watercolor)));
        textDesigns.add(new TextDesignItem(ParticleDesign.PARTICLES_IDENTIFIER, R.string.pesdk_textDesign_asset_particles,
                ImageSource.create(DrawableIds.imgly_icon_text_design_particles)));
        textDesigns.add(new TextDesignItem(MaskedSpeechBubbleDesign.identifier, R.string.pesdk_textDesign_asset_maskedSpeechBubble,
                ImageSource.create(DrawableIds.imgly_icon_text_design_masked_speech_bubble)));
        textDesigns.add(new TextDesignItem(ComicSpeechBubbleDesign.identifier3, R.string.pesdk_textDesign_asset_maskedSpeechBubbleComic,
                ImageSource.create(DrawableIds.imgly_icon_text_design_masked_speech_bubble_comic)));
        textDesigns.add(new TextDesignItem(MultilineDesign.IDENTIFIER, R.string.pesdk_textDesign_asset_multiline,
                ImageSource.create(DrawableIds.imgly_icon_text_design_multiline)));
        textDesignList = new ImglySettings.SettingDelegate<>(textDesigns, PanelList.class,
                RevertStrategy.PRIMITIVE, true, new String[0]);

        // Fifteen colors written as ARGB ints with alpha 0xff, so all are fully opaque; white is
        // first and is the usual fallback for getDefaultTextColor.
        DataSourceArrayList<ColorItem> colors = new DataSourceArrayList<>();
        colors.add(new SmallColorItem(R.string.pesdk_common_title_whiteColor, new ColorValue(0xffffffff)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_grayColor, new ColorValue(0xff7d7d7d)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_blackColor, new ColorValue(0xff000000)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_lightBlueColor, new ColorValue(0xff66ccff)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_blueColor, new ColorValue(0xff6686ff)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_purpleColor, new ColorValue(0xff8666ff)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_orchidColor, new ColorValue(0xffbd67e3)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_pinkColor, new ColorValue(0xffff65cb)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_redColor, new ColorValue(0xffe75050)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_orangeColor, new ColorValue(0xfff28855)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_goldColor, new ColorValue(0xfffecc66)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_yellowColor, new ColorValue(0xfffff763)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_oliveColor, new ColorValue(0xffcbff65)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_greenColor, new ColorValue(0xff9cef96)));
        colors.add(new SmallColorItem(R.string.pesdk_common_title_aquamarinColor, new ColorValue(0xff54ffea)));
        colorListValue = new ImglySettings.SettingDelegate<>(colors, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0]);

        // Null defaults are what cause the two default getters to use their list fallbacks.
        defaultTextColorValue = new ImglySettings.SettingDelegate<>(null, Integer.class,
                RevertStrategy.PRIMITIVE, true, new String[0]);
        // Same pattern as the color: it starts as null and is filled by getDefaultLayoutId.
        defaultLayoutIdValue = new ImglySettings.SettingDelegate<>(null, String.class,
                RevertStrategy.PRIMITIVE, true, new String[0]);
    }
}
