/*
 * Forwards history, layer, tool-stack, double-tap, touch and text-design config events to a
 * TextDesignOptionToolPanel. Two dispatchers built in the constructor carry the menu-dependent
 * updates: touchDispatcher calls onMenuChanged on touch end, and toolStackDispatcher calls
 * updateVisibility on tool-stack changes, each reading UiStateMenu when it fires. The name arrays
 * tell the OperationList base which events are synchrony and which are main-thread. add replays
 * the current state for the names found in the inherited eventNames. Double-tap is handled only by
 * its event handler and gets no replay in add.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_TextDesignLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TextDesignOptionPanelEvents extends OperationList implements
        $EventCall_HistoryState_UNDO.MainThread<TextDesignOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<TextDesignOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<TextDesignOptionToolPanel>,
        $EventCall_TextDesignLayerSettings_CONFIG.Synchrony<TextDesignOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.MainThread<TextDesignOptionToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<TextDesignOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<TextDesignOptionToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TextDesignOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<TextDesignOptionToolPanel> {

    /**
     * Returned by getSynchronyEventNames; add checks both strings to decide which direct replays
     * to run.
     */
    private static final String[] synchronyEvents = {
            "TextDesignLayerSettings.CONFIG",
            "EditorShowState.LAYER_TOUCH_END",
    };
    /**
     * Returned by getMainThreadEventNames; all entries except LAYER_DOUBLE_TAPPED are also looked
     * up in add.
     */
    private static final String[] mainThreadEvents = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "EditorShowState.LAYER_DOUBLE_TAPPED",
            "LayerListSettings.SELECTED_LAYER",
            "UiStateMenu.TOOL_STACK_CHANGED",
            "LayerListSettings.LAYER_LIST",

    };

    /**
     * Its one listener calls onMenuChanged with the current UiStateMenu; onLayerTouchEnded and add
     * use it.
     */
    private ListenerDispatcher<TextDesignOptionToolPanel> touchDispatcher;
    /**
     * Its one listener calls updateVisibility with the current UiStateMenu; onToolStackChanged and
     * add use it.
     */
    private ListenerDispatcher<TextDesignOptionToolPanel> toolStackDispatcher;

    public TextDesignOptionPanelEvents() {
        ListenerDispatcher<TextDesignOptionToolPanel> dispatcher = new ListenerDispatcher<>();
        dispatcher.addListener(new ListenerDispatcher.Listener<TextDesignOptionToolPanel>() {
            @Override
            public void onEvent(TextDesignOptionToolPanel object) {
                // UiStateMenu is fetched when the event is dispatched, not while the constructor
                // runs.
                object.onMenuChanged(getState(UiStateMenu.class));
            }
        });
        touchDispatcher = dispatcher;

        ListenerDispatcher<TextDesignOptionToolPanel> toolStackLocal = new ListenerDispatcher<>();
        toolStackLocal.addListener(new ListenerDispatcher.Listener<TextDesignOptionToolPanel>() {
            @Override
            public void onEvent(TextDesignOptionToolPanel object) {
                object.updateVisibility(getState(UiStateMenu.class));
            }
        });

        toolStackDispatcher = toolStackLocal;

    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onLayerDoubleTapped(TextDesignOptionToolPanel panel) {
        // Called straight from the handler, with no dispatcher and no state argument.
        panel.showDesignIfAttached();
    }

    @Override
    public void onLayerTouchEnded(TextDesignOptionToolPanel panel) {
        // 30 and the panel are passed to the dispatcher as given; the listener then calls
        // onMenuChanged.
        touchDispatcher.dispatch(30, panel);
    }

    @Override
    public void onHistoryCreated(TextDesignOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryRedo(TextDesignOptionToolPanel panel) {
        // Undo and redo refresh only the undo/redo items; updateItemStates is not called from
        // history events here.
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryUndo(TextDesignOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onSelectedLayerChanged(TextDesignOptionToolPanel panel) {
        // Selected-layer and layer-list changes both end in updateItemStates.
        panel.updateItemStates();
    }

    @Override
    public void onLayerListChanged(TextDesignOptionToolPanel panel) {
        panel.updateItemStates();
    }

    @Override
    public void onConfigChanged(TextDesignOptionToolPanel panel) {
        // A config change calls setSelection with no state argument.
        panel.setSelection();
    }

    @Override
    public void onToolStackChanged(TextDesignOptionToolPanel panel) {
        toolStackDispatcher.dispatch(30, panel);
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public synchronized void add(final Object o) {
        final TextDesignOptionToolPanel panel = (TextDesignOptionToolPanel) o;
        // Registration comes first. The two synchrony replays then run directly on the calling
        // thread, and the main-thread replays after them are posted.
        super.add(panel);
        if (eventNames.contains("EditorShowState.LAYER_TOUCH_END")) {
            touchDispatcher.dispatch(30, panel);
        }
        if (eventNames.contains("TextDesignLayerSettings.CONFIG")) {
            panel.setSelection();
        }
        // Any one of the three history names posts a single undo/redo refresh.
        if (eventNames.contains("HistoryState.UNDO") || eventNames.contains("HistoryState.REDO") || eventNames.contains("HistoryState.HISTORY_CREATED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateUndoRedoItems(getState(HistoryState.class));
                }
            });
        }
        // Either layer name posts one updateItemStates, matching the two layer handlers.
        if (eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateItemStates();
                }
            });
        }
        // Posted through the same dispatcher as onToolStackChanged, so a new panel gets the same
        // visibility update.
        if (eventNames.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    toolStackDispatcher.dispatch(30, panel);
                }
            });
        }
    }
}
