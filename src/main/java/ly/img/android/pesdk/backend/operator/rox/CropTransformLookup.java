/*
 * Deferred lookup of TransformSettings from the holder's state handler. RoxCropMaskOperation wraps
 * it in a Kotlin lazy, so the lookup runs once, on the first settings access, and the cached
 * result is reused afterwards.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class CropTransformLookup extends Lambda<TransformSettings> implements Function0<TransformSettings> {

    @Override
    public final TransformSettings invoke() {
        return stateHandlerHolder.getStateHandler().getState(TransformSettings.class);
    }

    public CropTransformLookup(StateHandlerHolder stateHandlerHolder) {
        super(0);
        this.stateHandlerHolder = stateHandlerHolder;
    }

    final StateHandlerHolder stateHandlerHolder;

}
