/*
 * Asks a LoadState to load its source once the editor can take it. Both the editor-ready event and
 * a source change call loadSourceIfReady with the current EditorShowState, synchronously. add
 * makes the same call straight away when either name is already in eventNames. These calls do no
 * readiness check of their own; that decision sits inside loadSourceIfReady.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_IS_READY;
import ly.img.android.events.$EventCall_LoadSettings_SOURCE;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Synchronizes the {@link LoadState} with the {@link EditorShowState}
 * when the editor is ready or the source changes.
 */

@SuppressWarnings("unused")
@Deprecated
public class LoadStateSync extends OperationList
    implements $EventCall_EditorShowState_IS_READY.Synchrony<LoadState>,
    $EventCall_LoadSettings_SOURCE.Synchrony<LoadState> {
    private final static String[] synchronyEventNames = new String[]{
      "EditorShowState.IS_READY", "LoadSettings.SOURCE"};

    private final static String[] mainThreadEventNames = new String[]{};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void onIsReady(LoadState loadState) {
        loadState.loadSourceIfReady(getState(EditorShowState.class));
    }

    @Override
    public void onSource(LoadState loadState) {
        loadState.loadSourceIfReady(getState(EditorShowState.class));
    }

    @Override
    public synchronized void add(Object statemanager) {
        final LoadState sm = (LoadState) statemanager;
        super.add(sm);
        // One call covers both events, so even when both names are present it is made only once
        // here.
        if (eventNames.contains("EditorShowState.IS_READY")
            || eventNames.contains("LoadSettings.SOURCE")) {
            sm.loadSourceIfReady(getState(EditorShowState.class));
        }
    }


    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
