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
import ly.img.android.pesdk.utils.DelayedTrigger;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Delivers history, brush-color and layer events to BrushToolPanel. Only the layer-touch end is
 * synchronous, and it defers the menu refresh.
 */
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
	 * Only the synchronous event; it is kept out of EVENT_NAMES.
	 */
	private static final String[] LAYER_TOUCH_EVENTS = {"EditorShowState.LAYER_TOUCH_END"};
	private static final String[] EVENT_NAMES = {"HistoryState.UNDO", "HistoryState.REDO",
			"BrushSettings.COLOR", "HistoryState.HISTORY_CREATED", "LayerListSettings.SELECTED_LAYER",
			"LayerListSettings.LAYER_LIST"};

	/**
	 * Defers updateMenuState after a layer-touch end. The callback reads UiStateMenu when it
	 * fires, not when it is triggered.
	 */
	private DelayedTrigger<BrushToolPanel> updateHandler;

	public BrushToolPanelEvents() {
		updateHandler = new DelayedTrigger<>();
		updateHandler.setCallback(new DelayedTrigger.Callback<BrushToolPanel>() {
			@Override
			public void onTrigger(@NonNull BrushToolPanel panel) {
				panel.updateMenuState(getStateModel(UiStateMenu.class));
			}
		});
	}

	@Override
	public String[] getEventNames() {
		return EVENT_NAMES;
	}

	@Override
	public void dispatchOnMainThread(BrushToolPanel panel) {
		panel.updateBrushColor();
	}

	@Override
	public void onLayerTouchEnd(BrushToolPanel panel) {
		// Same delay of 30 as the replay in add(), so both paths refresh the menu identically.
		updateHandler.triggerDelayed(30, panel);
	}

	@Override
	public void onHistoryCreated(BrushToolPanel panel) {
		panel.updateHistoryButtons(getStateModel(HistoryState.class));
	}

	@Override
	public void onRedo(BrushToolPanel panel) {
		panel.updateHistoryButtons(getStateModel(HistoryState.class));
	}

	@Override
	public void onUndo(BrushToolPanel panel) {
		panel.updateHistoryButtons(getStateModel(HistoryState.class));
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
		final BrushToolPanel panel = (BrushToolPanel) o;

		// The panel is registered first, then events already in triggeredEvents are replayed to
		// it.
		super.add(o);

		// Layer list and selected-layer changes share one refresh, run once even when both were
		// triggered.
		if (triggeredEvents.contains("LayerListSettings.LAYER_LIST")
				|| triggeredEvents.contains("LayerListSettings.SELECTED_LAYER")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateLayerSelection();
				}
			});
		}

		if (triggeredEvents.contains("HistoryState.UNDO")
				|| triggeredEvents.contains("HistoryState.REDO")
				|| triggeredEvents.contains("HistoryState.HISTORY_CREATED")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateHistoryButtons(getStateModel(HistoryState.class));
				}
			});
		}

		// Replayed through the delayed trigger, like the synchronous handler, not posted straight
		// to the main thread.
		if (triggeredEvents.contains("EditorShowState.LAYER_TOUCH_END")) {
			updateHandler.triggerDelayed(30, panel);
		}

		if (triggeredEvents.contains("BrushSettings.COLOR")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.updateBrushColor();
				}
			});
		}
	}

	@Override
	public String[] getSyncEventNames() {
		return LAYER_TOUCH_EVENTS;
	}
}
