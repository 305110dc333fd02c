/*
 * Reports whether the editor's image source failed to load by reading the source kind from a
 * LoadState that is obtained lazily through the settings object. The state lookup is deferred
 * until isLoadBroken first runs, and after that the lazy holder returns the same object. Both
 * constructors set up the holder; the Parcel constructor uses the restored provider classes.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Lazy;
import kotlin.LazyKt;

import ly.img.android.R;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class EditorLoadSettings extends ImglySettings {

    /**
     * Built once per class from a drawable resource, when the class is initialized.
     */
    private static final ImageSource PREVIEW_IMAGE = ImageSource.create(R.drawable.imgly_filter_preview_photo);

    public static final Parcelable.Creator<EditorLoadSettings> CREATOR = new Parcelable.Creator<EditorLoadSettings>() {
        @Override
        public EditorLoadSettings createFromParcel(Parcel source) {
            return new EditorLoadSettings(source);
        }

        @Override
        public EditorLoadSettings[] newArray(int size) {
            return new EditorLoadSettings[size];
        }
    };

    /**
     * Shows if the source could not be loaded
     *
     * @return True if the load state reports a broken source
     */
    public final boolean isLoadBroken() {

        // True only when the source kind equals BROKEN; the first call triggers the LoadState
        // lookup.
        return getLoadState().getSourceKind() == LoadState.SourceKind.BROKEN;

    }

    /**
     * Lazily resolved load state
     */
    private final Lazy loadState;

    private LoadState getLoadState() {
        return (LoadState) this.loadState.getValue();
    }

    public EditorLoadSettings() {
        LazyKt.lazy(new LoadSettingsProvider(this));
        // The LoadState lookup runs in LoadStateProvider.invoke on first access, not during
        // construction.
        this.loadState = LazyKt.lazy(new LoadStateProvider(this));
    }

    protected EditorLoadSettings(Parcel parcel) {
        super(parcel);
        LazyKt.lazy(new RestoredLoadSettingsProvider(this));
        // Same deferred lookup as in the no-argument constructor, but through
        // RestoredLoadStateProvider.
        this.loadState = LazyKt.lazy(new RestoredLoadStateProvider(this));
    }

    @Override
    public boolean hasAssignedValue() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
