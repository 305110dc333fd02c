/*
 * Routes brush, history and layer events to a BrushToolPanel. The six events in EVENT_NAMES arrive
 * on the main thread and map to panel updates: the brush color, the history buttons from
 * HistoryState, and the layer selection for both layer-list and selected-layer changes. The layer
 * touch end event is the one synchronous event. It is not applied directly but goes through a
 * ListenerDispatcher whose single listener refreshes the menu state from UiStateMenu. Adding a
 * panel registers it and then replays every event already in eventNames, so the panel starts
 * current.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import ly.img.android.events.$EventCall_BrushSettings_COLOR;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ListenerDispatcher;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class BrushToolPanelEvents extends OperationList
		implements $EventCall_HistoryState_UNDO.MainThread<BrushToolPanel>,
		$EventCall_HistoryState_REDO.MainThread<BrushToolPanel>,
		$EventCall_BrushSettings_COLOR.MainThread<BrushToolPanel>,
		$EventCall_HistoryState_HISTORY_CREATED.MainThread<BrushToolPanel>,
		$EventCall_LayerListSettings_SELECTED_LAYER.MainThread<BrushToolPanel>,
		$EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<BrushToolPanel>,
		$EventCall_LayerListSettings_LAYER_LIST.MainThread<BrushToolPanel> {
	/**
	 * The one event this list takes synchronously instead of on the main thread; it is returned by
	 * getSynchronyEventNames.
	 */
	private static final String[] LAYER_TOUCH_EVENTS = {"EditorShowState.LAYER_TOUCH_END"};
	private static final String[] EVENT_NAMES = {"HistoryState.UNDO", "HistoryState.REDO",
			"BrushSettings.COLOR", "HistoryState.HISTORY_CREATED", "LayerListSettings.SELECTED_LAYER",
			"LayerListSettings.LAYER_LIST"};

	/**
	 * Set once in the constructor with a single listener. Both onLayerTouchEnded and add dispatch
	 * through it with 30 and the panel, so live and replayed touch ends update the menu state by
	 * the same path.
	 */
	private ListenerDispatcher<BrushToolPanel> updateHandler;

	public BrushToolPanelEvents() {
		updateHandler = new ListenerDispatcher<>();
		updateHandler.addListener(new ListenerDispatcher.Listener<BrushToolPanel>() {
			@Override
			public void onEvent(@NonNull BrushToolPanel panel) {
				panel.updateMenuState(getState(UiStateMenu.class));
			}
		});
	}

	@Override
	public String[] getMainThreadEventNames() {
		return EVENT_NAMES;
	}

	@Override
	public void dispatchOnMainThread(BrushToolPanel panel) {
		panel.updateBrushColor();
	}

	@Override
	public void onLayerTouchEnded(BrushToolPanel panel) {
		updateHandler.dispatch(30, panel);
	}

	@Override
	public void onHistoryCreated(BrushToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public void onHistoryRedo(BrushToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public void onHistoryUndo(BrushToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public void onLayerListChanged(BrushToolPanel panel) {
		panel.updateLayerSelection();
	}

	@Override
	public void onSelectedLayerChanged(BrushToolPanel panel) {
		panel.updateLayerSelection();
	}

	@Override
	public synchronized void add(final Object o) {
		// The cast runs before super.add, so an object of another type throws and is never
		// registered.
		final BrushToolPanel panel = (BrushToolPanel) o;

		// The panel is registered first, then events already in eventNames are replayed to
		// it.
		super.add(o);

		if (eventNames.contains("LayerListSettings.LAYER_LIST")
				|| eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateLayerSelection();
				}
			});
		}

		if (eventNames.contains("HistoryState.UNDO")
				|| eventNames.contains("HistoryState.REDO")
				|| eventNames.contains("HistoryState.HISTORY_CREATED")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateHistoryButtons(getState(HistoryState.class));
				}
			});
		}

		// Unlike the other replays, this one is not wrapped in runOnMainThread; it uses the same
		// dispatcher call as the live synchronous event.
		if (eventNames.contains("EditorShowState.LAYER_TOUCH_END")) {
			updateHandler.dispatch(30, panel);
		}

		if (eventNames.contains("BrushSettings.COLOR")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateBrushColor();
				}
			});
		}
	}

	@Override
	public String[] getSynchronyEventNames() {
		return LAYER_TOUCH_EVENTS;
	}
}
