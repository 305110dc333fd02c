/*
 * Holds the focus tool's option list in a single SettingEntry delegate, accessed with the one
 * Kotlin property reference in PROPERTIES. The Parcel constructor lets the superclass take the
 * parcel, then builds five FocusItem entries and makes that list the delegate's default value. The
 * no-arg constructor runs the same path with a null parcel.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.FocusItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This UiConfig contains the option list of the focus tool
 */
public final class UiConfigFocus extends ImglySettings {
    static final KProperty[] PROPERTIES;

    static {
        // One slot, index 0, read by getOptionList; the name and signature string must match that
        // getter.
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiConfigFocus.class), "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;");
        Reflection.mutableProperty1(optionListProperty);
        properties[0] = optionListProperty;
        PROPERTIES = properties;
    }

    public static final Parcelable.Creator<UiConfigFocus> CREATOR = new Parcelable.Creator<UiConfigFocus>() {
        public UiConfigFocus createFromParcel(Parcel source) {
            return new UiConfigFocus(source);
        }

        public UiConfigFocus[] newArray(int size) {
            return new UiConfigFocus[size];
        }
    };

    /**
     * Final and assigned only in the Parcel constructor body, after its items are built.
     */
    private final SettingEntry optionList;

    public final DataSourceArrayList<FocusItem> getOptionList() {
        // Casts the delegate's Object value back to the list type; a stored value of another class
        // would throw ClassCastException.
        return (DataSourceArrayList<FocusItem>) optionList.getValue(this, PROPERTIES[0]);
    }

    public UiConfigFocus(Parcel parcel) {
        super(parcel);
        // Entries are added with the arguments 0 through 4, and the list keeps that insertion
        // order.
        DataSourceArrayList<FocusItem> options = new DataSourceArrayList<>();
        options.add(new FocusItem(0));
        options.add(new FocusItem(1));
        options.add(new FocusItem(2));
        options.add(new FocusItem(3));
        options.add(new FocusItem(4));
        optionList = new SettingDelegate<>(options, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    }


    public UiConfigFocus() {
        this(null);
    }
}
