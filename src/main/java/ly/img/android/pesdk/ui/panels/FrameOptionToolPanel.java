package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Options of the frame: undo and redo of the frame changes.
 */
public class FrameOptionToolPanel extends UndoRedoToolPanel {

    @Keep
    public FrameOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame_options;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    public void updateItemStates() {
        refresh();
    }

    public void refreshItemStates() {
        refresh();
    }

    public void onMenuStateChanged(UiStateMenu uiStateMenu) {
        refresh();
    }
}
