/*
 * Keeps registered AcceptButton entries in step with loading and tool navigation. The source info
 * event applies EditorLoadSettings to the button directly, while each of the three tool events
 * routes the button through a shared ListenerDispatcher whose single listener calls refreshState.
 * add replays both paths for buttons registered after those events have been recorded, so a late
 * button still picks up a broken-load hidden state and its icon and visibility for the active
 * tool.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_LoadState_SOURCE_INFO;
import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class AcceptButtonStateManager extends OperationList implements
  $EventCall_LoadState_SOURCE_INFO.MainThread<AcceptButton>,
  $EventCall_UiStateMenu_ENTER_TOOL.MainThread<AcceptButton>,
  $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<AcceptButton>,
  $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<AcceptButton> {

  private static final String[] NO_EVENTS = new String[0];
  private static final String[] EVENT_NAMES = new String[]{
    "LoadState.SOURCE_INFO",
    "UiStateMenu.ENTER_TOOL",
    "UiStateMenu.LEAVE_TOOL",
    "UiStateMenu.LEAVE_AND_REVERT_TOOL",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  /**
   * One dispatcher serves every AcceptButton entry; the button to refresh travels as the dispatch
   * argument, and the listener is attached once in the constructor.
   */
  private ListenerDispatcher<AcceptButton> delayedUpdater = new ListenerDispatcher<>();

  public AcceptButtonStateManager() {
    super();
    delayedUpdater.addListener(new ListenerDispatcher.Listener<AcceptButton>() {
      @Override
      public void onEvent(AcceptButton acceptButton) {
        acceptButton.refreshState();
      }
    });
  }

  @Override
  public void onSourceInfo(AcceptButton entry) {
    // Applied directly rather than through delayedUpdater. AcceptButton.refreshState skips its
    // visibility and icon updates while loadBroken is set, so this call decides whether later tool
    // events can change the button at all.
    entry.applyLoadSettings(getState(EditorLoadSettings.class));
  }

  @Override
  public void onEnterTool(AcceptButton entry) {
    // Passes 30 as the first dispatch argument along with the button; the three tool handlers and
    // the replay in add all use this same call.
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveTool(AcceptButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveAndRevertTool(AcceptButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public synchronized void add(Object entry2) {
    final AcceptButton entry = (AcceptButton) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("LoadState.SOURCE_INFO")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.applyLoadSettings(AcceptButtonStateManager.this.getState(EditorLoadSettings.class));
        }
      });
    }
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
