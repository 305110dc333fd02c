/*
 * Keeps a FrameSettings matched to the current transform. Each aspect event makes it pick a frame
 * using the TransformSettings and AssetConfig states, and add does the same immediately when
 * eventNames already holds that event name. It listens only synchronously, so its main-thread list
 * is empty.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Synchronizes the FrameSettings with aspect changes of the TransformSettings.
 */
@Deprecated
public class FrameSettingsAspectSync extends OperationList
    implements $EventCall_TransformSettings_ASPECT.Synchrony<FrameSettings> {

    private final static String[] synchronyEventNames = new String[]{"TransformSettings.ASPECT"};
    private final static String[] mainThreadEventNames = new String[]{};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void onAspect(FrameSettings fm) {
        fm.selectFrameForTransform(getState(TransformSettings.class), getState(AssetConfig.class));
    }

    @Override
    public synchronized void add(Object statemanager) {
        // An argument that is not a FrameSettings fails this cast before anything is registered.
        final FrameSettings fm = (FrameSettings) statemanager;
        super.add(fm);
        // Both getState lookups run on the caller's thread here, just as they do in onAspect.
        if (eventNames.contains("TransformSettings.ASPECT")) {
            fm.selectFrameForTransform(getState(TransformSettings.class), getState(AssetConfig.class));
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
