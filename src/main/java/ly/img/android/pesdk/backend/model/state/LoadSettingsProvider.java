/*
 * Zero-argument function that, when invoked, asks the settings object it was built with for its
 * LoadSettings state and casts the result; EditorLoadSettings wraps it in a Kotlin lazy.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class LoadSettingsProvider extends Lambda<LoadSettings> implements Function0<LoadSettings> {

    public LoadSettingsProvider(SettingsBase settingsBase) {
        // Arity 0 matches Function0.
        super(0);
        $this_state = settingsBase;
    }

    final SettingsBase $this_state;

    @Override
    public final LoadSettings invoke() {
        return (LoadSettings) $this_state.getState(LoadSettings.class);
    }

}
