/*
 * Stores a single integer theme setting in one delegate that starts at 0. The getter and setter
 * both go through the delegate with the only entry of delegatedProperties. Either constructor
 * builds the same delegate, and CREATOR rebuilds an instance through the parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class UiConfigTheme extends ImglySettings {
    // Property reference handed to the theme setting delegate.
    static final KProperty[] delegatedProperties;

    static {
        MutablePropertyReference1Impl themeProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(UiConfigTheme.class), "theme", "getTheme()I");
        Reflection.mutableProperty1(themeProperty);
        // A one-element array; getTheme and setTheme both read index 0.
        delegatedProperties = new KProperty[]{themeProperty};
    }

    private final ImglySettings.SettingEntry theme;

    public UiConfigTheme() {
        // Same delegate as the parcel constructor creates, but with RevertStrategy.NONE and false,
        // unlike the text design settings.
        theme = new ImglySettings.SettingDelegate<>(0, Integer.class, RevertStrategy.NONE, false, new String[0]);
    }

    protected UiConfigTheme(Parcel parcel) {
        super(parcel);
        // Assigned after super(parcel) returns, with default 0.
        theme = new ImglySettings.SettingDelegate<>(0, Integer.class, RevertStrategy.NONE, false, new String[0]);
    }

    public final int getTheme() {
        // Goes through Number so the stored boxed value can be unwrapped to an int.
        return ((Number) theme.getValue(this, delegatedProperties[0])).intValue();
    }

    public final void setTheme(int theme) {
        this.theme.setValue(this, delegatedProperties[0], theme);
    }

    public static final Parcelable.Creator<UiConfigTheme> CREATOR = new Parcelable.Creator<UiConfigTheme>() {
        @Override
        public UiConfigTheme createFromParcel(Parcel parcel) {
            return new UiConfigTheme(parcel);
        }

        @Override
        public UiConfigTheme[] newArray(int size) {
            return new UiConfigTheme[size];
        }
    };
}
