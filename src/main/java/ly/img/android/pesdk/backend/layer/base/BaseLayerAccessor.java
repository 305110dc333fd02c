/*
 * Relays the EditorShowState TRANSFORMATION event to registered LayerBase objects on the main
 * thread. The event is listed only among the main-thread names, and onShowStateChanged forwards
 * the current EditorShowState to the layer's onTransformationChanged. add also pushes the current
 * state to a newly added layer, so that layer does not have to wait for the next event.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Hands the stage transformation to the registered layers, on the main thread.
 */
public class BaseLayerAccessor extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<LayerBase> {

    private static final String[] synchronyEvents = new String[]{};
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onShowStateChanged(LayerBase layer) {
        layer.onTransformationChanged(getState(EditorShowState.class));
    }

    @Override
    public synchronized void add(Object o) {
        final LayerBase layer = (LayerBase) o;
        super.add(layer);
        // The first call is posted via ThreadUtils.runOnMainThread, so it runs on the same thread
        // as the later event calls.
        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    layer.onTransformationChanged(getState(EditorShowState.class));
                }
            });
        }
    }
}
