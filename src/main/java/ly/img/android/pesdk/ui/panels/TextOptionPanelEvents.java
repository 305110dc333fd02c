/*
 * Forwards history, layer, tool-stack, double-tap, touch and text config events to a
 * TextOptionToolPanel, calling the matching panel method with state read through getState. The
 * constructor builds two dispatchers: touchDispatcher calls onMenuStateChanged on touch end, and
 * toolStackDispatcher calls updateQuickOptionVisibility on tool-stack changes. The synchrony and
 * main-thread name arrays match the implemented interfaces. add replays the current state for the
 * names present in the inherited eventNames. Double-tap triggers reopenTextMenu only from its
 * handler and is not replayed in add.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_TextLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TextOptionPanelEvents extends OperationList implements
        $EventCall_TextLayerSettings_CONFIG.Synchrony<TextOptionToolPanel>,
        $EventCall_HistoryState_UNDO.MainThread<TextOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<TextOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<TextOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.MainThread<TextOptionToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<TextOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<TextOptionToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TextOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<TextOptionToolPanel> {

    /**
     * Returned by getSynchronyEventNames; add checks both strings to decide which direct replays
     * to run.
     */
    private static final String[] synchronyEvents = {
            "TextLayerSettings.CONFIG",
            "EditorShowState.LAYER_TOUCH_END",
    };
    /**
     * Returned by getMainThreadEventNames; add looks up every entry except LAYER_DOUBLE_TAPPED.
     */
    private static final String[] mainThreadEvents = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "EditorShowState.LAYER_DOUBLE_TAPPED",
            "LayerListSettings.SELECTED_LAYER",
            "UiStateMenu.TOOL_STACK_CHANGED",
            "LayerListSettings.LAYER_LIST"
    };

    /**
     * Its one listener passes the current UiStateMenu to onMenuStateChanged; onLayerTouchEnded and
     * add use it.
     */
    private ListenerDispatcher<TextOptionToolPanel> touchDispatcher;
    /**
     * Its one listener passes the current UiStateMenu to updateQuickOptionVisibility;
     * onToolStackChanged and add use it.
     */
    private ListenerDispatcher<TextOptionToolPanel> toolStackDispatcher;

    public TextOptionPanelEvents() {
        ListenerDispatcher<TextOptionToolPanel> dispatcher = new ListenerDispatcher<>();
        dispatcher.addListener(new ListenerDispatcher.Listener<TextOptionToolPanel>() {
            @Override
            public void onEvent(TextOptionToolPanel object) {
                // Read at dispatch time, so the panel sees the menu state of that moment.
                UiStateMenu menu = getState(UiStateMenu.class);
                object.onMenuStateChanged(menu);
            }
        });
        touchDispatcher = dispatcher;

        ListenerDispatcher<TextOptionToolPanel> toolStackLocal = new ListenerDispatcher<>();
        toolStackLocal.addListener(new ListenerDispatcher.Listener<TextOptionToolPanel>() {
            @Override
            public void onEvent(TextOptionToolPanel object) {
                object.updateQuickOptionVisibility(getState(UiStateMenu.class));
            }
        });

        toolStackDispatcher = toolStackLocal;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onLayerDoubleTapped(TextOptionToolPanel panel) {
        // Called directly, with no dispatcher and no state argument.
        panel.reopenTextMenu();
    }

    @Override
    public void onLayerTouchEnded(TextOptionToolPanel panel) {
        // 30 and the panel are passed to the dispatcher as given.
        touchDispatcher.dispatch(30, panel);
    }

    @Override
    public void onHistoryCreated(TextOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryRedo(TextOptionToolPanel panel) {
        // Undo and redo refresh only the undo/redo items from HistoryState; item states are not
        // updated by history events here.
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryUndo(TextOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onSelectedLayerChanged(TextOptionToolPanel panel) {
        // Selected-layer and layer-list changes both end in refreshItemStates.
        panel.refreshItemStates();
    }

    @Override
    public void onLayerListChanged(TextOptionToolPanel panel) {
        panel.refreshItemStates();
    }

    @Override
    public void onConfigChanged(TextOptionToolPanel panel) {
        // A config change rereads the item values through updateItemValues.
        panel.updateItemValues();
    }

    @Override
    public void onToolStackChanged(TextOptionToolPanel panel) {
        toolStackDispatcher.dispatch(30, panel);
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public synchronized void add(final Object o) {
        final TextOptionToolPanel panel = (TextOptionToolPanel) o;
        // Registration comes first. The synchrony replays for touch end and config run directly,
        // and the main-thread replays after them are posted through ThreadUtils.
        super.add(panel);
        if (eventNames.contains("EditorShowState.LAYER_TOUCH_END")) {
            touchDispatcher.dispatch(30, panel);
        }
        if (eventNames.contains("TextLayerSettings.CONFIG")) {
            panel.updateItemValues();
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
        // Either layer name posts one refreshItemStates, matching the layer handlers.
        if (eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.refreshItemStates();
                }
            });
        }
        // Posted through the same dispatcher as onToolStackChanged, so a new panel gets the same
        // quick-option visibility update.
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
