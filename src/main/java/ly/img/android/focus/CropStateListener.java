package ly.img.android.focus;

import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

/**
 * The frame layer, fed by {@link CropStateManager}: a change of the frame or of the crop asks for
 * a new render.
 */
public class CropStateListener extends LayerBase {

    private final FrameSettings frameSettings;

    public CropStateListener(StateHandler stateHandler, FrameSettings frameSettings) {
        super(stateHandler);
        this.frameSettings = frameSettings;
    }

    public void updateFrameConfig() {
        requestRender();
    }

    public void invalidateFrame() {
        requestRender();
    }

    @Override
    protected void onRender(RenderRequest requested) {
    }
}
