/*
 * Forwards EditorShowState transformation changes to TextLayerRenderer objects on the main thread;
 * there are no synchronous events. The handler and add both pass the current EditorShowState from
 * getState. A renderer added through add therefore gets the current state once, without waiting
 * for a change.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Passes editor show state transformation changes to the {@link TextLayerRenderer} on the main thread.
 */
@Deprecated
public class ShowStateWatcherManager extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<TextLayerRenderer> {

    /**
     * Empty: the only event arrives on the main thread.
     */
    private static final String[] subscribedEvents = new String[]{};
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onShowStateChanged(TextLayerRenderer textLayerRenderer) {
        textLayerRenderer.onTransformationChanged(getState(EditorShowState.class));
    }

    /**
     * Casts before super.add, so a wrong type throws ClassCastException without being registered.
     * The replay is posted so that it runs on the main thread, like onShowStateChanged.
     */
    @Override
    public synchronized void add(Object o) {
        final TextLayerRenderer textLayerRenderer = (TextLayerRenderer) o;
        super.add(textLayerRenderer);

        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    textLayerRenderer.onTransformationChanged(ShowStateWatcherManager.this.getState(EditorShowState.class));
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
