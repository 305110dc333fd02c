package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorPipetteItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * Base of the colour panels: lists the colours, applies the tapped one to the selected layer, and
 * while the pipette item runs the pipette, applies the colour that it picks.
 */
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements OptionAdapter.ItemClickListener<ColorItem> {

    private View colorView;
    private OptionAdapter colorAdapter;
    private ColorPipetteItem pipetteItem;

    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Applies the colour to the selected layer.
     */
    protected abstract void setColor(int color);

    /**
     * The colours this panel offers.
     */
    protected abstract List<ColorItem> getColorList();

    public void setPipetteColor() {
        ColorPipetteState pipetteState = getStateHandler().getStateModel(ColorPipetteState.class);
        if (!pipetteState.active) {
            return;
        }
        int color = pipetteState.getCurrentColor();
        setColor(color);
        if (colorView != null) {
            colorView.setBackgroundColor(color);
        }
        if (pipetteItem != null) {
            pipetteItem.setColorValue(color);
            pipetteItem.setPickedX(pipetteState.getPickX());
            pipetteItem.setPickedY(pipetteState.getPickY());
            colorAdapter.invalidateItem(pipetteItem);
        }
    }

    @Override
    public void onItemClick(ColorItem item) {
        if (item instanceof ColorPipetteItem) {
            pipetteItem = (ColorPipetteItem) item;
            startPipette();
        } else {
            getStateHandler().getStateModel(ColorPipetteState.class).setActive(false);
            setColor(item.getColor().getValue());
            if (colorView != null) {
                colorView.setBackgroundColor(item.getColor().getValue());
            }
        }
    }

    /**
     * Starts the pipette at its last position, or at the middle of the stage.
     */
    protected void startPipette() {
        ColorPipetteState pipetteState = getStateHandler().getStateModel(ColorPipetteState.class);
        if (pipetteItem.hasPickedPosition()) {
            pipetteState.setPickPosition(pipetteItem.getPickedX(), pipetteItem.getPickedY());
        } else if (!pipetteState.hasPickPosition()) {
            Rect stage = getStateHandler().getStateModel(EditorShowState.class).fillStageRect(new Rect());
            pipetteState.setPickPosition(stage.exactCenterX(), stage.exactCenterY());
        }
        pipetteState.requestUpdate();
        pipetteState.setActive(true);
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
        colorAdapter = new OptionAdapter();
        colorAdapter.setData(getColorList());
        colorAdapter.setOnItemClickListener(this);
        HorizontalListView colorList = panelView.findViewById(R.id.optionList);
        colorList.setAdapter(colorAdapter);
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
    protected int onBeforeDetach(View view, boolean revertChanges) {
        getStateHandler().getStateModel(ColorPipetteState.class).setActive(false);
        return super.onBeforeDetach(view, revertChanges);
    }

    @Override
    protected void onDetached() {
    }
}
