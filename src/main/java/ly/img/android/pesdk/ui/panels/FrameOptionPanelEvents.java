/*
 * Routes state events to a FrameOptionToolPanel: each handler reads the state it needs with
 * getState and calls the matching panel update. The two name arrays tell the OperationList base
 * which events are synchrony and which are main-thread, and their strings must match the
 * implemented interfaces. When a panel is added, add pushes the current state into it for each
 * relevant name in the inherited eventNames, so a panel added late still starts in step.
 * Tool-stack changes go through toolStackDispatcher, which the constructor builds once.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class FrameOptionPanelEvents extends OperationList implements
        $EventCall_FrameSettings_FRAME_CONFIG.Synchrony<FrameOptionToolPanel>,
        $EventCall_HistoryState_UNDO.MainThread<FrameOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<FrameOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<FrameOptionToolPanel>,

        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<FrameOptionToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<FrameOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<FrameOptionToolPanel> {

    /**
     * Returned by getSynchronyEventNames; the single entry is the "Class.EVENT" form of the one
     * Synchrony interface implemented above.
     */
    private static final String[] synchronyEvents = {
            "FrameSettings.FRAME_CONFIG",
    };
    /**
     * Returned by getMainThreadEventNames; add looks up these same strings in eventNames, so
     * renaming an entry here means renaming it there too.
     */
    private static final String[] mainThreadEvents = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",

            "LayerListSettings.SELECTED_LAYER",
            "UiStateMenu.TOOL_STACK_CHANGED",
            "LayerListSettings.LAYER_LIST"
    };

    /**
     * Built in the constructor with one listener that reads UiStateMenu and passes it to
     * onMenuStateChanged; both onToolStackChanged and add use it.
     */
    private ListenerDispatcher<FrameOptionToolPanel> toolStackDispatcher;

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onFrameConfigChanged(FrameOptionToolPanel panel) {
        panel.refresh();
    }

    @Override
    public void onHistoryCreated(FrameOptionToolPanel panel) {
        // Only the undo/redo items are refreshed; unlike undo and redo below, updateItemStates is
        // not called.
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryRedo(FrameOptionToolPanel panel) {
        // Undo/redo availability is re-read from HistoryState first, then the item states are
        // updated.
        panel.updateUndoRedoItems(getState(HistoryState.class));
        panel.updateItemStates();
    }

    @Override
    public void onHistoryUndo(FrameOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
        panel.updateItemStates();
    }

    @Override
    public void onSelectedLayerChanged(FrameOptionToolPanel panel) {
        // Selected-layer and layer-list changes (below) both end in refreshItemStates.
        panel.refreshItemStates();
    }

    @Override
    public void onLayerListChanged(FrameOptionToolPanel panel) {
        panel.refreshItemStates();
    }

    @Override
    public void onToolStackChanged(FrameOptionToolPanel panel) {
        // Goes through the dispatcher rather than calling the panel directly; 30 and the panel are
        // passed as given, and the listener fetches UiStateMenu when it runs, so it sees the menu
        // state of that moment.
        toolStackDispatcher.dispatch(30, panel);
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public synchronized void add(final Object o) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) o;
        // super.add runs first so the panel is registered before any state is pushed; the checks
        // below read the inherited eventNames.
        super.add(panel);

        // Any one of the three history names leads to a single undo/redo refresh, posted to the
        // main thread through ThreadUtils; updateItemStates is not replayed here.
        if (eventNames.contains("HistoryState.UNDO") || eventNames.contains("HistoryState.REDO") || eventNames.contains("HistoryState.HISTORY_CREATED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateUndoRedoItems(getState(HistoryState.class));
                }
            });
        }
        // Either layer name leads to one refreshItemStates, also posted to the main thread.
        if (eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.refreshItemStates();
                }
            });
        }
        // FRAME_CONFIG is a synchrony event, so refresh runs directly on the thread calling add
        // instead of being posted.
        if (eventNames.contains("FrameSettings.FRAME_CONFIG")) {
            panel.refresh();
        }
        // Posted to the main thread and sent through the same dispatcher as onToolStackChanged, so
        // a new panel receives the same menu update.
        if (eventNames.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    toolStackDispatcher.dispatch(30, panel);
                }
            });
        }
    }

    /**
     * The listener calls getState only when an event is dispatched, not while the constructor
     * runs.
     */
    public FrameOptionPanelEvents() {
        ListenerDispatcher<FrameOptionToolPanel> dispatcher = new ListenerDispatcher<>();
        dispatcher.addListener(new ListenerDispatcher.Listener<FrameOptionToolPanel>() {
            @Override
            public void onEvent(FrameOptionToolPanel object) {
                UiStateMenu menu = getState(UiStateMenu.class);
                    object.onMenuStateChanged(menu);
            }
        });
        toolStackDispatcher = dispatcher;
    }
}
