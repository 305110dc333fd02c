package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;

/**
 * Panel of the filter: undo and redo of the filter changes.
 */
public class FilterToolPanel extends UndoRedoToolPanel {

    @Keep
    public FilterToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_filter;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{FilterSettings.class};
    }
}
