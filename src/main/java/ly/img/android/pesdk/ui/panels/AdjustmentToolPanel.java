/*
 * Tapping an option stores its focus mode in selectedOption, then sets the slider's range and its
 * current value for that mode. Dragging the slider writes through setValue into
 * ColorAdjustmentSettings, and releasing it saves a history step. The reset option clears every
 * adjustment, saves a step and re-reads the open option's value. getValue and setValue map the
 * same focus modes to the same settings property, so the slider reads back what it wrote. After a
 * revert, onAdjustmentReverted refreshes the panel and re-syncs the slider.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.panels.items.AdjustmentOption;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * Panel of the colour adjustments: the options of {@link UiConfigAdjustment}, each opening the
 * slider on its {@link ColorAdjustmentSettings} value, reset, and its history row's undo and redo of
 * its own changes.
 */
public class AdjustmentToolPanel extends UndoRedoToolPanel implements OptionAdapter.ItemClickListener<AdjustmentOption>,
        ImgLyFloatSlider.ValueChangeListener {

    /**
     * Focus modes compared with AdjustmentOption.getFocusMode(); RESET and GAMMA take their own
     * branches in onItemClick.
     */
    private static final int RESET = 14;
    private static final int GAMMA = 3;
    /**
     * Passed to setHistoryItems to mark which quick options undo and which redo.
     */
    private static final int UNDO = 0;
    private static final int REDO = 1;

    private final ColorAdjustmentSettings adjustmentSettings;
    private final UiConfigAdjustment uiConfig;
    /**
     * Found in onAttached and null before that, which onAdjustmentReverted checks for.
     */
    private ImgLyFloatSlider seekBar;
    /**
     * The option whose value the slider shows, 0 for none.
     */
    private int selectedOption = 0;

    @Keep
    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        adjustmentSettings = stateHandler.getStateModel(ColorAdjustmentSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigAdjustment.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_adjustment;
    }

    @Override
    protected Class[] getHistorySettings() {
        // Names the one state class whose changes this panel's history tracks.
        return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        // Each adjustment option's tap comes back to onItemClick of this panel.
        setListItems(panelView, R.id.optionList, uiConfig.getAdjustmentTools(), this);
        // The listener is null, so these items get no handling beyond what setHistoryItems gives
        // undo and redo.
        setHistoryItems(panelView, R.id.quickOptionList, uiConfig.getHistoryTools(), UNDO, REDO, null);
        seekBar = panelView.findViewById(R.id.seekBar);
        // Hidden until an option is picked, since with selectedOption at 0 there is no value to
        // show; INVISIBLE keeps its space in the layout.
        seekBar.setVisibility(View.INVISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(AdjustmentOption option) {
        // Reset leaves selectedOption unchanged and does not touch the slider's range.
        if (option.getFocusMode() == RESET) {
            adjustmentSettings.resetAdjustments();
            saveLocalState();
            // Re-read so the slider shows the reset value of the option still open; with none
            // open, the slider is hidden and there is nothing to update.
            if (selectedOption != 0) {
                seekBar.setValue(getValue(selectedOption));
            }
            return;
        }
        selectedOption = option.getFocusMode();
        // Gamma is 1 when unchanged, every other value 0.
        seekBar.setMin(selectedOption == GAMMA ? 0f : -1f);
        seekBar.setMax(selectedOption == GAMMA ? 2f : 1f);
        // For example, gamma at 1 shows at the middle of 0..2, and brightness at 0 at the middle
        // of -1..1.
        seekBar.setValue(getValue(selectedOption));
        seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called after the settings were reverted: the panel refreshes, and the slider re-reads the
     * open option's value. This step is skipped before onAttached or when no option is open.
     */
    public void onAdjustmentReverted() {
        refresh();
        if (seekBar != null && selectedOption != 0) {
            seekBar.setValue(getValue(selectedOption));
        }
    }

    /**
     * Passes the history state on to the base class's undo and redo items.
     */
    public void updateHistoryButtons(HistoryState historyState) {
        updateUndoRedoItems(historyState);
    }

    @Override
    public void onValueChanged(ImgLyFloatSlider slider, float value, boolean fromUser) {
        // Only changes the user made are written to the settings; values this panel puts on the
        // slider itself are not written back.
        if (fromUser) {
            setValue(selectedOption, value);
        }
    }

    @Override
    public void onTrackingStarted(ImgLyFloatSlider slider) {
    }

    @Override
    public void onTrackingStopped(ImgLyFloatSlider slider) {
        // A finished drag is a step of this tool's history.
        saveLocalState();
    }

    /**
     * Maps a focus mode to its settings value; any mode not listed, including 0, falls to the
     * default branch, sharpness.
     */
    private float getValue(int option) {
        switch (option) {
            case GAMMA: return adjustmentSettings.getGamma();
            case 4: return adjustmentSettings.getClarity();
            case 5: return adjustmentSettings.getContrast();
            case 6: return adjustmentSettings.getSaturation();
            case 7: return adjustmentSettings.getBrightness();
            case 8: return adjustmentSettings.getTemperature();
            case 9: return adjustmentSettings.getHighlight();
            case 10: return adjustmentSettings.getExposure();
            case 11: return adjustmentSettings.getShadow();
            case 12: return adjustmentSettings.getBlacks();
            case 13: return adjustmentSettings.getWhites();
            default: return adjustmentSettings.getSharpness();
        }
    }

    /**
     * Mirrors getValue: each case must name the same property as there, or the slider would show
     * one value and write another.
     */
    private void setValue(int option, float value) {
        switch (option) {
            case GAMMA: adjustmentSettings.setGamma(value); break;
            case 4: adjustmentSettings.setClarity(value); break;
            case 5: adjustmentSettings.setContrast(value); break;
            case 6: adjustmentSettings.setSaturation(value); break;
            case 7: adjustmentSettings.setBrightness(value); break;
            case 8: adjustmentSettings.setTemperature(value); break;
            case 9: adjustmentSettings.setHighlight(value); break;
            case 10: adjustmentSettings.setExposure(value); break;
            case 11: adjustmentSettings.setShadow(value); break;
            case 12: adjustmentSettings.setBlacks(value); break;
            case 13: adjustmentSettings.setWhites(value); break;
            default: adjustmentSettings.setSharpness(value);
        }
    }
}
