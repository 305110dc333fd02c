/*
 * Drives a FocusLayer from five events. Transformation, position and gradient radius changes
 * arrive on the calling thread; intensity and mode changes arrive on the main thread. Position and
 * gradient radius both call showImmediately, intensity calls redraw, and mode calls fadeOut. A
 * transformation passes the current EditorShowState to onShowStateChanged. add registers a layer
 * and makes these same calls once, posting the two main-thread ones through ThreadUtils so each
 * layer method runs on the same kind of thread as for the live event.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from Focus module to the {@link FocusLayer}.
 */
@Deprecated
public class FocusStateManager extends OperationList
        implements $EventCall_FocusSettings_INTENSITY.MainThread<FocusLayer>,
        $EventCall_EditorShowState_TRANSFORMATION.Synchrony<FocusLayer>,
        $EventCall_FocusSettings_POSITION.Synchrony<FocusLayer>,
        $EventCall_FocusSettings_MODE.MainThread<FocusLayer>,
        $EventCall_FocusSettings_GRADIENT_RADIUS.Synchrony<FocusLayer> {

    /**
     * The transformation event is implemented as Synchrony here, so onTransformationChanged runs
     * on the calling thread, not the main thread.
     */
    private static final String[] subscribedEvents = {
            "EditorShowState.TRANSFORMATION",
            "FocusSettings.POSITION",
            "FocusSettings.GRADIENT_RADIUS",
    };
    private static final String[] mainThreadEvents = {
            "FocusSettings.INTENSITY",
            "FocusSettings.MODE",
    };

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onTransformationChanged(FocusLayer layer) {
        layer.onShowStateChanged(getState(EditorShowState.class));
    }

    @Override
    public void onPositionChanged(FocusLayer layer) {
        layer.showImmediately();
    }

    @Override
    public void onIntensityChanged(FocusLayer layer) {
        layer.redraw();
    }

    @Override
    public void onModeChanged(FocusLayer layer) {
        layer.fadeOut();
    }

    @Override
    public void onGradientRadiusChanged(FocusLayer layer) {
        layer.showImmediately();
    }

    /**
     * For each event name eventNames contains, the new layer gets the same layer call as for that event.
     * Anything but a FocusLayer throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        final FocusLayer layer = (FocusLayer) o;
        super.add(layer);

        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            layer.onShowStateChanged(getState(EditorShowState.class));
        }
        if (eventNames.contains("FocusSettings.MODE")) {
            // Posted, so fadeOut can run after the direct showImmediately call below even though
            // it is queued first.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    layer.fadeOut();
                }
            });
        }
        // Either name, or both, leads to a single showImmediately call.
        if (eventNames.contains("FocusSettings.GRADIENT_RADIUS") || eventNames.contains("FocusSettings.POSITION")) {
            layer.showImmediately();
        }
        // Redraw is posted as well; this and fadeOut are the only replays not made on the calling
        // thread.
        if (eventNames.contains("FocusSettings.INTENSITY")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    layer.redraw();
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
