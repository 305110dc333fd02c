/*
 * Wraps the Intent an editor was started with and reads editor extras from it. It reads string
 * extras under "BROADCAST_NAME" and "BROADCAST_PERMISSION", plus a settings object that is the
 * Parcelable under "BUNDLE" inside the Bundle extra named after SETTINGS_LIST. create and CREATOR
 * both produce the private EditorIntentImpl. Parceling writes only the wrapped Intent, so a round
 * trip restores the same extras.
 */
package ly.img.android.pesdk.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.state.keys.ExtraKeys;

/**
 * Wraps the intent an editor activity was started with.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public abstract class EditorIntent implements Parcelable {
    protected Intent intent;
    private String bundleKey = "BUNDLE";
    private String broadcastNameKey = "BROADCAST_NAME";
    private String broadcastPermissionKey = "BROADCAST_PERMISSION";

    /**
     * @param intent          ie. obtain from {@link android.app.Activity#getIntent()}
     */
    @Deprecated
    protected EditorIntent(Intent intent, Class<? extends Activity> editorClassname) {
        this(intent);
    }

    public static EditorIntent create(Intent intent, Class editorClassname) {
        return new EditorIntentImpl(intent, editorClassname);
    }

    /**
     * @return the broadcast name extra of the intent, or null if none was set
     * @see #getBroadcastPermission()
     */
    public String getBroadcastName() {
        return intent.getStringExtra(broadcastNameKey);
    }

    /**
     * @return the broadcast permission extra of the intent, or null if none was set
     * @see #getBroadcastName()
     */
    public String getBroadcastPermission() {
        return intent.getStringExtra(broadcastPermissionKey);
    }

    // This is a two-level lookup: first the Bundle extra keyed by the enum name "SETTINGS_LIST",
    // then the Parcelable under bundleKey inside it. A null at either level ends in the
    // RuntimeException.
    protected SettingsStateHandler getSettings() {
        SettingsStateHandler object = getParcelableFromBundle(
                intent.getBundleExtra(
                        EditorExtraKey.SETTINGS_LIST.name()
                )
        );
        if (object == null) {
            throw new RuntimeException(
                    "Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder");
        }
        return object;
    }

    // A null bundle gives null. The caller's target type picks T, so a stored Parcelable of
    // another type fails with ClassCastException where the result is assigned.
    protected <T extends Parcelable> T getParcelableFromBundle(Bundle bundle) {
        return bundle != null ? bundle.getParcelable(bundleKey) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the Intent is written. The Parcel constructor reads it back with readParcelable and
        // Intent's class loader, and both sides must stay in the same order.
        dest.writeParcelable(this.intent, flags);
    }


    protected EditorIntent(Intent intent) {
        this.intent = intent;
    }

    @Deprecated
    protected EditorIntent(Parcel in) {
        this.intent = in.readParcelable(Intent.class.getClassLoader());
    }

    protected enum EditorExtraKey {
        SETTINGS_LIST,
    }

    private static class EditorIntentImpl extends EditorIntent {
        protected EditorIntentImpl(Parcel in) {
            super(in);
        }

        public EditorIntentImpl(Intent intent, Class editorClass) {
            super(intent, editorClass);
        }
    }

    static {
        // Reading the shared keys makes sure their class is initialized before the creator
        String sharedBundleKey = ExtraKeys.BUNDLE_KEY;
        String sharedBroadcastNameKey = ExtraKeys.BROADCAST_NAME_KEY;
        String sharedBroadcastPermissionKey = ExtraKeys.BROADCAST_PERMISSION_KEY;
    }

    // Every unparceled instance is an EditorIntentImpl. newArray returns an array of nulls of the
    // requested size.
    public static final Creator<EditorIntent> CREATOR = new Creator<EditorIntent>() {
        @Override
        public EditorIntent createFromParcel(Parcel source) {
            return new EditorIntentImpl(source);
        }

        @Override
        public EditorIntent[] newArray(int size) {
            return new EditorIntent[size];
        }
    };
}
