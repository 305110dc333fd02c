/*
 * Zero-argument function used by the Parcel constructor of EditorLoadSettings. When invoked, it
 * fetches the LoadState from the captured settings object and casts the result.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class RestoredLoadStateProvider extends Lambda<LoadState> implements Function0<LoadState> {

    public RestoredLoadStateProvider(SettingsBase settingsBase) {
        super(0);
        $this_state = settingsBase;
    }

    final SettingsBase $this_state;

    @Override
    public final LoadState invoke() {
        return (LoadState) $this_state.getState(LoadState.class);
    }

}
