/*
 * Resets a VideoState's presentation time when an export starts. The synchronous EXPORT_START
 * handler calls resetPresentationTime, and add calls it once more right away if that event name is
 * already in eventNames. Nothing is handled on the main thread, so that list is empty.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorSaveSettings_EXPORT_START;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Resets the presentation time of the {@link VideoState} when an export starts.
 */
@Deprecated
public class VideoStateExportSync extends OperationList
    implements $EventCall_EditorSaveSettings_EXPORT_START.Synchrony<VideoState> {

    private final static String[] synchronyEventNames = new String[]{
      "EditorSaveSettings.EXPORT_START"};

    private final static String[] mainThreadEventNames = new String[]{};


    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }


    @Override
    public void onExportStart(VideoState videoState) {
        videoState.resetPresentationTime();
    }

    @Override
    public synchronized void add(Object statemanager) {
        final VideoState sm = (VideoState) statemanager;
        super.add(sm);

        // This runs on the caller's thread, because the event is declared synchronous.
        if (eventNames.contains("EditorSaveSettings.EXPORT_START")) {
            sm.resetPresentationTime();
        }
    }


    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
