package ly.img.android.pesdk.ui.panels;

import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Options of the selected sticker: undo and redo of its changes.
 */
public class StickerOptionToolPanel extends UndoRedoToolPanel {

    @Keep
    public StickerOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_sticker_options;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    public void updateItemStates() {
        refresh();
    }

    public void refreshItemStates() {
        refresh();
    }

    public void refreshConfig() {
        refresh();
    }

    public void onMenuStateChanged(UiStateMenu uiStateMenu) {
        refresh();
    }

    /**
     * Hides the panel while the active tool is not this one.
     */
    public void updateVisibility(UiStateMenu uiStateMenu) {
        View view = getPanelView();
        if (view != null) {
            view.setVisibility(uiStateMenu.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateSelection() {
        refresh();
    }
}
