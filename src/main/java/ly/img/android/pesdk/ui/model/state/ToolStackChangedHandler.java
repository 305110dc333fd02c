/*
 * Synchronously forwards the tool-stack-changed event to each registered UiState by passing it the
 * current UiStateMenu through setMenuState. When a UiState is added while eventNames already
 * include that event, it gets the menu at once. It registers no main-thread events.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

@Deprecated
public class ToolStackChangedHandler extends OperationList implements $EventCall_UiStateMenu_TOOL_STACK_CHANGED.Synchrony<UiState> {
    @Override
    public String[] getMainThreadEventNames() {
        return noEvents;
    }

    @Override
    public void onToolStackChanged(UiState event) {
        // Hands the current UiStateMenu to UiState.setMenuState.
        event.setMenuState(this.getState(UiStateMenu.class));
    }

    @Override
    public synchronized void add(Object t) {
        final UiState state = (UiState) t;
        super.add(state);
        // The new UiState gets the menu immediately on the calling thread, inside this
        // synchronized method; nothing is posted to another thread.
        if (eventNames.contains(UiStateMenu.TOOL_STACK_CHANGED)) {
            state.setMenuState(this.getState(UiStateMenu.class));
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return toolStackEvents;
    }

    static private final String[] toolStackEvents = {UiStateMenu.TOOL_STACK_CHANGED};
    static private final String[] noEvents = {};
}
