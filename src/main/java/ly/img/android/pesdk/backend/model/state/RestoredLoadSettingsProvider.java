package ly.img.android.pesdk.backend.model.state;

import e.x.c.a_2;
import e.x.d.m;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

/**
 * Used by the parcel constructor. invoke takes no arguments and fetches LoadSettings from the
 * given settings object.
 */
public final class RestoredLoadSettingsProvider extends m implements a_2<LoadSettings> {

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
