package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Options of the selected sticker: undo and redo of its changes.
 */
public class StickerOptionToolPanel extends AbstractToolPanel implements View.OnClickListener {

    private View undoButton, redoButton;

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

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        undoButton = panelView.findViewById(R.id.undoButton);
        redoButton = panelView.findViewById(R.id.redoButton);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        updateUndoRedoItems(getHistoryState());
    }

    @Override
    public void onClick(View v) {
        if (v == undoButton) {
            undoLocalState();
        } else {
            redoLocalState();
        }
    }

    public void updateUndoRedoItems(HistoryState historyState) {
        if (undoButton != null) {
            undoButton.setEnabled(historyState.canUndo(toolHistoryLevel));
            redoButton.setEnabled(historyState.canRedo(toolHistoryLevel));
        }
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

    @Override
    protected Animator createShowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight()).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected void onDetached() {
    }
}
