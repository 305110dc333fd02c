/*
 * Kotlin zero-argument function that looks up the LoadState of the given settings object each time
 * it is invoked. VideoState wraps it in a lazy, so the lookup runs on first use.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class StateLookup extends Lambda<LoadState> implements Function0<LoadState> {
    final SettingsBase settings;

    @Override
    public final LoadState invoke() {
        return (LoadState) this.settings.getState(LoadState.class);
    }

    public StateLookup(SettingsBase settings) {
        super(0);
        this.settings = settings;
    }
}
