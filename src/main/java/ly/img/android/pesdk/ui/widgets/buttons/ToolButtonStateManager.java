/*
 * Refreshes registered ToolButton entries on tool enter, leave and leave-and-revert by passing the
 * button to a shared ListenerDispatcher whose one listener calls refreshState. add replays a
 * single refresh when any of the three events has already been recorded, so a button registered
 * late starts from the current tool state.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class ToolButtonStateManager extends OperationList implements
  $EventCall_UiStateMenu_ENTER_TOOL.MainThread<ToolButton>,
  $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<ToolButton>,
  $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<ToolButton> {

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
   * Field initializers run before the constructor body, so this dispatcher already exists when the
   * constructor adds its listener.
   */
  private ListenerDispatcher<ToolButton> delayedUpdater = new ListenerDispatcher<>();

  public ToolButtonStateManager() {
    super();
    delayedUpdater.addListener(new ListenerDispatcher.Listener<ToolButton>() {
      @Override
      public void onEvent(ToolButton entry) {
        entry.refreshState();
      }
    });
  }

  @Override
  public void onEnterTool(ToolButton entry) {
    // The three handlers are identical: whichever tool event arrives, the button gets the same
    // dispatched refresh.
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveTool(ToolButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public void onLeaveAndRevertTool(ToolButton entry) {
    delayedUpdater.dispatch(30, entry);
  }

  @Override
  public synchronized void add(Object entry2) {
    final ToolButton entry = (ToolButton) entry2;
    super.add(entry);

    // Replay events that were already fired before this entry was added.
    if (eventNames.contains("UiStateMenu.ENTER_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_TOOL")
      || eventNames.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      // Wrapped in runOnMainThread so the replay, like the handlers, reaches the dispatcher on the
      // main thread even if add is called from another thread.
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
