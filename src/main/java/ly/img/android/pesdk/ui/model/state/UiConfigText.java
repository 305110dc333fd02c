/*
 * Holds the settings of the text tool's UI: the option and quick-option lists, a font list with a
 * preview list derived from it, two color palettes, and defaults for text color, background color,
 * font id and alignment. Each setting lives in a setting entry from the base settings class, and
 * each getter or setter reaches it by passing the entry this instance and the matching Kotlin
 * property reference from PROPERTIES. A listener on the font list clears and rebuilds the preview
 * list after each reported change. getFontId and the two color getters resolve a missing default
 * from the first suitable list item on first use, store it, and throw if that list is empty.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.AlignmentItem;
import ly.img.android.pesdk.ui.panels.items.BigFontItem;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorPipetteItem;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.QuickToggleItem;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.items.TextColorItem;
import ly.img.android.pesdk.ui.panels.items.TextOptionItem;
import ly.img.android.pesdk.ui.panels.items.TextQuickOptionItem;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.backend.model.config.ColorValue;

/**
 * Settings of the text editing UI: option lists, fonts, colors and their defaults.
 */
public final class UiConfigText extends ImglySettings {
    // Property references handed to the setting entries, indexed in field order.
    static final KProperty[] PROPERTIES;

    /**
     * Every entry is built in the constructor from a default value, its value class, the primitive
     * revert strategy, a true flag and an empty String array.
     */
    private final ImglySettings.SettingEntry optionList;
    private final ImglySettings.SettingEntry quickOptionsList;
    private final ImglySettings.SettingEntry fontList;
    private final ImglySettings.SettingEntry fontPreviewList;
    private final ImglySettings.SettingEntry textColorList;
    private final ImglySettings.SettingEntry textBackgroundColorList;
    /**
     * Stays null until getTextColorOrDefault derives and stores a color; only that method writes
     * it.
     */
    private final ImglySettings.SettingEntry defaultTextColorRaw;
    private final ImglySettings.SettingEntry defaultTextBackgroundColor;
    /**
     * Null means the id is taken from the font list on the next getFontId call;
     * setDefaultFont(null) brings it back to that state.
     */
    private final ImglySettings.SettingEntry defaultFontIdValue;
    private final ImglySettings.SettingEntry defaultTextAlignmentValue;

    static {
        // Ten slots, one per setting entry; the getters and setters read fixed indexes from this
        // array, so a new setting needs a reference at its own new index.
        KProperty[] properties = new KProperty[10];
        // Each reference pairs the property name with its JVM getter signature so the setting
        // entry can identify the property it serves.
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        // The value returned by the Reflection factory is not kept; the reference built on the
        // line above is the one stored in the array.
        Reflection.mutableProperty1(optionListProperty);
        properties[0] = optionListProperty;
        MutablePropertyReference1Impl quickOptionsListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "quickOptionsList",
                "getQuickOptionsList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(quickOptionsListProperty);
        properties[1] = quickOptionsListProperty;
        MutablePropertyReference1Impl fontListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "fontList",
                "getFontList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;");
        Reflection.mutableProperty1(fontListProperty);
        properties[2] = fontListProperty;
        MutablePropertyReference1Impl fontPreviewListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "fontPreviewList",
                "getFontPreviewList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;");
        Reflection.mutableProperty1(fontPreviewListProperty);
        properties[3] = fontPreviewListProperty;
        MutablePropertyReference1Impl textColorListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "textColorList",
                "getTextColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(textColorListProperty);
        properties[4] = textColorListProperty;
        MutablePropertyReference1Impl textBackgroundColorListProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "textBackgroundColorList",
                "getTextBackgroundColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(textBackgroundColorListProperty);
        properties[5] = textBackgroundColorListProperty;
        MutablePropertyReference1Impl defaultTextColorRawProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "defaultTextColorRaw",
                "getDefaultTextColorRaw()Ljava/lang/Integer;");
        Reflection.mutableProperty1(defaultTextColorRawProperty);
        properties[6] = defaultTextColorRawProperty;
        MutablePropertyReference1Impl defaultTextBackgroundColorProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "defaultTextBackgroundColor",
                "getDefaultTextBackgroundColor()Ljava/lang/Integer;");
        Reflection.mutableProperty1(defaultTextBackgroundColorProperty);
        properties[7] = defaultTextBackgroundColorProperty;
        MutablePropertyReference1Impl defaultFontIdValueProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "defaultFontIdValue",
                "getDefaultFontIdValue()Ljava/lang/String;");
        Reflection.mutableProperty1(defaultFontIdValueProperty);
        properties[8] = defaultFontIdValueProperty;
        MutablePropertyReference1Impl defaultTextAlignmentValueProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigText.class), "defaultTextAlignmentValue",
                "getDefaultTextAlignmentValue()Landroid/graphics/Paint$Align;");
        Reflection.mutableProperty1(defaultTextAlignmentValueProperty);
        properties[9] = defaultTextAlignmentValueProperty;
        // Published only after all ten slots are filled, and before any constructor can read it.
        PROPERTIES = properties;
    }

    /**
     * The base constructor gets the parcel first, then every default list is built and wrapped in
     * its entry; the parcel is null when this is reached from the no-argument constructor.
     */
    public UiConfigText(Parcel parcel) {
        super(parcel);
        // Default options: a text option, two color options and an alignment option that starts at
        // CENTER; the integer arguments go to the item constructors unchanged.
        DataSourceArrayList<OptionItem3> options = new DataSourceArrayList<>();
        options.add(new TextOptionItem(2));
        options.add(new TextColorItem(3, 0));
        options.add(new TextColorItem(4, 0));
        options.add(new AlignmentItem(5, Paint.Align.CENTER));
        optionList = new ImglySettings.SettingDelegate<>(options, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        // Default quick options: two text quick options, a bring-to-front button and undo and redo
        // toggles created with false, with SpaceFillItem entries between the groups.
        DataSourceArrayList<OptionItem3> quickOptions = new DataSourceArrayList<>();
        quickOptions.add(new TextQuickOptionItem(0));
        quickOptions.add(new TextQuickOptionItem(9));
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(new QuickOptionItem2(8, R.string.pesdk_text_button_bringToFront, R.drawable.imgly_icon_to_front));
        quickOptions.add(new SpaceFillItem(1));
        quickOptions.add(new QuickToggleItem(11, R.drawable.imgly_icon_undo, false));
        quickOptions.add(new QuickToggleItem(12, R.drawable.imgly_icon_redo, false));
        quickOptionsList = new ImglySettings.SettingDelegate<>(quickOptions, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        // Starts empty; the listener is attached before the list is wrapped in its entry, so
        // changes made through getFontList later still reach it.
        PanelList<FontItem> fonts = new PanelList<>();
        // Every change of the font list rebuilds the font preview list; the two "before" events are ignored.
        fonts.addListener(new DataSourceArrayList.ListChangeListener() {

            @Override
            public void onItemChanged(List<?> data, int index) {
                // The index is ignored and the whole preview list is rebuilt, so with n fonts each
                // event creates n new BigFontItem objects.
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                // Goes through the getter, so it refills the list the entry currently holds; that
                // entry is assigned only after this listener is attached, so the font list must
                // not change before the constructor finishes.
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                // Clearing first is required because appendFontPreviews only appends; without it
                // each event would add a second copy of every preview.
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            @Override
            public void onListChanged(List<?> data) {
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            @Override
            public void onItemAdded(List<?> data, int index) {
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            @Override
            public void onItemRangeAdded(List<?> data, int startIndex, int count) {
                // A range insert of any size triggers one rebuild, not one rebuild per inserted
                // font.
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            @Override
            public void onItemRemoved(List<?> data, int index) {
                // Rebuilt after the item has left data, so the removed font gets no preview.
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            @Override
            public void onItemRangeRemoved(List<?> data, int startIndex, int count) {
                PanelList<FontItem> fontItems = (PanelList<FontItem>) data;
                PanelList<BigFontItem> previewItems = getFontPreviewList();
                previewItems.clear();
                appendFontPreviews(fontItems, previewItems);
            }

            // Nothing is done before a removal; the rebuild waits for onItemRemoved, once the font
            // is gone from data.
            @Override
            public void onItemToBeRemoved(List<?> data, int index) {}

            // As above, the rebuild for a range removal happens in onItemRangeRemoved.
            @Override
            public void onItemRangeToBeRemoved(List<?> data, int startIndex, int count) {}
        });
        fontList = new ImglySettings.SettingDelegate<>(fonts, PanelList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        // Stays empty until the font list reports its first change.
        PanelList<BigFontItem> fontPreviews = new PanelList<>();
        fontPreviewList = new ImglySettings.SettingDelegate<>(fontPreviews, PanelList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        DataSourceArrayList<ColorItem> textColors = new DataSourceArrayList<>();
        // The pipette entry is placed first; the default-color lookups skip it by type.
        textColors.add(new ColorPipetteItem(R.string.pesdk_common_title_pipettableColor));
        textColors.add(new ColorItem(R.string.pesdk_common_title_whiteColor, new ColorValue(Color.WHITE)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_grayColor, new ColorValue(0xff7d7d7d)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_blackColor, new ColorValue(Color.BLACK)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_lightBlueColor, new ColorValue(0xff66ccff)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_blueColor, new ColorValue(0xff6686ff)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_purpleColor, new ColorValue(0xff8666ff)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_orchidColor, new ColorValue(0xffbd67e3)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_pinkColor, new ColorValue(0xffff65cb)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_redColor, new ColorValue(0xffe75050)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_orangeColor, new ColorValue(0xfff28855)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_goldColor, new ColorValue(0xfffecc66)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_yellowColor, new ColorValue(0xfffff763)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_oliveColor, new ColorValue(0xffcbff65)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_greenColor, new ColorValue(0xff9cef96)));
        textColors.add(new ColorItem(R.string.pesdk_common_title_aquamarinColor, new ColorValue(0xff54ffea)));
        textColorList = new ImglySettings.SettingDelegate<>(textColors, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        // Same palette as the text colors with a transparent entry placed right after the pipette,
        // so, unless the list is changed, the derived default background is Color.TRANSPARENT.
        DataSourceArrayList<ColorItem> textBackgroundColors = new DataSourceArrayList<>();
        textBackgroundColors.add(new ColorPipetteItem(R.string.pesdk_common_title_pipettableColor));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_transparentColor, new ColorValue(Color.TRANSPARENT)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_whiteColor, new ColorValue(Color.WHITE)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_grayColor, new ColorValue(0xff7d7d7d)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_blackColor, new ColorValue(Color.BLACK)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_lightBlueColor, new ColorValue(0xff66ccff)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_blueColor, new ColorValue(0xff6686ff)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_purpleColor, new ColorValue(0xff8666ff)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_orchidColor, new ColorValue(0xffbd67e3)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_pinkColor, new ColorValue(0xffff65cb)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_redColor, new ColorValue(0xffe75050)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_orangeColor, new ColorValue(0xfff28855)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_goldColor, new ColorValue(0xfffecc66)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_yellowColor, new ColorValue(0xfffff763)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_oliveColor, new ColorValue(0xffcbff65)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_greenColor, new ColorValue(0xff9cef96)));
        textBackgroundColors.add(new ColorItem(R.string.pesdk_common_title_aquamarinColor, new ColorValue(0xff54ffea)));
        textBackgroundColorList = new ImglySettings.SettingDelegate<>(textBackgroundColors, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);

        // These three defaults start as null, meaning not chosen; the getters below derive and
        // store a value on first use.
        defaultTextColorRaw = new ImglySettings.SettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        defaultTextBackgroundColor = new ImglySettings.SettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        defaultFontIdValue = new ImglySettings.SettingDelegate<>(null, String.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // Alignment has a concrete default of CENTER, so getDefaultTextAlignment returns a value
        // without any fallback.
        defaultTextAlignmentValue = new ImglySettings.SettingDelegate<>(Paint.Align.CENTER, Paint.Align.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    }

    /**
     * Bit 0 of mask replaces the parcel with null, so mask 1 with any parcel gives the same result
     * as passing null; the marker argument is never read.
     */
    public UiConfigText(Parcel parcel, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : parcel);
    }

    public UiConfigText() {
        // Mask 1 forces a null parcel, so new UiConfigText() does the same as new
        // UiConfigText(null).
        this(null, 1, null);
    }

    /**
     * The option list. To provide custom options, change the content of this list.
     *
     * @return DataSourceArrayList<OptionItem3> of the options
     */
    public DataSourceArrayList<OptionItem3> getOptionList() {
        // The entry needs this instance and the reference in slot 0; passing another slot would
        // hand it the reference of a different setting.
        return (DataSourceArrayList<OptionItem3>) optionList.getValue(this, PROPERTIES[0]);
    }

    /**
     * @return The quick options list. To provide custom quickOptions, change the content of this list.
     */
    public DataSourceArrayList<OptionItem3> getQuickOptionsList() {
        return (DataSourceArrayList<OptionItem3>) this.quickOptionsList.getValue(this, PROPERTIES[1]);
    }

    /**
     * @return The list of available fonts.
     */
    public PanelList<FontItem> getFontList() {
        return (PanelList<FontItem>) fontList.getValue(this, PROPERTIES[2]);
    }

    /**
     * @return The preview items built from {@link #getFontList()}, refilled whenever the font list changes.
     */
    public PanelList<BigFontItem> getFontPreviewList() {
        return (PanelList<BigFontItem>) this.fontPreviewList.getValue(this, PROPERTIES[3]);
    }

    /**
     * @return The default font id; if none is set, the id of the first item of {@link #getFontList()}.
     */
    public String getFontId(){
        // If a default is stored it is returned as is, without checking that the font list still
        // contains it.
        String id = getDefaultFontIdValue();
        if(id == null){
            // firstOrNull returns null for an empty font list instead of throwing.
            FontItem fontItem = (FontItem) CollectionsKt.firstOrNull(getFontList());
            id = fontItem != null ? fontItem.getName(): null;
            // Stored even when null, so the value stays null and the next call tries the font list
            // again; once a name is stored, later edits to the font list no longer change it.
            setDefaultFontIdValue(id);
        }
        // Null here only when no default was set and the font list is empty.
        if(id == null){
            throw new RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)");
        }
        return id;
    }

    /**
     * Sets the id of the font that new texts use; null derives it again from {@link #getFontList()}.
     */
    public void setDefaultFont(String id) {
        // Only stores the id; nothing checks it against the font list.
        setDefaultFontIdValue(id);
    }

    public Paint.Align getDefaultTextAlignment(){
        // Returns the stored alignment, which is CENTER unless the entry's value was changed.
        return getDefaultTextAlignmentValue();
    }

    /**
     * @return The default text background color; if none is set, the first color of the list that is no pipette.
     */
    public int getTextBackgroundColorOrDefault() {
        // Trace with the default background palette and no stored value: the loop passes the
        // pipette at index 0, stops at the transparent item, and its color becomes the result and
        // the stored default.
        Integer value = getDefaultTextBackgroundColor();

        if (value == null) {
            if (getTextBackgroundColorList().size() > 0) {
                ColorItem colorItem = null;
                // If every item is a pipette, the loop never breaks and colorItem is left at the
                // last item, whose color is then used.
                for (ColorItem colorItem1 : getTextBackgroundColorList()) {
                    colorItem = colorItem1;
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                value = colorItem.getColor().getValue();
                // Caching means later edits to the palette do not change the default once it has
                // been resolved.
                setDefaultTextBackgroundColor(value);
            } else {
                // Reached only when no default is stored and the palette has no items.
                throw new RuntimeException("The UiConfigText.textBackgroundColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)");
            }
        }

        return value;
    }

    /**
     * @return The default text color; if none is set, the first color of the list that is no pipette.
     */
    public int getTextColorOrDefault() {
        // With the default text palette and no stored value, this resolves to the white item, the
        // first one after the pipette.
        Integer value = getDefaultTextColorRaw();

        if (value == null) {
            if (getTextColorList().size() > 0) {
                ColorItem colorItem = null;
                for (ColorItem colorItem1 : getTextColorList()) {
                    colorItem = colorItem1;
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                // colorItem is never null here because the size check guarantees at least one loop
                // pass.
                value = colorItem.getColor().getValue();
                setDefaultTextColorRaw(value);
            } else {
                throw new RuntimeException("The UiConfigText.textColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)");
            }
        }

        // Never null at this point: the null branch either assigns a color or throws, so unboxing
        // to int cannot fail.
        return value;
    }

    /**
     * @return The colors which can be selected as text background color
     */
    public DataSourceArrayList<ColorItem> getTextBackgroundColorList() {
        // Slot 5 here and slot 4 in getTextColorList follow the order of the fields, not the order
        // of these getters.
        return (DataSourceArrayList<ColorItem>) this.textBackgroundColorList.getValue(this, PROPERTIES[5]);
    }

    /**
     * @return The colors which can be selected as text color
     */
    public DataSourceArrayList<ColorItem> getTextColorList() {
        return (DataSourceArrayList<ColorItem>) this.textColorList.getValue(this, PROPERTIES[4]);
    }

    /**
     * The private accessors below pair each default entry with its slot: 6 text color, 7
     * background color, 8 font id, 9 alignment.
     */
    private String getDefaultFontIdValue() {
        return (String) defaultFontIdValue.getValue(this, PROPERTIES[8]);
    }

    private Paint.Align getDefaultTextAlignmentValue() {
        return (Paint.Align) defaultTextAlignmentValue.getValue(this, PROPERTIES[9]);
    }

    private Integer getDefaultTextBackgroundColor() {
        return (Integer) defaultTextBackgroundColor.getValue(this, PROPERTIES[7]);
    }

    private Integer getDefaultTextColorRaw() {
        return (Integer) defaultTextColorRaw.getValue(this, PROPERTIES[6]);
    }

    /**
     * Accepts null, which clears the stored font id so the next getFontId derives it again.
     */
    private void setDefaultFontIdValue(String value) {
        defaultFontIdValue.setValue(this, PROPERTIES[8], value);
    }

    /**
     * Called by getTextBackgroundColorOrDefault to cache the color it derived.
     */
    private void setDefaultTextBackgroundColor(Integer value) {
        defaultTextBackgroundColor.setValue(this, PROPERTIES[7], value);
    }

    /**
     * Called by getTextColorOrDefault to cache the color it derived.
     */
    private void setDefaultTextColorRaw(Integer value) {
        defaultTextColorRaw.setValue(this, PROPERTIES[6], value);
    }

    /**
     * Answers false for every instance of this class.
     */
    @Override
    public boolean isExportable() {
        return false;
    }

    /**
     * Appends one BigFontItem per font, in font-list order, taking the font's name as the id and
     * its title as the display name; it does not clear the target and returns the list it was
     * given.
     */
    private PanelList<BigFontItem> appendFontPreviews(PanelList<FontItem> fontItems, PanelList<BigFontItem> previewItems) {
        for (FontItem fontItem : fontItems) {
            String fontId = fontItem.getName();
            String fontName = fontItem.getTitle();
            previewItems.add(
                    new BigFontItem(
                            fontId,
                            fontName
                    )
            );
        }
        // The listener callbacks ignore this return value.
        return previewItems;
    }

    /**
     * Unparceling goes through the one-argument constructor, which also builds all default lists
     * and attaches the font listener.
     */
    public static final Parcelable.Creator<UiConfigText> CREATOR = new Parcelable.Creator<UiConfigText>() {
        @Override
        public UiConfigText createFromParcel(Parcel source) {
            return new UiConfigText(source);
        }

        @Override
        public UiConfigText[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new UiConfigText[size];
        }
    };
}
