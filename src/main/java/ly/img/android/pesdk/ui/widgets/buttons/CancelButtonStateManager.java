package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.DelayedUpdater;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards the three tool-menu events to each CancelButton on the main thread. Each event posts an
 * update through a DelayedUpdater that calls refreshState.
 */
@Deprecated
public class CancelButtonStateManager extends OperationList implements
  $EventCall_UiStateMenu_ENTER_TOOL.MainThread<CancelButton>,
  $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<CancelButton>,
  $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<CancelButton> {

  private static final String[] NO_EVENTS = new String[0];
  private static final String[] EVENT_NAMES = new String[]{
    "UiStateMenu.ENTER_TOOL",
    "UiStateMenu.LEAVE_TOOL",
    "UiStateMenu.LEAVE_AND_REVERT_TOOL",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  /**
   * Shared by all CancelButton entries. The refresh callback is installed in the constructor.
   */
  private DelayedUpdater<CancelButton> delayedUpdater = new DelayedUpdater<>();

  public CancelButtonStateManager() {
    super();
    delayedUpdater.setCallback(new DelayedUpdater.Callback<CancelButton>() {
      @Override
      public void onUpdate(CancelButton cancelButton) {
        cancelButton.refreshState();
      }
    });
  }

  @Override
  public void onEnterTool(CancelButton entry) {
    // Every tool event posts the same update with 30. refreshState reads the current panel, so the
    // event kind is irrelevant.
    delayedUpdater.postUpdate(30, entry);
  }

  @Override
  public void onLeaveTool(CancelButton entry) {
    delayedUpdater.postUpdate(30, entry);
  }

  @Override
  public void onLeaveAndRevertTool(CancelButton entry) {
    delayedUpdater.postUpdate(30, entry);
  }

  @Override
  public synchronized void add(Object entry2) {
    final CancelButton entry = (CancelButton) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (calledEvents.contains("UiStateMenu.ENTER_TOOL")
      || calledEvents.contains("UiStateMenu.LEAVE_TOOL")
      || calledEvents.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          delayedUpdater.postUpdate(30, entry);
        }
      });
    }
  }

  @Override
  public String[] getWorkerThreadEventNames() {
    return NO_EVENTS;
  }
}
