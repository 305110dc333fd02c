package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Panel of the brush: shows the brush colour, undo and redo of its strokes.
 */
public class BrushToolPanel extends AbstractToolPanel implements View.OnClickListener {

    private final BrushSettings brushSettings;
    private View undoButton, redoButton, colorView;

    @Keep
    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_brush;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{BrushSettings.class, LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        undoButton = panelView.findViewById(R.id.undoButton);
        redoButton = panelView.findViewById(R.id.redoButton);
        colorView = panelView.findViewById(R.id.colorView);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        updateBrushColor();
        updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onClick(View v) {
        if (v == undoButton) {
            undoLocalState();
        } else {
            redoLocalState();
        }
    }

    public void updateBrushColor() {
        if (colorView != null) {
            colorView.setBackgroundColor(brushSettings.getBrushColor());
        }
    }

    public void updateHistoryButtons(HistoryState historyState) {
        if (undoButton != null) {
            undoButton.setEnabled(historyState.canUndo(toolHistoryLevel));
            redoButton.setEnabled(historyState.canRedo(toolHistoryLevel));
        }
    }

    public void updateLayerSelection() {
        updateBrushColor();
    }

    public void updateMenuState(UiStateMenu uiStateMenu) {
        updateHistoryButtons(getHistoryState());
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
