package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.a_2;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from Focus module to the {@link FocusLayer}.
 */
@Deprecated
public class FocusStateManager extends a_2
        implements $EventCall_FocusSettings_INTENSITY.MainThread<FocusLayer>,
        $EventCall_EditorShowState_TRANSFORMATION.Synchrony<FocusLayer>,
        $EventCall_FocusSettings_POSITION.Synchrony<FocusLayer>,
        $EventCall_FocusSettings_MODE.MainThread<FocusLayer>,
        $EventCall_FocusSettings_GRADIENT_RADIUS.Synchrony<FocusLayer> {

    /**
     * Names here must match the interfaces: TRANSFORMATION, POSITION and GRADIENT_RADIUS are
     * Synchrony, while INTENSITY and MODE (below) are MainThread.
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
    public String[] E() {
        return mainThreadEvents;
    }

    @Override
    public void d(FocusLayer layer) {
        layer.onShowStateChanged(R0(EditorShowState.class));
    }

    @Override
    public void w0(FocusLayer layer) {
        layer.showImmediately();
    }

    @Override
    public void t0(FocusLayer layer) {
        layer.redraw();
    }

    @Override
    public void h(FocusLayer layer) {
        layer.fadeOut();
    }

    @Override
    public void K0(FocusLayer layer) {
        layer.showImmediately();
    }

    /**
     * For each event name c contains, the new layer gets the same layer call as for that event.
     * Anything but a FocusLayer throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        // Final so the posted runnables can capture it.
        final FocusLayer layer = (FocusLayer) o;
        super.add(layer);

        if (c.contains("EditorShowState.TRANSFORMATION")) {
            layer.onShowStateChanged(R0(EditorShowState.class));
        }
        if (c.contains("FocusSettings.MODE")) {
            // MODE and INTENSITY go through runOnMainThread, matching their MainThread interfaces.
            // The other calls run on the calling thread.
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    layer.fadeOut();
                }
            });
        }
        // Either name leads to a single showImmediately call.
        if (c.contains("FocusSettings.GRADIENT_RADIUS") || c.contains("FocusSettings.POSITION")) {
            layer.showImmediately();
        }
        if (c.contains("FocusSettings.INTENSITY")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    layer.redraw();
                }
            });
        }
    }

    @Override
    public String[] o() {
        return subscribedEvents;
    }
}
