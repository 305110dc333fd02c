/*
 * Holds the video trim range as start and end times in nanoseconds. Each value lives in a setting
 * delegate registered under START_TIME or END_TIME and is accessed through a Kotlin property
 * reference at a fixed index. The start defaults to 0 and the end to -1. Editing is enabled only
 * when the TRIM tool feature is present, and instances can be restored from a Parcel through
 * CREATOR.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class TrimSettings extends ImglySettings {
    /**
     * Stores the video trim start time in nanoseconds
     * <p>
     * State Type: {@link Long}<br>
     * Default: 0
     *
     * @see #getStartTimeInNanoseconds()
     * @see #setStartTimeInNanoseconds(long)
     */
    public static final String START_TIME = "TrimSettings.START_TIME";
    /**
     * Stores the video trim end time in nanoseconds.
     * <p>
     * State Type: {@link Long}<br>
     * Default: -1
     *
     * @see #getEndTimeInNanoseconds()
     * @see #setEndTimeInNanoseconds(long)
     */
    public static final String END_TIME = "TrimSettings.END_TIME";

    /**
     * Index 0 is the start time and index 1 the end time, and the getters and setters depend on
     * this order.
     */
    static final KProperty[] delegatedProperties;

    static {
        MutablePropertyReference1Impl startTimeReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrimSettings.class), "startTimeInNanoseconds", "getStartTimeInNanoseconds()J");
        Reflection.mutableProperty1(startTimeReference);
        MutablePropertyReference1Impl endTimeReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrimSettings.class), "endTimeInNanoseconds", "getEndTimeInNanoseconds()J");
        Reflection.mutableProperty1(endTimeReference);
        delegatedProperties = new KProperty[]{startTimeReference, endTimeReference};
    }

    /**
     * The default is cast to Long so that it matches the Long.class value type, since a plain 0
     * literal would autobox to Integer.
     */
    private final ImglySettings.SettingDelegate startTimeProperty = new ImglySettings.SettingDelegate<>((Long) 0L, Long.class, RevertStrategy.PRIMITIVE, true, new String[]{START_TIME});
    /**
     * The end defaults to -1. No setter compares the start with the end, so this class does not
     * enforce any order between them.
     */
    private final ImglySettings.SettingDelegate endTimeProperty = new ImglySettings.SettingDelegate<>((Long) (-1L), Long.class, RevertStrategy.PRIMITIVE, true, new String[]{END_TIME});

    public TrimSettings() {
        // Passes a null Parcel to the Parcel constructor, so both constructors go through the same
        // ImglySettings constructor.
        this(null);
    }

    @Override
    protected boolean isEditable() {
        // Ties editing to the TRIM tool feature being present.
        return hasFeature(ToolType.TRIM);
    }

    public final long getStartTimeInNanoseconds() {
        // The delegate returns a boxed value, which is unboxed through Number.longValue; a start
        // that was never set reads as 0.
        return ((Number) startTimeProperty.getValue(this, delegatedProperties[0])).longValue();
    }

    public final void setStartTimeInNanoseconds(long value) {
        startTimeProperty.setValue(this, delegatedProperties[0], value);
    }

    public final long getEndTimeInNanoseconds() {
        return ((Number) endTimeProperty.getValue(this, delegatedProperties[1])).longValue();
    }

    public final void setEndTimeInNanoseconds(long value) {
        // Stores the value as given, with no clamping or validation, unlike the overlay intensity
        // setter in OverlaySettings.
        endTimeProperty.setValue(this, delegatedProperties[1], value);
    }

    public TrimSettings(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TrimSettings> CREATOR = new Parcelable.Creator<TrimSettings>() {
        @Override
        public TrimSettings createFromParcel(Parcel source) {
            return new TrimSettings(source);
        }

        @Override
        public TrimSettings[] newArray(int size) {
            return new TrimSettings[size];
        }
    };
}
