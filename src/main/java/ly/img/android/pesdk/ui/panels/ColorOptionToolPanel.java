package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;

/**
 * Base of the colour panels: applies the colour that the pipette picks to the selected layer.
 */
public abstract class ColorOptionToolPanel extends AbstractToolPanel {

    private View colorView;

    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Applies the colour to the selected layer.
     */
    protected abstract void setColor(int color);

    public void setPipetteColor() {
        int color = getStateHandler().getStateModel(ColorPipetteState.class).getCurrentColor();
        setColor(color);
        if (colorView != null) {
            colorView.setBackgroundColor(color);
        }
    }

    protected LayerListSettings.LayerSettings getSelectedLayer() {
        return getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_color;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        colorView = panelView.findViewById(R.id.colorView);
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
