/*
 * Looks up the FilterSettings model from the holder's state handler each time it is invoked, so a
 * Lazy wrapping it can defer the lookup until the settings are first needed.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class FilterSettingsHandlerProvider extends Lambda<FilterSettings> implements Function0<FilterSettings> {
    final StateHandlerHolder stateHandlerHolder;

    @Override
    public final FilterSettings invoke() {
        // The cast relies on getStateModel returning an instance of the class it was asked for.
        return (FilterSettings) this.stateHandlerHolder.getStateHandler().getStateModel(FilterSettings.class);
    }

    public FilterSettingsHandlerProvider(StateHandlerHolder stateHandlerHolder) {
        super(0);
        this.stateHandlerHolder = stateHandlerHolder;
    }
}
