/*
 * Relays tool enter, leave and leave-and-revert events to registered ImgLyTitleBar entries; both
 * leave variants end in the same onToolLeft call, so the title bar sees no difference between
 * leaving and reverting. add replays the recorded events for title bars registered later.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TitleBarToolStateManager extends OperationList implements
  $EventCall_UiStateMenu_ENTER_TOOL.MainThread<ImgLyTitleBar>,
  $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<ImgLyTitleBar>,
  $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<ImgLyTitleBar> {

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

  @Override
  public void onEnterTool(ImgLyTitleBar entry) {
    entry.onToolEntered();
  }

  @Override
  public void onLeaveTool(ImgLyTitleBar entry) {
    entry.onToolLeft();
  }

  @Override
  public void onLeaveAndRevertTool(ImgLyTitleBar entry) {
    entry.onToolLeft();
  }

  @Override
  public synchronized void add(Object entry2) {
    final ImgLyTitleBar entry = (ImgLyTitleBar) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("UiStateMenu.ENTER_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.onToolEntered();
        }
      });
    }
    // A separate check from the enter replay: if both entered and left events have been recorded,
    // onToolEntered is requested first and onToolLeft second, whatever order they originally fired
    // in.
    if (eventNames.contains("UiStateMenu.LEAVE_TOOL") || eventNames.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.onToolLeft();
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
