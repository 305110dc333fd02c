/*
 * Kotlin zero-argument function that fetches ProgressState from the given SettingsBase on each
 * invoke. UiStateMenu wraps it in a lazy, so the lookup first happens when getProgressState is
 * called.
 */
package ly.img.android.pesdk.ui.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;

public final class ProgressStateProvider extends Lambda<ProgressState> implements Function0<ProgressState> {

    final SettingsBase<?> stateHandler;

    @Override
    @NotNull
    public final ProgressState invoke() {
        return stateHandler.getState(ProgressState.class);
    }

    public ProgressStateProvider(SettingsBase state) {
        // Arity 0 matches Function0.
        super(0);
        stateHandler = state;
    }
}
