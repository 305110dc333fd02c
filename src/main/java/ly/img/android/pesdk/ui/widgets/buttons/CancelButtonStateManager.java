/*
 * Refreshes registered CancelButton entries whenever a tool is entered, left or left with revert,
 * sending each event through one ListenerDispatcher whose listener calls the button's
 * refreshState. add replays a refresh for buttons registered after any of these events has been
 * recorded, so a late button still matches the active panel's cancelable setting.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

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
   * Shared by all entries; its single listener is attached in the constructor and receives the
   * button passed to each dispatch.
   */
  private ListenerDispatcher<CancelButton> delayedUpdater = new ListenerDispatcher<>();

  public CancelButtonStateManager() {
    super();
    delayedUpdater.addListener(new ListenerDispatcher.Listener<CancelButton>() {
      @Override
      public void onEvent(CancelButton cancelButton) {
        cancelButton.refreshState();
      }
    });
  }

  @Override
  public void onEnterTool(CancelButton entry) {
    // All three tool events lead to the same refresh, because CancelButton's visibility depends
    // only on the active panel, not on which event changed it.
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveTool(CancelButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveAndRevertTool(CancelButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public synchronized void add(Object entry2) {
    final CancelButton entry = (CancelButton) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("UiStateMenu.ENTER_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          delayedUpdater.dispatch(30, entry);
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
