/*
 * Holds the sticker tool's UI configuration in four delegate-backed settings: sticker categories,
 * the option list, the quick option list and the color list. The Parcel constructor creates each
 * delegate with its default content. Each getter reads its setting through getValue, using the
 * matching slot of propertyDelegates. addImageSticker uses findStickerCategory's name lookup to
 * add a user sticker to a personal category, inserting that category first if it is absent. The
 * no-argument and default-argument constructors both reach the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorPipetteItem;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickItem;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.QuickToggleItem;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.items.StickerCategory;
import ly.img.android.pesdk.ui.panels.items.StickerColorItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.sticker.StickerDrawables;
import ly.img.android.pesdk.ui.sticker.StickerStrings;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.backend.model.config.ColorValue;

/**
 * Stores the stickers and there settings
 */
public final class UiConfigSticker extends ImglySettings {
    /**
     * Four property references, in the order category list, option list, quick option list and
     * color list. The getters read slots 0 to 3, so adding a setting means growing the array and
     * keeping both sides aligned.
     */
    static final KProperty[] propertyDelegates;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UiConfigSticker> CREATOR = new Parcelable.Creator<UiConfigSticker>() {
        @Override
        public UiConfigSticker createFromParcel(Parcel source) {
            return new UiConfigSticker(source);
        }

        @Override
        public UiConfigSticker[] newArray(int size) {
            return new UiConfigSticker[size];
        }
    };

    // Property references passed to the setting delegates
    static {
        // All four references here are mutable property references registered through
        // Reflection.mutableProperty1.
        KProperty[] properties = new KProperty[4];
        MutablePropertyReference1Impl stickerListsValueProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigSticker.class), "stickerListsValue",
                "getStickerListsValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;");
        Reflection.mutableProperty1(stickerListsValueProperty);
        properties[0] = stickerListsValueProperty;
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigSticker.class), "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(optionListProperty);
        properties[1] = optionListProperty;
        MutablePropertyReference1Impl quickOptionListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigSticker.class), "quickOptionList",
                "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(quickOptionListProperty);
        properties[2] = quickOptionListProperty;
        MutablePropertyReference1Impl stickerColorListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigSticker.class), "stickerColorList",
                "getStickerColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(stickerColorListProperty);
        properties[3] = stickerColorListProperty;
        propertyDelegates = properties;
    }

    /**
     * Each is assigned once in the Parcel constructor, and the getters are their only readers.
     */
    private final ImglySettings.SettingEntry stickerListsValueSetting;
    private final ImglySettings.SettingEntry optionListSetting;
    private final ImglySettings.SettingEntry quickOptionListSetting;
    private final ImglySettings.SettingEntry stickerColorListSetting;

    private final PanelList<NamedPanelItem> getStickerListsValue() {
        // Reads slot 0 and casts the delegate value to the category list.
        return (PanelList<NamedPanelItem>) stickerListsValueSetting.getValue(this, propertyDelegates[0]);
    }

    /**
     * Is a list of the possible sticker categories
     */
    public final PanelList<NamedPanelItem> getStickerCategories() {
        return getStickerListsValue();
    }

    /**
     * Adds a sticker to the personal category, creating the category if it is missing.
     *
     * @param imageStickerItem
     * @see #findStickerCategory
     */
    public final void addImageSticker(StickerItem imageStickerItem) {
        // Looks up the fixed name imgly_sticker_category_personal. The cast throws
        // ClassCastException if an item with that name is not a StickerCategory.
        StickerCategory stickerCategory = (StickerCategory) findStickerCategory("imgly_sticker_category_personal");
        if (stickerCategory == null) {
            // Inserts the new category at index 1, right after the first entry, titled with the
            // custom category string and given the new sticker's image source. The lookup then
            // runs again so the variable refers to the item now in the list.
            getStickerCategories().add(1, new StickerCategory("imgly_sticker_category_personal", StickerStrings.pesdk_sticker_category_name_custom, imageStickerItem.getImageSource()));
            stickerCategory = (StickerCategory) findStickerCategory("imgly_sticker_category_personal");
        }
        // If the inserted category still cannot be found by name, an explicit NullPointerException
        // is thrown and the sticker is not added.
        if (stickerCategory == null) {
            throw new NullPointerException();
        }

        // Appends to the end of the category's options; no duplicate check is made, so adding the
        // same sticker twice adds it twice.
        stickerCategory.getOptions().add(imageStickerItem);
    }

    /**
     * Finds a sticker category by its name
     *
     * @param name The sticker category name
     * @return The matching sticker category
     */
    public final NamedPanelItem findStickerCategory(String name) {
        // Delegates to getByName on the category list; addImageSticker treats a null return as no
        // match.
        return getStickerCategories().getByName(name);
    }

    /**
     * Returns the list of {@link OptionItem3}
     */
    public final DataSourceArrayList<OptionItem3> getOptionList() {
        return (DataSourceArrayList<OptionItem3>) optionListSetting.getValue(this, propertyDelegates[1]);
    }

    /**
     * Returns the list of {@link OptionItem3}
     */
    public final DataSourceArrayList<OptionItem3> getQuickOptionList() {
        return (DataSourceArrayList<OptionItem3>) quickOptionListSetting.getValue(this, propertyDelegates[2]);
    }

    /**
     * Is the list of the possible sticker colors
     */
    public final DataSourceArrayList<ColorItem> getStickerColorList() {
        // Reads slot 3 of propertyDelegates; the constructor builds this list with the pipette
        // entry first, then the fixed colors.
        return (DataSourceArrayList<ColorItem>) stickerColorListSetting.getValue(this, propertyDelegates[3]);
    }

    public UiConfigSticker(Parcel in) {
        // The superclass takes the parcel first; the delegates below are then built from fixed
        // defaults, and in is null when the no-argument constructor is the caller.
        super(in);
        // The category list starts empty; categories come from callers through
        // getStickerCategories or from addImageSticker.
        stickerListsValueSetting = new ImglySettings.SettingDelegate<>(new PanelList<NamedPanelItem>(), PanelList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // Set option list
        DataSourceArrayList<OptionItem3> optionList = new DataSourceArrayList<>();
        // Seven entries in list order: five OptionItem ids, plus two StickerColorItem entries
        // built with ids 2 and 1 and a second argument of 0.
        optionList.add(new OptionItem(14));
        optionList.add(new OptionItem(13));
        optionList.add(new StickerColorItem(2, 0));
        optionList.add(new StickerColorItem(1, 0));
        optionList.add(new OptionItem(12));
        optionList.add(new OptionItem(10));
        optionList.add(new OptionItem(11));
        optionListSetting = new ImglySettings.SettingDelegate<>(optionList, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // Set quick option list
        DataSourceArrayList<OptionItem3> quickOptionList = new DataSourceArrayList<>();
        // Eight quick entries: add and delete, then a SpaceFillItem, flip and bring-to-front,
        // another SpaceFillItem, then undo and redo as QuickToggleItem entries created with false.
        quickOptionList.add(new QuickItem(0, StickerStrings.pesdk_sticker_button_add, ImageSource.create(StickerDrawables.imgly_icon_add)));
        quickOptionList.add(new QuickItem(7, StickerStrings.pesdk_sticker_button_delete, ImageSource.create(StickerDrawables.imgly_icon_delete)));
        quickOptionList.add(new SpaceFillItem(1));
        quickOptionList.add(new QuickItem(3, StickerStrings.pesdk_sticker_button_flipH, ImageSource.create(StickerDrawables.imgly_icon_horizontal_flip)));
        quickOptionList.add(new QuickOptionItem2(6, StickerStrings.pesdk_sticker_button_bringToFront, ImageSource.create(StickerDrawables.imgly_icon_to_front)));
        quickOptionList.add(new SpaceFillItem(1));
        quickOptionList.add(new QuickToggleItem(9, StickerDrawables.imgly_icon_undo, false));
        quickOptionList.add(new QuickToggleItem(8, StickerDrawables.imgly_icon_redo, false));
        quickOptionListSetting = new ImglySettings.SettingDelegate<>(quickOptionList, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // Set sticker color list
        DataSourceArrayList<ColorItem> stickerColorList = new DataSourceArrayList<>();
        // The pipette entry stays first, and the 16 fixed colors follow in list order. Each fixed
        // color pairs a title string with a ColorValue built from an int value.
        stickerColorList.add(new ColorPipetteItem(StickerStrings.pesdk_common_title_pipettableColor));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_transparentColor, new ColorValue(0)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_whiteColor, new ColorValue(-1)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_grayColor, new ColorValue(-8553091)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_blackColor, new ColorValue(-16777216)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_lightBlueColor, new ColorValue(-10040065)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_blueColor, new ColorValue(-10057985)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_purpleColor, new ColorValue(-7969025)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_orchidColor, new ColorValue(-4364317)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_pinkColor, new ColorValue(-39477)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_redColor, new ColorValue(-1617840)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_orangeColor, new ColorValue(-882603)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_goldColor, new ColorValue(-78746)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_yellowColor, new ColorValue(-2205)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_oliveColor, new ColorValue(-3408027)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_greenColor, new ColorValue(-6492266)));
        stickerColorList.add(new ColorItem(StickerStrings.pesdk_common_title_aquamarinColor, new ColorValue(-11206678)));
        // All 17 entries, the pipette plus 16 colors, go into one delegate; because the pipette is
        // at index 0, the first fixed color is at index 1.
        stickerColorListSetting = new ImglySettings.SettingDelegate<>(stickerColorList, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    }

    public UiConfigSticker() {
        // Mask 1 makes the default-argument constructor pass null, so the Parcel constructor
        // receives no parcel.
        this(null, 1, null);
    }

    /**
     * Default-argument constructor: uses a null parcel when bit 0 of the mask is set.
     */
    public UiConfigSticker(Parcel parcel, int i, DefaultConstructorMarker marker) {
        // Example: mask 1 gives (1 & 1) = 1, which is non-zero, so null is used; mask 0 gives 0,
        // so the parcel is passed on unchanged.
        this((i & 1) != 0 ? null : parcel);
    }
}
