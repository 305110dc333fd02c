/*
 * Holds the editor's load settings, mainly an optional source Uri read and written through
 * getSource and setSource. The value lives in a setting delegate registered under the SOURCE key.
 * The static block builds Kotlin property references in a fixed order, and each accessor hands the
 * delegate the reference at its index. Instances can be restored from a Parcel through CREATOR and
 * the Parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class LoadSettings extends ImglySettings {
    /**
     * Stores the original input source. This is an optional state and not filled by default.
     */
    public static final String SOURCE = "LoadSettings.SOURCE";

    /**
     * The accessors index into this array: 0 is source and 1 is isDeleteProtectedSource, so the
     * order built in the static block must match those indexes.
     */
    static final KProperty[] delegatedProperties;

    static {
        MutablePropertyReference1Impl sourceReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadSettings.class), "source", "getSource()Landroid/net/Uri;");
        Reflection.mutableProperty1(sourceReference);
        MutablePropertyReference1Impl deleteProtectedSourceReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadSettings.class), "isDeleteProtectedSource", "isDeleteProtectedSource()Z");
        Reflection.mutableProperty1(deleteProtectedSourceReference);
        delegatedProperties = new KProperty[]{sourceReference, deleteProtectedSourceReference};
    }

    /**
     * The delegate defaults to null, has Uri as its value type, uses the PRIMITIVE revert strategy
     * and has SOURCE as its only key. Its fourth argument is false, whereas the OverlaySettings
     * and TrimSettings delegates pass true.
     */
    private final ImglySettings.SettingDelegate sourceProperty = new ImglySettings.SettingDelegate<>(null, Uri.class, RevertStrategy.PRIMITIVE, false, new String[]{SOURCE});

    {
        // The isDeleteProtectedSource delegate is created without being kept in a field.
        new ImglySettings.SettingDelegate<>(Boolean.TRUE, Boolean.class, RevertStrategy.PRIMITIVE, false, new String[0]);
    }

    @Override
    public boolean hasAssignedValue() {
        return false;
    }

    public LoadSettings() {
    }

    public final Uri getSource() {
        // Reads through the delegate with reference 0. Since the default passed to the delegate is
        // null, a fresh instance has no source until setSource stores one.
        return (Uri) sourceProperty.getValue(this, delegatedProperties[0]);
    }

    public final void setSource(Uri value) {
        sourceProperty.setValue(this, delegatedProperties[0], value);
    }

    /**
     * Restores state through the ImglySettings Parcel constructor and is reached from
     * CREATOR.createFromParcel.
     */
    protected LoadSettings(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LoadSettings> CREATOR = new Parcelable.Creator<LoadSettings>() {
        @Override
        public LoadSettings createFromParcel(Parcel source) {
            return new LoadSettings(source);
        }

        @Override
        public LoadSettings[] newArray(int size) {
            return new LoadSettings[size];
        }
    };
}
