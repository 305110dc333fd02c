package ly.img.android.pesdk.backend.model.state;

import e.x.c.a_2;
import e.x.d.m;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

/**
 * invoke takes no arguments and fetches the LoadState from the settings object given at
 * construction.
 */
public final class LoadStateProvider extends m implements a_2<LoadState> {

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
