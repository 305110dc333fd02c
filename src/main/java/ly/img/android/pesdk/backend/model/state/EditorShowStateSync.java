/*
 * Keeps an EditorShowState in step with other states. Size and source-info events pass it the
 * LoadState through onSourceLoaded, flip and rotation events rebuild its crop rect from the
 * TransformSettings, and a reverted transform refreshes the crop rect through a private
 * dispatcher. The two static arrays split these event names into synchronous and main-thread
 * groups, matching the interfaces implemented. When a state is added, add runs the same work at
 * once for any of these names already present in the inherited eventNames.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_CHANGE_SIZE;
import ly.img.android.events.$EventCall_LoadState_SOURCE_INFO;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Synchronizes the EditorShowState with important state changes.
 * <p/>
 * On size and source info changes it is updated from the LoadState,
 * on rotation and flipping it is updated from the TransformSettings.
 */
@Deprecated
public class EditorShowStateSync extends OperationList
    implements $EventCall_EditorShowState_CHANGE_SIZE.Synchrony<EditorShowState>,
    $EventCall_TransformSettings_STATE_REVERTED.Synchrony<EditorShowState>,
    $EventCall_TransformSettings_HORIZONTAL_FLIP.MainThread<EditorShowState>,
    $EventCall_TransformSettings_ROTATION.MainThread<EditorShowState>,
    $EventCall_LoadState_SOURCE_INFO.Synchrony<EditorShowState>
{

    /**
     * These names belong to the handlers declared through the Synchrony interfaces; flip and
     * rotation go in the main-thread list instead.
     */
    private final static String[] synchronyEventNames = new String[]{
      "EditorShowState.CHANGE_SIZE", "TransformSettings.STATE_REVERTED", "LoadState.SOURCE_INFO"};

    private final static String[] mainThreadEventNames = new String[]{
      "TransformSettings.HORIZONTAL_FLIP", "TransformSettings.ROTATION"};
    private ListenerDispatcher<EditorShowState> dispatcher;

    public EditorShowStateSync() {
        dispatcher = new ListenerDispatcher<>();

        // This is the only listener, so every dispatch from this dispatcher ends in
        // refreshCropRect on the given state.
        dispatcher.addListener(new ListenerDispatcher.Listener<EditorShowState>() {
            @Override
            public void onEvent(EditorShowState editorShowState) {
                editorShowState.refreshCropRect();
            }
        });
    }


    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void onChangeSize(EditorShowState sm) {
        sm.onSourceLoaded(getState(LoadState.class));
    }

    @Override
    public void onSourceInfo(EditorShowState sm) {
        sm.onSourceLoaded(getState(LoadState.class));
    }

    @Override
    public void onHorizontalFlip(EditorShowState sm) {
        sm.initCropRect(getState(TransformSettings.class));
    }

    @Override
    public void onRotation(EditorShowState sm) {
        sm.initCropRect(getState(TransformSettings.class));
    }

    @Override
    public void onStateReverted(EditorShowState editorShowState) {
        // This is routed through the dispatcher rather than calling refreshCropRect directly; the
        // dispatcher's sole listener does that call on this state.
        dispatcher.dispatch(30, editorShowState);
    }

    @Override
    public synchronized void add(Object statemanager) {
        // The cast comes before super.add, so an argument that is not an EditorShowState throws
        // ClassCastException and nothing is registered.
        final EditorShowState sm = (EditorShowState) statemanager;
        super.add(sm);

        if (eventNames.contains("TransformSettings.ROTATION")
            || eventNames.contains("TransformSettings.HORIZONTAL_FLIP")) {
            // Crop-rect setup is handed to ThreadUtils.runOnMainThread, matching the MainThread
            // handlers for flip and rotation, while the LoadState step below runs on the calling
            // thread.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    sm.initCropRect(getState(TransformSettings.class));
                }
            });
        }
        if (eventNames.contains("EditorShowState.CHANGE_SIZE")
            || eventNames.contains("LoadState.SOURCE_INFO")) {
            sm.onSourceLoaded(getState(LoadState.class));
        }

        // This is the same dispatch as onStateReverted, so a reverted-transform name already in
        // eventNames also refreshes the crop rect at registration.
        if (eventNames.contains("TransformSettings.STATE_REVERTED")) {
            dispatcher.dispatch(30, sm);
        }

    }


    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
