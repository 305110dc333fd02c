/*
 * While open, the panel selects the brush layer, and onDetached deselects it. A tap in the option
 * list stores its focus mode in selectedOption. COLOR shows the colour list. SIZE and HARDNESS
 * load the slider with the configured range and the current brush value, and user drags write that
 * value back. A colour tap sets the brush colour, and updateBrushColor repaints each colour
 * option's swatch from BrushSettings. History covers both BrushSettings and LayerListSettings,
 * because the panel changes the painting and the layer order.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.BrushColorOption;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * Panel of the brush: selects the brush layer while it is open, so that a touch paints; its
 * options of {@link UiConfigBrush} set the colour, size and hardness of the brush; its quick options
 * delete the painting, bring the brush layer to front, and undo and redo its strokes, each finished
 * stroke a step of the history.
 */
public class BrushToolPanel extends UndoRedoToolPanel implements OptionAdapter.ItemClickListener<OptionItem3>,
        ImgLyFloatSlider.ValueChangeListener {

    /**
     * Focus modes compared with OptionItem3.getFocusMode(); they tell onItemClick, the quick
     * option listener and the slider which action a tapped item stands for.
     */
    private static final int SIZE = 1;
    private static final int REDO = 2;
    private static final int UNDO = 3;
    private static final int COLOR = 4;
    private static final int HARDNESS = 5;
    private static final int BRING_TO_FRONT = 6;
    private static final int DELETE = 7;

    private final BrushSettings brushSettings;
    private final LayerListSettings layerListSettings;
    private final UiConfigBrush uiConfig;
    /**
     * Kept so updateBrushColor can redraw the colour option; it is null before onAttached, which
     * updateBrushColor checks.
     */
    private OptionAdapter optionAdapter;
    /**
     * Shown only while COLOR is the open option.
     */
    private HorizontalListView colorList;
    private ImgLyFloatSlider seekBar;
    /**
     * The option whose value the slider shows, 0 for none.
     */
    private int selectedOption = 0;

    @Keep
    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigBrush.class);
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
        // Selected first, so the brush layer is the selected layer for the whole time the panel is
        // open.
        layerListSettings.setSelectedLayer(brushSettings);
        // The returned adapter is kept for updateBrushColor.
        optionAdapter = setListItems(panelView, R.id.optionList, uiConfig.getOptionList(), this);
        setListItems(panelView, R.id.colorList, uiConfig.getColors(), new OptionAdapter.ItemClickListener<ColorItem>() {
            @Override
            public void onItemClick(ColorItem item) {
                // Only the settings change here; the swatch in the option list is redrawn from
                // them by updateBrushColor.
                brushSettings.setBrushColor(item.getColor().getValue());
            }
        });
        setHistoryItems(panelView, R.id.quickOptionList, uiConfig.getQuickOptionList(), UNDO, REDO,
                new OptionAdapter.ItemClickListener<OptionItem3>() {
                    @Override
                    public void onItemClick(OptionItem3 item) {
                        // Reverts the painting to a new, empty Painting; the brush layer itself is
                        // not removed.
                        if (item.getFocusMode() == DELETE) {
                            brushSettings.getPainting().revert(new Painting());
                        } else if (item.getFocusMode() == BRING_TO_FRONT) {
                            layerListSettings.bringLayerToFront(brushSettings);
                        }
                        // Saved after delete and after bring to front alike, so each is one
                        // history step.
                        saveLocalState();
                    }
                });
        colorList = panelView.findViewById(R.id.colorList);
        seekBar = panelView.findViewById(R.id.seekBar);
        seekBar.setVisibility(View.INVISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
        // Paints the colour option's swatch with the current brush colour as soon as the adapter
        // exists.
        updateBrushColor();
    }

    @Override
    public void onItemClick(OptionItem3 option) {
        selectedOption = option.getFocusMode();
        // The colour list and the slider share the space: COLOR shows only the list, and any other
        // mode shows only the slider.
        colorList.setVisibility(selectedOption == COLOR ? View.VISIBLE : View.GONE);
        seekBar.setVisibility(selectedOption == COLOR ? View.INVISIBLE : View.VISIBLE);
        // The range comes from UiConfigBrush and the value from the current brush, so the thumb
        // starts where the brush is.
        if (selectedOption == SIZE) {
            seekBar.setMin(uiConfig.getMinimumSize());
            seekBar.setMax(uiConfig.getMaximumSize());
            seekBar.setValue(brushSettings.getBrushSize());
        } else if (selectedOption == HARDNESS) {
            seekBar.setMin(uiConfig.getMinimumHardness());
            seekBar.setMax(uiConfig.getMaximumHardness());
            seekBar.setValue(brushSettings.getBrushHardness());
        }
    }

    @Override
    public void onValueChanged(ImgLyFloatSlider slider, float value, boolean fromUser) {
        // Only user drags are written, and only to the property of the open option; in COLOR mode
        // nothing is written.
        if (fromUser && selectedOption == SIZE) {
            brushSettings.setBrushSize(value);
        } else if (fromUser && selectedOption == HARDNESS) {
            brushSettings.setBrushHardness(value);
        }
    }

    @Override
    public void onTrackingStarted(ImgLyFloatSlider slider) {
    }

    @Override
    public void onTrackingStopped(ImgLyFloatSlider slider) {
    }

    /**
     * Walks the whole option list and updates every BrushColorOption in it; does nothing before
     * onAttached.
     */
    public void updateBrushColor() {
        if (optionAdapter != null) {
            for (OptionItem3 option : uiConfig.getOptionList()) {
                if (option instanceof BrushColorOption) {
                    ((BrushColorOption) option).setColor(brushSettings.getBrushColor());
                    // Makes the adapter rebind that one item so the new colour shows.
                    optionAdapter.invalidateItem(option);
                }
            }
        }
    }

    public void updateHistoryButtons(HistoryState historyState) {
        updateUndoRedoItems(historyState);
    }

    /**
     * After the layer selection changes, the colour swatch is refreshed from the brush settings.
     */
    public void updateLayerSelection() {
        updateBrushColor();
    }

    /**
     * Called after a touch on the stage ended: the stroke it painted is a step of the history.
     */
    public void updateMenuState(UiStateMenu uiStateMenu) {
        saveLocalState();
    }

    @Override
    protected void onDetached() {
        // Undoes the selection made in onAttached.
        layerListSettings.deselectLayer(brushSettings);
    }
}
