/*
 * Deferred lookup of the ColorAdjustmentSettings state. Each invoke asks the holder's state
 * handler for the state. RoxAdjustOperation wraps this lookup in a Kotlin lazy, so it runs on
 * first use and the result is cached. The holder must supply a state handler by the time that
 * first use happens.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class AdjustSettingsLookup extends Lambda<ColorAdjustmentSettings> implements Function0<ColorAdjustmentSettings> {

    @Override
    public final ColorAdjustmentSettings invoke() {
        return stateHandlerHolder.getStateHandler().getState(ColorAdjustmentSettings.class);
    }

    public AdjustSettingsLookup(StateHandlerHolder stateHandlerHolder) {
        super(0);
        this.stateHandlerHolder = stateHandlerHolder;
    }

    final StateHandlerHolder stateHandlerHolder;
}
