package ly.img.android.focus;

import ly.img.android.pesdk.backend.layer.base.ConfigurableLayer;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The color pipette layer: while it is active the screen operation reads the color under the pick
 * position into the {@link ColorPipetteState}.
 */
public class ColorPipetteLayer extends ConfigurableLayer {

    public ColorPipetteLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateChanged() {
        requestRender();
    }
}
