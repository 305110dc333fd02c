/*
 * Forwards two EditorShowState events to LayerCancelListener objects. Transformation changes
 * arrive on the main thread with the current EditorShowState. Layer cancel events arrive on the
 * calling thread with no argument. add registers a listener and then makes both calls once: the
 * transformation call is posted to the main thread, and the cancel call is made directly.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_CANCELED_LAYER_EVENT;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from editors to the {@link LayerCancelListener}.
 */
@Deprecated
public class LayerCancelStateManager extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<LayerCancelListener>,
        $EventCall_EditorShowState_CANCELED_LAYER_EVENT.Synchrony<LayerCancelListener> {

    /**
     * The cancel event is the only one delivered on the calling thread; the transformation event
     * is in the main-thread list below.
     */
    private static final String[] subscribedEvents = new String[]{
            "EditorShowState.CANCELED_LAYER_EVENT"
    };
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    /**
     * Passes no state: the listener learns only that the cancel event fired.
     */
    @Override
    public void onLayerCanceled(LayerCancelListener layerCancelListener) {
        layerCancelListener.onLayerCanceled();
    }

    @Override
    public void onShowStateChanged(LayerCancelListener layerCancelListener) {
        layerCancelListener.onTransformationChanged(getState(EditorShowState.class));
    }

    /**
     * Brings the new listener up to date with each event name eventNames contains. Anything but a
     * LayerCancelListener throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        final LayerCancelListener layerCancelListener = (LayerCancelListener) o;
        super.add(layerCancelListener);

        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    layerCancelListener.onTransformationChanged(LayerCancelStateManager.this.getState(EditorShowState.class));
                }
            });
        }
        // When this name is present, onLayerCanceled is called on every add, without checking
        // whether any layer was canceled.
        if (eventNames.contains("EditorShowState.CANCELED_LAYER_EVENT")) {
            layerCancelListener.onLayerCanceled();
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
