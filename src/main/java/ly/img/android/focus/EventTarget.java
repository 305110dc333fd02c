package ly.img.android.focus;

import ly.img.android.pesdk.backend.layer.base.ConfigurableLayer;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * A Canvas layer that follows the aspect and the rotation of the crop, fed by
 * {@link RotationAspectLayer}.
 */
public abstract class EventTarget extends ConfigurableLayer {

    public EventTarget(StateHandler stateHandler) {
        super(stateHandler);
    }

    public abstract void onAspectChanged();

    public abstract void onRotationChanged();
}
