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

/**
 * Panel of the text designs: undo and redo of their changes.
 */
public class TextDesignToolPanel extends AbstractToolPanel implements View.OnClickListener {

    private View undoButton, redoButton;

    @Keep
    public TextDesignToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design;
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
