package ly.img.android.pesdk.backend.model.state;

import e.x.c.a_2;
import e.x.d.m;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

/**
 * invoke takes no arguments and fetches the LoadSettings state from the settings object given at
 * construction.
 */
public final class LoadSettingsProvider extends m implements a_2<LoadSettings> {

    public LoadSettingsProvider(SettingsBase settingsBase) {
        super(0);
        $this_state = settingsBase;
    }

    final SettingsBase $this_state;

    @Override
    public final LoadSettings invoke() {
        return (LoadSettings) $this_state.getState(LoadSettings.class);
    }

}
