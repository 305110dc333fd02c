/*
 * Forwards EditorShowState transformation changes to StickerRenderer objects on the main thread;
 * there are no synchronous events. The handler and add both pass the current EditorShowState from
 * getState. A renderer registered with add therefore gets the current state at once, without
 * waiting for the next change.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from editor to the {@link StickerRenderer}.
 */
@Deprecated
public class EditorShowStateManager extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<StickerRenderer> {

    /**
     * Empty: the only event is delivered on the main thread.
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
    public void onShowStateChanged(StickerRenderer stickerRenderer) {
        stickerRenderer.onTransformationChanged(getState(EditorShowState.class));
    }

    /**
     * A non-StickerRenderer throws ClassCastException before registration. The replay is posted
     * through ThreadUtils.runOnMainThread, so the renderer receives it on the main thread, as it
     * does from onShowStateChanged.
     */
    @Override
    public synchronized void add(Object o) {
        final StickerRenderer stickerRenderer = (StickerRenderer) o;
        super.add(stickerRenderer);

        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    stickerRenderer.onTransformationChanged(EditorShowStateManager.this.getState(EditorShowState.class));
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
