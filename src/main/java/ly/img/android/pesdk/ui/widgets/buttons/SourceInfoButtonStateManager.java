/*
 * Drives registered SourceInfoButton entries in the same way as the accept button manager. The
 * source info event applies EditorLoadSettings straight away, while tool enter, leave and
 * leave-and-revert go through a shared ListenerDispatcher that calls refreshState on the button
 * passed in. add replays both for buttons registered after those events were recorded, requesting
 * the load settings before the refresh.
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
public class SourceInfoButtonStateManager extends OperationList implements
  $EventCall_LoadState_SOURCE_INFO.MainThread<SourceInfoButton>,
  $EventCall_UiStateMenu_ENTER_TOOL.MainThread<SourceInfoButton>,
  $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<SourceInfoButton>,
  $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<SourceInfoButton> {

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
   * One dispatcher for all entries; its single listener, attached in the constructor, calls
   * refreshState on whichever button each dispatch carries.
   */
  private ListenerDispatcher<SourceInfoButton> delayedUpdater = new ListenerDispatcher<>();

  public SourceInfoButtonStateManager() {
    super();
    delayedUpdater.addListener(new ListenerDispatcher.Listener<SourceInfoButton>() {
      @Override
      public void onEvent(SourceInfoButton entry) {
        entry.refreshState();
      }
    });
  }

  @Override
  public void onSourceInfo(SourceInfoButton entry) {
    // Called directly rather than through delayedUpdater, so load settings reach the button
    // without the dispatcher step.
    entry.applyLoadSettings(getState(EditorLoadSettings.class));
  }

  @Override
  public void onEnterTool(SourceInfoButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveTool(SourceInfoButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveAndRevertTool(SourceInfoButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public synchronized void add(Object entry2) {
    final SourceInfoButton entry = (SourceInfoButton) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("LoadState.SOURCE_INFO")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.applyLoadSettings(SourceInfoButtonStateManager.this.getState(EditorLoadSettings.class));
        }
      });
    }
    if (eventNames.contains("UiStateMenu.ENTER_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          // Even on replay the refresh goes through delayedUpdater with the same 30 argument as
          // the live handlers.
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
