/*
 * Passes the UiStateMenu state to registered ToolContainer entries whenever the tool stack
 * changes. add replays that update for containers registered after a stack change has already been
 * recorded.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class ToolContainerStateManager extends OperationList implements
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<ToolContainer> {

  private static final String[] NO_EVENTS = new String[0];
  private static final String[] EVENT_NAMES = new String[]{
    "UiStateMenu.TOOL_STACK_CHANGED",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  @Override
  public void onToolStackChanged(ToolContainer entry) {
    entry.updateToolStack(getState(UiStateMenu.class));
  }

  @Override
  public synchronized void add(Object entry2) {
    final ToolContainer entry = (ToolContainer) entry2;
    super.add(entry);

    // Replay the event if it was already fired before this entry was added.
    if (eventNames.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.updateToolStack(ToolContainerStateManager.this.getState(UiStateMenu.class));
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
