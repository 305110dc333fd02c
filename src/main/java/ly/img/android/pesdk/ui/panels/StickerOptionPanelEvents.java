/*
 * Forwards layer, history, tool-stack and sticker-setting events to a StickerOptionToolPanel,
 * mapping each event to a panel refresh method. Synchrony events (reselection, touch end, sticker
 * config and colours) are named in synchronyEvents and main-thread events in mainThreadEvents,
 * matching the implemented interfaces. Two dispatchers built in the constructor carry the
 * menu-dependent updates: toolStackDispatcher for tool-stack changes, and touchDispatcher for
 * touch end and reselection. When a panel is added, add replays the current state for each
 * relevant name in the inherited eventNames. Main-thread work is posted through ThreadUtils, and
 * synchrony work runs directly.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_COLORIZE_COLOR;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_SOLID_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_RESELECTED_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class StickerOptionPanelEvents extends OperationList implements
        $EventCall_LayerListSettings_RESELECTED_LAYER.Synchrony<StickerOptionToolPanel>,
        $EventCall_ImageStickerLayerSettings_CONFIG.Synchrony<StickerOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<StickerOptionToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<StickerOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<StickerOptionToolPanel>,
        $EventCall_HistoryState_UNDO.MainThread<StickerOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<StickerOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<StickerOptionToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<StickerOptionToolPanel>,
        $EventCall_ImageStickerLayerSettings_SOLID_COLOR.Synchrony<StickerOptionToolPanel>,
        $EventCall_ImageStickerLayerSettings_COLORIZE_COLOR.Synchrony<StickerOptionToolPanel> {

    /**
     * Returned by getSynchronyEventNames; add checks these same strings in eventNames, so the
     * spellings must agree.
     */
    private static final String[] synchronyEvents = {
            "LayerListSettings.RESELECTED_LAYER",
            "ImageStickerLayerSettings.CONFIG",
            "EditorShowState.LAYER_TOUCH_END",
            "ImageStickerLayerSettings.SOLID_COLOR",
            "ImageStickerLayerSettings.COLORIZE_COLOR",};
    /**
     * Returned by getMainThreadEventNames; each entry pairs with a MainThread interface above.
     */
    private static final String[] mainThreadEvents = {
            "UiStateMenu.TOOL_STACK_CHANGED",
            "LayerListSettings.LAYER_LIST",

            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",

            "LayerListSettings.SELECTED_LAYER",
    };

    /**
     * Its one listener calls onMenuStateChanged with the current UiStateMenu; onToolStackChanged
     * and add use it.
     */
    private ListenerDispatcher<StickerOptionToolPanel> toolStackDispatcher;
    /**
     * Its one listener calls updateVisibility with the current UiStateMenu; onLayerTouchEnded,
     * onReselectedLayer and add use it.
     */
    private ListenerDispatcher<StickerOptionToolPanel> touchDispatcher;

    public StickerOptionPanelEvents() {
        ListenerDispatcher<StickerOptionToolPanel> dispatcher = new ListenerDispatcher<>();
        dispatcher.addListener(new ListenerDispatcher.Listener<StickerOptionToolPanel>() {
            @Override
            public void onEvent(StickerOptionToolPanel object) {
                // State is read inside the listener, so each dispatch uses the UiStateMenu current
                // at that moment.
                UiStateMenu menu = getState(UiStateMenu.class);
                object.onMenuStateChanged(menu);
            }
        });
        toolStackDispatcher = dispatcher;

        ListenerDispatcher<StickerOptionToolPanel> touchDispatcherLocal = new ListenerDispatcher<>();
        touchDispatcherLocal.addListener(new ListenerDispatcher.Listener<StickerOptionToolPanel>() {
            @Override
            public void onEvent(StickerOptionToolPanel object) {
                object.updateVisibility(getState(UiStateMenu.class));
            }
        });
        touchDispatcher = touchDispatcherLocal;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onLayerTouchEnded(StickerOptionToolPanel panel) {
        // Touch end and reselection share this dispatcher, so both end in updateVisibility; 30 is
        // passed as given.
        touchDispatcher.dispatch(30, panel);
    }

    @Override
    public void onHistoryCreated(StickerOptionToolPanel panel) {
        // Only the undo/redo items are refreshed; undo and redo below also call updateItemStates.
        panel.updateUndoRedoItems(getState(HistoryState.class));
    }

    @Override
    public void onHistoryRedo(StickerOptionToolPanel panel) {
        // HistoryState is re-read for the undo/redo items, then the item states are updated.
        panel.updateUndoRedoItems(getState(HistoryState.class));
        panel.updateItemStates();
    }

    @Override
    public void onHistoryUndo(StickerOptionToolPanel panel) {
        panel.updateUndoRedoItems(getState(HistoryState.class));
        panel.updateItemStates();
    }

    @Override
    public void onSolidColorChanged(StickerOptionToolPanel panel) {
        // Solid and colorize colour changes both end in refreshItemStates, while a CONFIG change
        // calls refreshConfig instead.
        panel.refreshItemStates();
    }

    @Override
    public void onConfigChanged(StickerOptionToolPanel panel) {
        panel.refreshConfig();
    }

    @Override
    public void onColorizeColorChanged(StickerOptionToolPanel panel) {
        panel.refreshItemStates();
    }

    @Override
    public void onSelectedLayerChanged(StickerOptionToolPanel panel) {
        // Selected-layer and layer-list changes both call updateSelection.
        panel.updateSelection();
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public void onReselectedLayer(StickerOptionToolPanel panel) {
        touchDispatcher.dispatch(30, panel);
    }

    @Override
    public void onLayerListChanged(StickerOptionToolPanel panel) {
        panel.updateSelection();
    }

    @Override
    public void onToolStackChanged(StickerOptionToolPanel panel) {
        toolStackDispatcher.dispatch(30, panel);
    }

    @Override
    public synchronized void add(final Object o) {
        final StickerOptionToolPanel panel = (StickerOptionToolPanel) o;
        // The panel is registered first, then the state is replayed. Each check below is
        // independent, so a panel subscribed to several events gets several updates.
        super.add(panel);

        // Any of the three history names posts one undo/redo refresh to the main thread.
        if (eventNames.contains("HistoryState.UNDO") || eventNames.contains("HistoryState.REDO") || eventNames.contains("HistoryState.HISTORY_CREATED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateUndoRedoItems(getState(HistoryState.class));
                }
            });
        }
        // Either layer name posts one updateSelection, matching onSelectedLayerChanged and
        // onLayerListChanged.
        if (eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateSelection();
                }
            });
        }
        if (eventNames.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    toolStackDispatcher.dispatch(30, panel);
                }
            });
        }
        // Undo or redo alone also posts updateItemStates, as in onHistoryUndo and onHistoryRedo;
        // HISTORY_CREATED alone does not, as in onHistoryCreated.
        if (eventNames.contains("HistoryState.REDO") || eventNames.contains("HistoryState.UNDO")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    panel.updateItemStates();
                }
            });
        }
        // The synchrony replays from here on run directly on the thread calling add: config first,
        // then colours, then the touch dispatch.
        if (eventNames.contains("ImageStickerLayerSettings.CONFIG")) {
            panel.refreshConfig();
        }

        if (eventNames.contains("ImageStickerLayerSettings.COLORIZE_COLOR") || eventNames.contains("ImageStickerLayerSettings.SOLID_COLOR")) {
            panel.refreshItemStates();
        }
        // Touch end and reselection together still yield one dispatch, since both share a single
        // check.
        if (eventNames.contains("EditorShowState.LAYER_TOUCH_END") || eventNames.contains("LayerListSettings.RESELECTED_LAYER")) {
            touchDispatcher.dispatch(30, panel);
        }
    }
}
