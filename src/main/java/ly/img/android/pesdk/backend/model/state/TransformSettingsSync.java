/*
 * Applies the LoadState's source info to a TransformSettings. LoadState.SOURCE_INFO is its only
 * event and is declared main-thread. Both onSourceInfo and the step run from add call
 * applyLoadState with the current LoadState, and the step from add is posted through
 * ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_LoadState_SOURCE_INFO;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Synchronizes the {@link TransformSettings} with source info changes of the {@link LoadState}.
 */
@SuppressWarnings("WeakerAccess")
@Deprecated
public class TransformSettingsSync extends OperationList
  implements $EventCall_LoadState_SOURCE_INFO.MainThread<TransformSettings> {
    private final static String[] synchronyEventNames = new String[]{};
    private final static String[] mainThreadEventNames = new String[]{"LoadState.SOURCE_INFO"};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void onSourceInfo(TransformSettings transformSettings) {
        transformSettings.applyLoadState(getState(LoadState.class));
    }

    @Override
    public synchronized void add(Object statemanager) {
        // Casting first means an argument of the wrong type throws before super.add registers it.
        final TransformSettings sm = (TransformSettings) statemanager;
        super.add(sm);

        if (eventNames.contains("LoadState.SOURCE_INFO")) {
            // The post keeps applyLoadState on the main thread even when add is called from
            // another thread, matching the MainThread interface.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    sm.applyLoadState(getState(LoadState.class));
                }
            });
        }
    }


    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
