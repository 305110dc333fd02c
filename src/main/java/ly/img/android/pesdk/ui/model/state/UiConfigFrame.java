/*
 * Holds the frame tool's UI configuration as three settings: the frame list, the option list and
 * the quick option list. Each setting is an ImglySettings.SettingDelegate that the Parcel
 * constructor creates with its default content. Each getter reads its setting through getValue,
 * passing the matching entry of the static propertyDelegates array. The no-argument and
 * default-argument constructors both end in the Parcel constructor, and CREATOR sends parcel
 * restoring there as well.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.SimpleOptionItem;
import ly.img.android.pesdk.ui.panels.items.SpaceFillItem;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Stores the frame settings
 */
public final class UiConfigFrame extends ImglySettings {
    /**
     * Property references handed to the delegates' getValue: index 0 is the frame list, 1 the
     * option list and 2 the quick option list. The static block and the getters must keep these
     * positions in step.
     */
    static final KProperty[] propertyDelegates;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UiConfigFrame> CREATOR = new Parcelable.Creator<UiConfigFrame>() {
        @Override
        public UiConfigFrame createFromParcel(Parcel source) {
            return new UiConfigFrame(source);
        }

        @Override
        public UiConfigFrame[] newArray(int size) {
            return new UiConfigFrame[size];
        }
    };

    // Property references passed to the setting delegates
    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl frameListValueProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigFrame.class), "frameListValue",
                "getFrameListValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;");
        // The frame list reference goes through Reflection.property1 as a read-only property,
        // while the two list references below use MutablePropertyReference1Impl and
        // mutableProperty1.
        Reflection.property1(frameListValueProperty);
        properties[0] = frameListValueProperty;
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigFrame.class), "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(optionListProperty);
        properties[1] = optionListProperty;
        MutablePropertyReference1Impl quickOptionsListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigFrame.class), "quickOptionsList",
                "getQuickOptionsList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(quickOptionsListProperty);
        properties[2] = quickOptionsListProperty;
        propertyDelegates = properties;
    }

    /**
     * Backing delegates, each final and assigned exactly once in the Parcel constructor; the
     * getters read the lists through them instead of holding the lists in fields.
     */
    private final ImglySettings.SettingEntry frameListValueSetting;
    private final ImglySettings.SettingEntry optionListSetting;
    private final ImglySettings.SettingEntry quickOptionsListSetting;

    private final PanelList<FrameItem> getFrameListValue() {
        // Reads through the delegate with property reference 0 and casts the untyped result to
        // PanelList<FrameItem>.
        return (PanelList<FrameItem>) frameListValueSetting.getValue(this, propertyDelegates[0]);
    }

    /**
     * Returns the list of frames
     */
    public final PanelList<FrameItem> getFrameList() {
        return getFrameListValue();
    }

    /**
     * Returns the list of {@link OptionItem3}
     */
    public final DataSourceArrayList<OptionItem3> getOptionList() {
        // Uses property reference 1, the slot the static block gives optionList.
        return (DataSourceArrayList<OptionItem3>) optionListSetting.getValue(this, propertyDelegates[1]);
    }

    /**
     * Returns the list of {@link OptionItem3}
     */
    public final DataSourceArrayList<OptionItem3> getQuickOptionsList() {
        return (DataSourceArrayList<OptionItem3>) quickOptionsListSetting.getValue(this, propertyDelegates[2]);
    }

    public UiConfigFrame(Parcel in) {
        // The parcel goes only to the superclass; the delegates below are built from fixed
        // defaults, and in is null when the no-argument constructor is the caller.
        super(in);
        // The frame list starts empty, so no frame entries exist until they are added through
        // getFrameList.
        frameListValueSetting = new ImglySettings.SettingDelegate<>(new PanelList<FrameItem>(), PanelList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        DataSourceArrayList<OptionItem3> optionList = new DataSourceArrayList<>();
        // Three option entries in list order: replace, width and opacity, each with an int id (5,
        // 3, 4), a title string and an icon image source.
        optionList.add(new SimpleOptionItem(5,
                R.string.pesdk_frame_button_replace, ImageSource.create(R.drawable.imgly_icon_replace)
        ));
        optionList.add(new SimpleOptionItem(3,
                R.string.pesdk_frame_button_width, ImageSource.create(R.drawable.imgly_icon_option_align_resize)
        ));
        optionList.add(new SimpleOptionItem(4,
                R.string.pesdk_frame_button_opacity, ImageSource.create(R.drawable.imgly_icon_option_opacity)
        ));
        optionListSetting = new ImglySettings.SettingDelegate<>(optionList, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        DataSourceArrayList<OptionItem3> quickOptionsList = new DataSourceArrayList<>();
        // The bring-to-front quick option sits between two SpaceFillItem entries, so the quick
        // list holds three items.
        quickOptionsList.add(new SpaceFillItem(1));
        quickOptionsList.add(new QuickOptionItem2(0,
                R.string.pesdk_frame_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)
        ));
        quickOptionsList.add(new SpaceFillItem(1));
        quickOptionsListSetting = new ImglySettings.SettingDelegate<>(quickOptionsList, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    }

    public UiConfigFrame() {
        // Passes mask 1 so that the default-argument constructor ignores its parcel argument and
        // hands null on.
        this(null, 1, null);
    }

    /**
     * Default-argument constructor: uses a null parcel when bit 0 of the mask is set.
     */
    public UiConfigFrame(Parcel parcel, int i, DefaultConstructorMarker marker) {
        // Example: mask 1 gives (1 & 1) = 1, which is non-zero, so null is used; mask 0 or 2 gives
        // 0, so the given parcel is passed on.
        this((i & 1) != 0 ? null : parcel);
    }
}
