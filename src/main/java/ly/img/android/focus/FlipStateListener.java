package ly.img.android.focus;

import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

/**
 * The text design layer, fed by {@link FlipStateManager}: a flip of the image asks for a new
 * render.
 */
public class FlipStateListener extends LayerBase {

    private final TextDesignLayerSettings settings;

    public FlipStateListener(StateHandler stateHandler, TextDesignLayerSettings settings) {
        super(stateHandler);
        this.settings = settings;
    }

    public void onFlipChanged(TransformSettings transformSettings) {
        requestRender();
    }

    @Override
    protected void onRender(RenderRequest requested) {
    }
}
