/*
 * Deferred lookup of EditorShowState. Each invoke asks the holder's state handler for it, and
 * RoxCropMaskOperation wraps it in a Kotlin lazy, so the state is fetched on first use and then
 * cached.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class CropShowStateLookup extends Lambda<EditorShowState> implements Function0<EditorShowState> {

    @Override
    public final EditorShowState invoke() {
        return stateHandlerHolder.getStateHandler().getState(EditorShowState.class);
    }

    public CropShowStateLookup(StateHandlerHolder stateHandlerHolder) {
        super(0);
        this.stateHandlerHolder = stateHandlerHolder;
    }

    final StateHandlerHolder stateHandlerHolder;

}
