package ly.img.android.pesdk.ui.model.state;

import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * This State manages a stack of tools/panels, which can be pushed or popped.<br>
 * A tool in this case is a {@link AbstractToolPanel}.
 * <br>
 * It also forwards clicks, see {@link #onAcceptClicked()}, {@link #onCancelClicked()} etc.
 */
public final class UiStateMenu extends ImglyState {
    /**
     * Created in onAttach. Its bottom entry is the main-menu panel, and no method here removes
     * that entry. Every read of the top entry through size() - 1 depends on onAttach having run
     * and the main-menu panel having been created.
     */
    private ToolStack toolStack;
    /**
     * Resolved on first use, so ProgressState is looked up on the first close or save click rather
     * than when this object is built.
     */
    private final Lazy<ProgressState> progressState = LazyKt.lazy(new ProgressStateProvider(this));

    /**
     * This returns the current displayed Panel.
     *
     * @return the current panel
     */
    @NotNull
    public final AbstractToolPanel getActivePanel() {
        return toolStack.get(toolStack.size() - 1).toolPanel;
    }

    /**
     * Getter for the {@link #toolStack}.
     */
    @NotNull
    public final ToolStack getToolStack() {
        return toolStack;
    }

    /**
     * This function remove the last Panel from the {@link #getToolStack()},<br>
     * can be reverted with all it's changes if {@code isRevert} is true.<br>
     * <br>
     * Notify the changes:
     * <ul>
     * <li>{@code isRevert} ? {@link #CANCEL_AND_LEAVE} : {@link #ACCEPT_AND_LEAVE}</li>
     * <li>{@link #TOOL_STACK_CHANGED}</li>
     * <li>{@code isRevert} ? {@link #LEAVE_AND_REVERT_TOOL} : {@link #LEAVE_TOOL}</li>
     * <li>{@link #ENTER_GROUND} if last item</li>
     * </ul>
     * <br>
     * The detach methods of the removed panel will be triggered.
     *
     * @param isRevert if true the panel will be reverted
     */
    public final void popTool(boolean isRevert) {
        // The root entry is never popped. With only the main menu on the stack, this call does
        // nothing and sends no events.
        if (toolStack.size() > 1) {
            // Listeners get the accept or cancel event while the leaving panel is still the active
            // entry.
            notifyChanged(isRevert ? CANCEL_AND_LEAVE : ACCEPT_AND_LEAVE);
            ToolEntry toolEntry = getActiveToolEntry();
            toolStack.remove(toolEntry);
            // The entry is already off the stack here, so the previous entry counts as active
            // during detach. Revert runs after detach and before onDetach.
            toolEntry.toolPanel.detach(isRevert);
            if (isRevert) {
                toolEntry.toolPanel.revertChanges();
            }
            toolEntry.toolPanel.onDetach();
            notifyChanged(TOOL_STACK_CHANGED);
            notifyChanged(isRevert ? LEAVE_AND_REVERT_TOOL : LEAVE_TOOL);
            // ENTER_GROUND is sent only when this pop leaves the main menu as the sole entry.
            if (toolStack.size() == 1) {
                notifyChanged(ENTER_GROUND);
            }
        }
    }

    /**
     * This function is called on pressed "accept" menu
     *
     * @see #ACCEPT_CLICKED
     */
    public final void onAcceptClicked() {
        notifyChanged(ACCEPT_CLICKED);
    }

    /**
     * This function is called on pressed "cancel" menu
     *
     * @see #CANCEL_CLICKED
     */
    public final void onCancelClicked() {
        notifyChanged(CANCEL_CLICKED);
    }

    /**
     * This function is called on pressed "close" menu
     *
     * @see #CLOSE_CLICKED
     */
    public final void onCloseClicked() {
        // Ignored while the progress state reports running, so no CLOSE_CLICKED is sent during
        // that time.
        if (!getProgressState().isRunning()) {
            notifyChanged(CLOSE_CLICKED);
        }
    }

    /**
     * This function is called on pressed "save" menu
     *
     * @see #SAVE_CLICKED
     */
    public final void onSaveClicked() {
        // Same guard as close: no SAVE_CLICKED while progress is running.
        if (!getProgressState().isRunning()) {
            notifyChanged(SAVE_CLICKED);
        }
    }

    /**
     * Called when a new layer was selected; switches to the tool of the layer or pops to root.<br>
     *
     * @see #popToRoot()
     */
    public final void onSelectedLayerChanged(@NotNull LayerListSettings listSettings) {
        LayerListSettings.LayerSettings selectedLayer = listSettings.getSelectedLayer();
        // A selected layer with a null name changes nothing. No selection at all pops back to the
        // main menu.
        if (selectedLayer != null) {
            String layerName = selectedLayer.getLayerName();
            if (layerName != null) {
                switchToolById(layerName);
            }
        } else {
            popToRoot();
        }
    }

    /**
     * This function pops the whole stack except the main menu panel itself.
     * <br>
     * see {@link #TOOL_STACK_CHANGED}, {@link #LEAVE_TOOL}, {@link #ENTER_GROUND}
     */
    public final void popToRoot() {
        if (toolStack.size() > 1) {
            // Because size > 1, the loop runs at least once and clears this flag, so this method
            // always sends LEAVE_TOOL.
            boolean enterTool = true;
            // Removes from the top down to index 1 and detaches each panel without revert. Unlike
            // popTool, it sends no revertChanges, no onDetach and no ACCEPT/CANCEL_AND_LEAVE.
            for (int index = toolStack.size() - 1; index >= 1; index--) {
                toolStack.remove(index).toolPanel.detach(false);
                enterTool = false;
            }
            notifyChanged(TOOL_STACK_CHANGED);
            notifyChanged(enterTool ? ENTER_TOOL : LEAVE_TOOL);
            notifyChanged(ENTER_GROUND);
        }
    }

    /**
     * This function changes the current visible Panel with a new one if needed.
     * The old panels will be removed.
     *
     * @param toolId The tool id to get the {@link ToolPanelItem}
     * @see #TOOL_STACK_CHANGED
     * @see #LEAVE_TOOL
     * @see #ENTER_TOOL
     */
    public final void switchToolById(@NotNull String toolId) {
        // An unknown id does not throw; it pops back to the main menu.
        ToolPanelItem toolPanelItem = UiState.registry.findPanel(toolId);
        if (toolPanelItem != null) {
            switchTool(toolPanelItem);
        } else {
            popToRoot();
        }
    }

    /**
     * This function changes the current visible Panel with a new one if needed.
     * The old panels will be removed.
     *
     * @see #TOOL_STACK_CHANGED
     * @see #LEAVE_TOOL
     * @see #ENTER_TOOL
     */
    public final void switchTool(@NotNull ToolPanelItem newTool) {
        ToolEntry activeToolEntry = getActiveToolEntry();
        // When the item equals the active one, the panel is refreshed in place, the stack is left
        // unchanged and no events are sent.
        if (!Intrinsics.areEqual(activeToolEntry.panelData, newTool)) {
            // ENTER_TOOL is sent only if the main menu was the sole entry. Replacing an open tool
            // reports LEAVE_TOOL.
            boolean enterTool = true;
            for (int index = toolStack.size() - 1; index >= 1; index--) {
                toolStack.remove(index).toolPanel.detach(false);
                enterTool = false;
            }
            // If the panel cannot be created, addTool logs and returns false. Only the main menu
            // then remains, but both events are still sent.
            toolStack.addTool(newTool);
            notifyChanged(TOOL_STACK_CHANGED);
            notifyChanged(enterTool ? ENTER_TOOL : LEAVE_TOOL);
        } else {
            activeToolEntry.toolPanel.refresh();
        }
    }

    /**
     * This function add a new Panel to this UiStateMenu history track
     *
     * @param toolId The tool id to get the {@link ToolPanelItem}
     * @see #switchToolById(String)
     */
    public final void pushToolById(@NotNull String toolId) {
        ToolPanelItem toolPanelItem = UiState.registry.findPanel(toolId);

        if (toolPanelItem != null) {
            pushTool(toolPanelItem);
        } else {
            popToRoot();
        }
    }


    /**
     * This function add a new Panel to this UiStateMenu history track
     *
     * @see #switchTool(ToolPanelItem)
     * @see #TOOL_STACK_CHANGED
     * @see #ENTER_TOOL
     */
    @SuppressWarnings("WeakerAccess")
    public final void pushTool(@NotNull ToolPanelItem newTool) {
        ToolEntry activeToolEntry = getActiveToolEntry();

        // Pushing the tool already on top adds no duplicate entry and sends REFRESH_PANEL instead.
        if (!Intrinsics.areEqual(newTool, activeToolEntry.panelData)) {
            toolStack.addTool(newTool);
            notifyChanged(TOOL_STACK_CHANGED);
            notifyChanged(ENTER_TOOL);
        } else {
            notifyChanged(REFRESH_PANEL);
        }
    }

    /**
     * This is called, when a new State of this type is added a {@link StateHandler}.<br>
     * It also creates the history track and sets the main-panel {@link ToolPanelItem} as the first one.
     *
     * @param stateHandler is the instance,
     *                     where is new State is added
     * @see #TOOL_STACK_CHANGED
     * @see #ENTER_TOOL
     */
    @Override
    protected void onAttach(@NotNull StateHandler stateHandler) {
        super.onAttach(stateHandler);
        // A fresh stack on each attach; entries from an earlier attach are not kept.
        toolStack = new ToolStack(stateHandler);
        // This entry is the root that the pop and switch methods leave in place.
        toolStack.addTool(UiState.registry.findPanel("imgly_tool_mainmenu"));
        notifyChanged(TOOL_STACK_CHANGED);
        notifyChanged(ENTER_TOOL);
    }

    /**
     * This returns the current displayed Panels {@link ToolPanelItem}.
     *
     * @return the panelData for the current panel
     */
    @NotNull
    public final ToolPanelItem getActiveTool() {
        // Requires a non-empty stack; on an empty one get(-1) throws IndexOutOfBoundsException.
        return toolStack.get(toolStack.size() - 1).panelData;
    }

    /**
     * This returns the current displayed {@link ToolEntry}.
     *
     * @return the current active ToolEntry
     */
    @NotNull
    public final ToolEntry getActiveToolEntry() {
        // Same precondition as getActiveTool: the stack must hold at least the root entry.
        return toolStack.get(toolStack.size() - 1);
    }

    private final ProgressState getProgressState() {
        return progressState.getValue();
    }

    /**
     * This is a helper class to make a first check for {@link #addTool(ToolPanelItem)}.
     * It is used internally
     */
    public static final class ToolStack extends ArrayList<ToolEntry> {
        private final StateHandler stateHandler;

        public ToolStack(@NotNull StateHandler stateHandler) {
            super();
            this.stateHandler = stateHandler;
        }

        public boolean containsEntry(ToolEntry element) {
            return super.contains(element);
        }

        public int indexOfEntry(ToolEntry element) {
            return super.indexOf(element);
        }

        public int lastIndexOfEntry(ToolEntry element) {
            return super.lastIndexOf(element);
        }

        public boolean removeEntry(ToolEntry element) {
            return super.remove(element);
        }

        public int entryCount() {
            return super.size();
        }

        /**
         * Builds the panel through the item. A null panel logs an error, leaves the list unchanged
         * and returns false.
         */
        public final boolean addTool(@NotNull ToolPanelItem panelData) {
            AbstractToolPanel toolPanel = panelData.createToolPanel(stateHandler);
            if (toolPanel != null) {
                return super.add(new ToolEntry(panelData, toolPanel));
            } else {
                Log.e("PESDK", "Panel class not found, you may not have included the package");
                return false;
            }
        }

        @Override
        public final int size() {
            return entryCount();
        }

        @Override
        public final boolean contains(Object element) {
            if (element instanceof ToolEntry) {
                return containsEntry((ToolEntry) element);
            }
            return false;
        }

        @Override
        public final int indexOf(Object element) {
            if (element instanceof ToolEntry) {
                return indexOfEntry((ToolEntry) element);
            }
            return -1;
        }

        @Override
        public final int lastIndexOf(Object element) {
            if (element instanceof ToolEntry) {
                return lastIndexOfEntry((ToolEntry) element);
            }
            return -1;
        }

        @Override
        public final boolean remove(Object element) {
            if (element instanceof ToolEntry) {
                return removeEntry((ToolEntry) element);
            }
            return false;
        }
    }

    /**
     * A ToolEntry is a Representation of a stack history point.
     * It stores the ToolPanelItem and the instance of the AbstractToolPanel linked to it.
     */
    public final static class ToolEntry {
        /**
         * Compared with Intrinsics.areEqual to decide whether a switch or push targets the tool
         * already on top.
         */
        @NotNull
        public final ToolPanelItem panelData;
        @NotNull
        public final AbstractToolPanel toolPanel;

        /**
         * This Create a new Instance of this ToolEntry with the given data.
         *
         * @param panelData This holds the reference to the ToolPanelItem
         * @param toolPanel This is an instance of the AbstractToolPanel created by ToolPanelItem
         */
        public ToolEntry(@NotNull ToolPanelItem panelData, @NotNull AbstractToolPanel toolPanel) {
            super();
            this.panelData = panelData;
            this.toolPanel = toolPanel;
        }
    }

    /* -=| UiState EVENTS |=- */
    /**
     * This is called on a pressed accept button
     */
    public static final String ACCEPT_CLICKED = "UiStateMenu.ACCEPT_CLICKED";

    /**
     * This is called on a pressed cancel button
     */
    public static final String CANCEL_CLICKED = "UiStateMenu.CANCEL_CLICKED";

    /**
     * This is called on a pressed close button
     */
    public static final String CLOSE_CLICKED = "UiStateMenu.CLOSE_CLICKED";

    /**
     * This is called on a pressed save button
     */
    public static final String SAVE_CLICKED = "UiStateMenu.SAVE_CLICKED";

    /**
     * This is called, when the History stack from this ui Handler changed
     */
    public static final String TOOL_STACK_CHANGED = "UiStateMenu.TOOL_STACK_CHANGED";

    /**
     * This is called, when the Ground selection is the active panel
     */
    public static final String ENTER_GROUND = "UiStateMenu.ENTER_GROUND";

    /**
     * This is called, when a tool is popped from stack and prev entry (or new entry) will be shown
     */
    public static final String LEAVE_TOOL = "UiStateMenu.LEAVE_TOOL";

    /**
     * This is called, when a panel is popped from stack and reverted
     */
    public static final String LEAVE_AND_REVERT_TOOL = "UiStateMenu.LEAVE_AND_REVERT_TOOL";

    /**
     * This is called, when a panel is pushed to stack
     */
    public static final String ENTER_TOOL = "UiStateMenu.ENTER_TOOL";

    /**
     * This is called, when current panel is popped and accepted
     */
    public static final String ACCEPT_AND_LEAVE = "UiStateMenu.ACCEPT_AND_LEAVE";

    /**
     * This is called, when current panel is popped and reverted
     */
    public static final String CANCEL_AND_LEAVE = "UiStateMenu.CANCEL_AND_LEAVE";

    /**
     * This is called, when the current panel should be refreshed.
     */
    public static final String REFRESH_PANEL = "UiStateMenu.REFRESH_PANEL";
}
