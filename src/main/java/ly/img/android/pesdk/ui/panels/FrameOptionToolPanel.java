/*
 * Edits the frame's options. Two option rows are filled from UiConfigFrame, and a tap does one of
 * three things: it brings the frame layer to the front, opens the frame tool to pick another
 * frame, or points the slider at width or opacity. Slider moves write the frame's scale or opacity
 * into FrameSettings. Each finished drag saves a step of the local history over FrameSettings.
 * selectedOption is shared by onItemClick, onValueChanged and updateItemStates, and until a slider
 * option is tapped it stays -1, so the slider remains hidden.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.rangeenums.EffectRange;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * Options of the frame from {@link UiConfigFrame}: replace the frame, its width and opacity on the
 * slider, bring it to front, and undo and redo of the frame changes.
 */
public class FrameOptionToolPanel extends UndoRedoToolPanel implements OptionAdapter.ItemClickListener<OptionItem3>,
        ImgLyFloatSlider.ValueChangeListener {

    /**
     * Focus mode values of the option items; 0 and 5 act at once, and every other focus mode takes
     * the default branch of onItemClick as a slider option.
     */
    private static final int BRING_TO_FRONT = 0;
    private static final int WIDTH = 3;
    private static final int OPACITY = 4;
    private static final int REPLACE = 5;

    private final FrameSettings frameSettings;
    private final UiConfigFrame uiConfig;
    /**
     * Null until onAttached, which is why updateItemStates checks it.
     */
    private ImgLyFloatSlider seekBar;
    /**
     * The option whose value the slider shows, -1 for none.
     */
    private int selectedOption = -1;

    @Keep
    public FrameOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = stateHandler.getStateModel(FrameSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigFrame.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame_options;
    }

    @Override
    protected Class[] getHistorySettings() {
        // Undo, redo and saveLocalState of this panel cover FrameSettings only.
        return new Class[]{FrameSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        // Taps in both rows go to onItemClick.
        setListItems(panelView, R.id.optionList, uiConfig.getOptionList(), this);
        setListItems(panelView, R.id.quickOptionList, uiConfig.getQuickOptionsList(), this);
        seekBar = panelView.findViewById(R.id.seekBar);
        // Stays hidden until a slider option is tapped.
        seekBar.setVisibility(View.INVISIBLE);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(OptionItem3 option) {
        switch (option.getFocusMode()) {
            case BRING_TO_FRONT:
                getStateHandler().getStateModel(LayerListSettings.class).bringLayerToFront(frameSettings);
                break;
            case REPLACE:
                getStateHandler().getStateModel(UiStateMenu.class).pushToolById("imgly_tool_frame");
                break;
            default:
                // Any focus mode other than 0 and 5 lands here and is remembered for the slider.
                selectedOption = option.getFocusMode();
                // Mode 3 takes EffectRange.WIDTH, and any other mode takes EffectRange.OPACITY.
                EffectRange range = selectedOption == WIDTH ? EffectRange.WIDTH : EffectRange.OPACITY;
                seekBar.setMin(range.minValue);
                seekBar.setMax(range.maxValue);
                seekBar.setVisibility(View.VISIBLE);
                // After the range is set, the slider moves to the frame's current value for the
                // chosen option.
                updateItemStates();
        }
    }

    @Override
    public void onValueChanged(ImgLyFloatSlider slider, float value, boolean fromUser) {
        // Only changes marked as coming from the user are written, and only while WIDTH or OPACITY
        // is selected, so with selectedOption -1 nothing changes.
        if (fromUser && selectedOption == WIDTH) {
            frameSettings.setFrameScale(value);
        } else if (fromUser && selectedOption == OPACITY) {
            frameSettings.setFrameOpacity(value);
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
     * Shows the frame's value of the selected option on the slider.
     */
    public void updateItemStates() {
        // Before onAttached or before any slider option is tapped, the slider is left as it is.
        if (seekBar != null && selectedOption != -1) {
            seekBar.setValue(selectedOption == WIDTH ? frameSettings.getFrameScale() : frameSettings.getFrameOpacity());
        }
    }

    /**
     * Same as updateItemStates.
     */
    public void refreshItemStates() {
        updateItemStates();
    }

    public void onMenuStateChanged(UiStateMenu uiStateMenu) {
        // refresh in UndoRedoToolPanel sets the undo and redo controls from the current history
        // state.
        refresh();
    }
}
