/*
 * Maps four overlay settings events to two OverlayLayer calls, all made on the calling thread.
 * Intensity and blend mode changes call invalidateOverlay. Backdrop changes and state reverts call
 * resetOverlay. add registers a layer and then makes each call once if any of its event names is
 * present, with invalidate always before reset.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_OverlaySettings_BACKDROP;
import ly.img.android.events.$EventCall_OverlaySettings_BLEND_MODE;
import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY;
import ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * This class manage change events from Overlay module to the {@link OverlayLayer}.
 */
@Deprecated
public class OverlayStateManager extends OperationList
        implements $EventCall_OverlaySettings_INTENSITY.Synchrony<OverlayLayer>,
        $EventCall_OverlaySettings_BLEND_MODE.Synchrony<OverlayLayer>,
        $EventCall_OverlaySettings_BACKDROP.Synchrony<OverlayLayer>,
        $EventCall_OverlaySettings_STATE_REVERTED.Synchrony<OverlayLayer> {

    /**
     * All four events are synchronous, and the main-thread list is empty.
     */
    private static final String[] subscribedEvents = {
            "OverlaySettings.INTENSITY",
            "OverlaySettings.BLEND_MODE",
            "OverlaySettings.BACKDROP",
            "OverlaySettings.STATE_REVERTED"
    };
    private static final String[] mainThreadEvents = {};


    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onStateReverted(OverlayLayer overlayLayer) {
        overlayLayer.resetOverlay();
    }

    @Override
    public void onIntensityChanged(OverlayLayer overlayLayer) {
        overlayLayer.invalidateOverlay();
    }

    @Override
    public void onBlendModeChanged(OverlayLayer overlayLayer) {
        overlayLayer.invalidateOverlay();
    }

    @Override
    public void onBackdropChanged(OverlayLayer overlayLayer) {
        overlayLayer.resetOverlay();
    }

    /**
     * For each event name eventNames contains, the new layer gets that event's call on the calling thread.
     * Anything but an OverlayLayer throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        final OverlayLayer overlayLayer = (OverlayLayer) o;
        super.add(overlayLayer);

        // Intensity and blend mode share one call, so invalidateOverlay runs once even with both
        // names present.
        if (eventNames.contains("OverlaySettings.INTENSITY") || eventNames.contains("OverlaySettings.BLEND_MODE")) {
            overlayLayer.invalidateOverlay();
        }

        // Runs after the invalidate step, so with all four names present the layer gets
        // invalidateOverlay and then resetOverlay.
        if (eventNames.contains("OverlaySettings.STATE_REVERTED") || eventNames.contains("OverlaySettings.BACKDROP")) {
            overlayLayer.resetOverlay();
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
