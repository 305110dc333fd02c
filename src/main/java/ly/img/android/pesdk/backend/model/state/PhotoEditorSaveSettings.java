/*
 * Photo-editor variant of SaveSettings that adds no state or behaviour of its own. The no-argument
 * constructor keeps the base defaults. The Parcel constructor and CREATOR let it be restored from
 * a Parcel as this concrete type rather than as a plain SaveSettings.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhotoEditorSaveSettings extends SaveSettings {

    /**
     * Default save settings for the photo editor.
     */
    public PhotoEditorSaveSettings() {
        super();
    }

    public PhotoEditorSaveSettings(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PhotoEditorSaveSettings> CREATOR = new Parcelable.Creator<PhotoEditorSaveSettings>() {
        @Override
        public PhotoEditorSaveSettings createFromParcel(Parcel source) {
            return new PhotoEditorSaveSettings(source);
        }

        @Override
        public PhotoEditorSaveSettings[] newArray(int size) {
            return new PhotoEditorSaveSettings[size];
        }
    };
}
