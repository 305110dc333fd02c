/*
 * Zero-argument function that, when invoked, fetches the LoadState from the settings object it
 * captured. EditorLoadSettings uses it to defer the lookup until the first call to isLoadBroken.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class LoadStateProvider extends Lambda<LoadState> implements Function0<LoadState> {

    public LoadStateProvider(SettingsBase settingsBase) {
        super(0);
        $this_state = settingsBase;
    }

    final SettingsBase $this_state;

    @Override
    public final LoadState invoke() {
        return (LoadState) $this_state.getState(LoadState.class);
    }

}
