/*
 * Forwards the three export progress events to registered ProgressView entries, with each handler
 * reading the current ProgressState through getState and passing it to the view. Start and finish
 * both refresh the export state, while the progress event refreshes only the progress value. add
 * replays those updates for entries registered after events have been recorded, so a view added
 * mid-export still receives the current state.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class ProgressViewStateManager extends OperationList implements
  $EventCall_ProgressState_EXPORT_START.MainThread<ProgressView>,
  $EventCall_ProgressState_EXPORT_PROGRESS.MainThread<ProgressView>,
  $EventCall_ProgressState_EXPORT_FINISH.MainThread<ProgressView> {

  private static final String[] NO_EVENTS = new String[0];
  /**
   * Returned as the main-thread event names; each string matches one of the three handler
   * interfaces implemented above.
   */
  private static final String[] EVENT_NAMES = new String[]{
    "ProgressState.EXPORT_START",
    "ProgressState.EXPORT_PROGRESS",
    "ProgressState.EXPORT_FINISH",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  @Override
  public void onExportStart(ProgressView entry) {
    entry.updateExportState(getState(ProgressState.class));
  }

  @Override
  public void onExportProgress(ProgressView entry) {
    entry.updateExportProgress(getState(ProgressState.class));
  }

  @Override
  public void onExportFinish(ProgressView entry) {
    entry.updateExportState(getState(ProgressState.class));
  }

  @Override
  public synchronized void add(Object entry2) {
    final ProgressView entry = (ProgressView) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("ProgressState.EXPORT_START") || eventNames.contains("ProgressState.EXPORT_FINISH")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.updateExportState(ProgressViewStateManager.this.getState(ProgressState.class));
        }
      });
    }
    // Checked independently of the state replay, so when both kinds of event have been recorded
    // the state update is requested before the progress update.
    if (eventNames.contains("ProgressState.EXPORT_PROGRESS")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.updateExportProgress(ProgressViewStateManager.this.getState(ProgressState.class));
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
