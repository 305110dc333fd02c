/*
 * Settings object for a crop mask that has a single integer radius property. Its static block
 * registers the Kotlin reference for radius and sets up the Parcelable creator. The no-argument
 * constructor passes mask 1, which makes the masked constructor replace the parcel with null
 * before calling the Parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public final class CropMaskSettings extends ImglySettings {

    public static final Parcelable.Creator<CropMaskSettings> CREATOR;

    static {
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CropMaskSettings.class), "radius", "getRadius()I"));
        CREATOR = new Parcelable.Creator<CropMaskSettings>() {
            @Override
            public CropMaskSettings[] newArray(int size) {
                return new CropMaskSettings[size];
            }

            @Override
            public CropMaskSettings createFromParcel(Parcel source) {
                return new CropMaskSettings(source);
            }
        };
    }

    public CropMaskSettings(Parcel parcel) {
        super(parcel);
        new SettingDelegate(0, Integer.class, RevertStrategy.PRIMITIVE, true, "CropMaskSettings.RADIUS");
    }

    /**
     * Bit 0 of mask chooses the parcel argument: mask 1 gives null, and mask 0 keeps the given
     * parcel.
     */
    public CropMaskSettings(Parcel parcel, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : parcel);
    }

    public CropMaskSettings() {
        this(null, 1, null);
    }
}
