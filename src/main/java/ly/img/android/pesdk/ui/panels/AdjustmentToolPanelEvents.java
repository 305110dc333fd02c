/*
 * Keeps an AdjustmentToolPanel in step with history and color-adjustment state by forwarding
 * events to it on the main thread. Undo, redo and history creation all refresh the panel's history
 * buttons from HistoryState. A revert calls the panel's revert handler. When a panel is added, it
 * is first registered through the superclass. Any of these events already present in eventNames
 * are then replayed, so a panel added late shows the current state.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class AdjustmentToolPanelEvents extends OperationList
		implements $EventCall_HistoryState_UNDO.MainThread<AdjustmentToolPanel>,
		$EventCall_HistoryState_REDO.MainThread<AdjustmentToolPanel>,
		$EventCall_ColorAdjustmentSettings_STATE_REVERTED.MainThread<AdjustmentToolPanel>,
		$EventCall_HistoryState_HISTORY_CREATED.MainThread<AdjustmentToolPanel> {
	/**
	 * Returned by getSynchronyEventNames, so this list handles no event synchronously.
	 */
	private static final String[] NO_EVENTS = new String[0];
	/**
	 * These four names must stay in step with the checks in add, which replay exactly these events
	 * to a newly added panel.
	 */
	private static final String[] EVENT_NAMES = {"HistoryState.UNDO", "HistoryState.REDO",
			"ColorAdjustmentSettings.STATE_REVERTED", "HistoryState.HISTORY_CREATED"};

	@Override
	public String[] getMainThreadEventNames() {
		return EVENT_NAMES;
	}

	@Override
	public void onColorAdjustmentReverted(AdjustmentToolPanel panel) {
		panel.onAdjustmentReverted();
	}

	@Override
	public void onHistoryCreated(AdjustmentToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public void onHistoryRedo(AdjustmentToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public void onHistoryUndo(AdjustmentToolPanel panel) {
		panel.updateHistoryButtons(getState(HistoryState.class));
	}

	@Override
	public synchronized void add(final Object object) {
		// The cast runs before super.add, so an object that is not an AdjustmentToolPanel throws
		// ClassCastException and is never registered.
		final AdjustmentToolPanel panel = (AdjustmentToolPanel) object;

		// The panel is registered first. Events already in eventNames are then replayed to it
		// on the main thread, so a newly added panel starts in sync.
		super.add(object);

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

		if (eventNames.contains("ColorAdjustmentSettings.STATE_REVERTED")) {
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.onAdjustmentReverted();
				}
			});
		}
	}

	@Override
	public String[] getSynchronyEventNames() {
		return NO_EVENTS;
	}
}
