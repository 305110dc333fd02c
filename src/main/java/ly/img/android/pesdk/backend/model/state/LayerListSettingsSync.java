/*
 * Keeps the layer rects of a LayerListSettings aligned with the image rect of the EditorShowState.
 * Its only event, EditorShowState.IMAGE_RECT, is declared main-thread. The handler and the step in
 * add therefore both call updateLayerRects with the current EditorShowState, and the step in add
 * is posted to the main thread.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Synchronizes the {@link LayerListSettings} with image rect changes of the {@link EditorShowState}.
 */
@SuppressWarnings("WeakerAccess")
@Deprecated
public class LayerListSettingsSync extends OperationList
    implements $EventCall_EditorShowState_IMAGE_RECT.MainThread<LayerListSettings> {
    private final static String[] synchronyEventNames = new String[]{};
    private final static String[] mainThreadEventNames = new String[]{"EditorShowState.IMAGE_RECT"};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void onImageRect(final LayerListSettings editorShowState) {
        editorShowState.updateLayerRects(getState(EditorShowState.class));
    }

    @Override
    public synchronized void add(Object statemanager) {
        final LayerListSettings sm = (LayerListSettings) statemanager;
        super.add(sm);
        if (eventNames.contains("EditorShowState.IMAGE_RECT")) {
            // This is posted with runOnMainThread because the matching handler is a main-thread
            // one; sm is final so the task can capture it.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    sm.updateLayerRects(getState(EditorShowState.class));
                }
            });
        }
    }


    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
