package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;

/**
 * Panel of the colour adjustments, with undo and redo of its own changes.
 */
public class AdjustmentToolPanel extends UndoRedoToolPanel {

    @Keep
    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_adjustment;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{ColorAdjustmentSettings.class};
    }

    public void onAdjustmentReverted() {
        refresh();
    }

    public void updateHistoryButtons(HistoryState historyState) {
        updateUndoRedoItems(historyState);
    }
}
