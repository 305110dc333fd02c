/*
 * Zero-argument function used by the Parcel constructor of EditorLoadSettings. When invoked, it
 * fetches the LoadSettings state from the captured settings object and casts the result.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class RestoredLoadSettingsProvider extends Lambda<LoadSettings> implements Function0<LoadSettings> {

    public RestoredLoadSettingsProvider(SettingsBase settingsBase) {
        super(0);
        $this_state = settingsBase;
    }

    final SettingsBase $this_state;

    @Override
    public final LoadSettings invoke() {
        return (LoadSettings) $this_state.getState(LoadSettings.class);
    }

}
