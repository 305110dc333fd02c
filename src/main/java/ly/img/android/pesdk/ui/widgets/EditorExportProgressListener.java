package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards the export start and finish events of the {@link ProgressState} to the subscribed {@link EditorRootView}.
 */
@Deprecated
public class EditorExportProgressListener extends OperationList implements
        $EventCall_ProgressState_EXPORT_START.MainThread<EditorRootView>,
        $EventCall_ProgressState_EXPORT_FINISH.MainThread<EditorRootView> {

    /**
     * These names must match the two event callbacks that this class implements.
     */
    private static final String[] mainThreadEventNames = {
            "ProgressState.EXPORT_START",
            "ProgressState.EXPORT_FINISH",
    };
    /**
     * No event is handled on a worker thread, so both callbacks run on the main thread.
     */
    private static final String[] noEvents = new String[0];

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    /**
     * This method is called if the export start event is sent to this view.
     *
     * @param view the subscribed view
     */
    @Override
    public void onExportStart(EditorRootView view) {
        view.onExportStateChanged(getState(ProgressState.class));
    }

    /**
     * This method is called if the export finish event is sent to this view.
     *
     * @param view the subscribed view
     */
    @Override
    public void onExportFinish(EditorRootView view) {
        view.onExportStateChanged(getState(ProgressState.class));
    }

    /**
     * Adds a view to this list. If one of the events was already triggered, the view is updated on the main thread.
     *
     * @param items the view to subscribe
     */
    @Override
    public synchronized void add(Object items) {
        // Only EditorRootView may be added, because any other type fails this cast.
        final EditorRootView view = (EditorRootView) items;
        super.add(view);

        // A view added after an export has already started or finished still receives the current
        // state. The update is posted to the main thread because add may be called from any
        // thread.
        if (eventNames.contains("ProgressState.EXPORT_START") || eventNames.contains("ProgressState.EXPORT_FINISH")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    view.onExportStateChanged(getState(ProgressState.class));
                }
            });
        }
    }

    /**
     * @return an empty list of event names
     */
    @Override
    public String[] getSynchronyEventNames() {
        return noEvents;
    }
}
