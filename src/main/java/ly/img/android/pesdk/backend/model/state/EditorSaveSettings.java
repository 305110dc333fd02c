/*
 * Defines the parcelable settings that hold what is needed to save the edited media. It adds no
 * state of its own: both constructors defer to SaveSettings, and CREATOR rebuilds instances from a
 * Parcel.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Includes all the information necessary for saving the modified media part.
 */
public final class EditorSaveSettings extends SaveSettings {

  /**
   * Rebuilds an instance from a non-null Parcel through the Parcel constructor, which hands
   * reading to SaveSettings.
   */
  public static final Parcelable.Creator<EditorSaveSettings> CREATOR = new Parcelable.Creator<EditorSaveSettings>() {
    @Override
    public EditorSaveSettings createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new EditorSaveSettings(source);
    }

    @Override
    public EditorSaveSettings[] newArray(int size) {
      return new EditorSaveSettings[size];
    }
  };

  public EditorSaveSettings() {
  }

  public EditorSaveSettings(Parcel parcel) {
    super(parcel);
  }

}
