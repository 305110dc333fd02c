/*
 * Edits the selected layer, but only when it is an ImageStickerLayerSettings; most taps and every
 * slider change do nothing without one. Two option rows are filled from UiConfigSticker, and
 * onItemClick dispatches each tap by the item's focus mode number. The slider runs from 0 to 200.
 * That range is mapped to -1..1 for contrast, saturation and brightness, and to 0..1 for opacity,
 * and sliderOption tells onProgressChanged which value to write. Edits save steps of the local
 * history over LayerListSettings. refreshItemStates copies the sticker's colours and top layer
 * status into the option items.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.StickerColorItem;
import ly.img.android.pesdk.ui.sticker.StickerIds;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Options of the selected sticker, from the option lists of {@link UiConfigSticker}: add, delete,
 * flip, bring to front, replace, ink and tint colour, a slider for contrast, saturation,
 * brightness and opacity, undo and redo.
 */
public class StickerOptionToolPanel extends AbstractToolPanel implements OptionAdapter.ItemClickListener<OptionItem3>, SeekBar.OnSeekBarChangeListener {

    /**
     * This initialiser runs after super(stateHandler) has returned, so getStateHandler is usable
     * here.
     */
    private LayerListSettings layerListSettings = getStateHandler().getStateModel(LayerListSettings.class);
    private ArrayList<OptionItem3> optionItems;
    private ArrayList<OptionItem3> quickOptionItems;
    private OptionAdapter optionAdapter;
    private OptionAdapter quickOptionAdapter;
    private SeekBar seekBar;
    /**
     * Focus mode of the last tapped item, set on every tap; onProgressChanged acts on it only for
     * 10 to 13.
     */
    private int sliderOption;

    @Keep
    public StickerOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return StickerLayouts.imgly_panel_tool_sticker_options;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        UiConfigSticker stickerConfig = getStateHandler().getStateModel(UiConfigSticker.class);
        optionItems = stickerConfig.getOptionList();
        optionAdapter = new OptionAdapter();
        optionAdapter.setData(optionItems);
        optionAdapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(StickerIds.optionList)).setAdapter(optionAdapter);

        quickOptionItems = stickerConfig.getQuickOptionList();
        quickOptionAdapter = new OptionAdapter();
        quickOptionAdapter.setData(quickOptionItems);
        quickOptionAdapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(StickerIds.quickOptionList)).setAdapter(quickOptionAdapter);
        seekBar = panelView.findViewById(StickerIds.seekBar);
        // 200 steps put the neutral value 0 of contrast, saturation and brightness at progress
        // 100.
        seekBar.setMax(200);
        seekBar.setOnSeekBarChangeListener(this);
        // Shows the colours and front state of the sticker selected at attach time.
        refreshItemStates();
    }

    /**
     * Null when no layer is selected or the selected layer is of another type.
     */
    private ImageStickerLayerSettings getStickerLayerSettings() {
        LayerListSettings.LayerSettings layer = layerListSettings.getSelectedLayer();
        return layer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layer : null;
    }

    @Override
    public void onItemClick(OptionItem3 item) {
        ImageStickerLayerSettings sticker = getStickerLayerSettings();
        UiStateMenu menu = getStateHandler().getStateModel(UiStateMenu.class);
        sliderOption = item.getFocusMode();
        // The slider shows only for modes 10 to 13 with a sticker selected; every other tap
        // removes it from the layout (GONE).
        seekBar.setVisibility(sliderOption >= 10 && sliderOption <= 13 && sticker != null ? View.VISIBLE : View.GONE);
        switch (item.getFocusMode()) {
            case 0: // add: the selection opens after the menu has followed the deselection
                // The step is saved before the deselection.
                saveLocalState();
                layerListSettings.setSelectedLayer(null);
                ThreadUtils.postToMainThread(() -> menu.pushToolById("imgly_tool_sticker_selection"));
                break;
            // Unlike add, this keeps the current layer selected while the selection tool opens.
            case 14: // replace
                menu.pushToolById("imgly_tool_sticker_selection");
                break;
            // Modes 1 and 2 open the ink and tint colour tools.
            case 1:
                menu.pushToolById("imgly_tool_sticker_ink_color");
                break;
            case 2:
                menu.pushToolById("imgly_tool_sticker_tint_color");
                break;
            case 3:
                // Flip, bring to front and delete do nothing without a selected sticker; each
                // successful edit saves a step.
                if (sticker != null) {
                    sticker.flipHorizontal();
                    saveLocalState();
                }
                break;
            case 4:
                if (sticker != null) {
                    sticker.flipVertical();
                    saveLocalState();
                }
                break;
            case 6:
                if (sticker != null) {
                    layerListSettings.bringLayerToFront(sticker);
                    saveLocalState();
                }
                break;
            case 7:
                if (sticker != null) {
                    layerListSettings.removeLayer(sticker);
                    // Deletion calls saveEndState, where the other edits call saveLocalState.
                    saveEndState();
                }
                break;
            case 10:
                // Inverse of the mapping in onProgressChanged: contrast -0.25 gives (0.75) * 100 =
                // 75.
                if (sticker != null) seekBar.setProgress(Math.round((sticker.getContrast() + 1) * 100));
                break;
            case 11:
                if (sticker != null) seekBar.setProgress(Math.round((sticker.getSaturation() + 1) * 100));
                break;
            case 12:
                if (sticker != null) seekBar.setProgress(Math.round((sticker.getBrightness() + 1) * 100));
                break;
            case 13:
                // Opacity 0.5 gives progress 100.
                if (sticker != null) seekBar.setProgress(Math.round(sticker.getOpacity() * 200));
                break;
            // 9 takes back and 8 restores a step of this tool's history.
            case 9:
                undoLocalState();
                break;
            case 8:
                redoLocalState();
                break;
        }
    }

    /**
     * Sets the value of the selected slider option: -1 to 1 for contrast, saturation and
     * brightness, 0 to 1 for opacity.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        ImageStickerLayerSettings sticker = getStickerLayerSettings();
        // setProgress in onItemClick reports fromUser false, so showing a value does not write it
        // back.
        if (!fromUser || sticker == null) {
            return;
        }
        // Progress 0 gives -1, 100 gives 0 and 200 gives 1.
        float value = progress / 100f - 1;
        switch (sliderOption) {
            case 10:
                sticker.setContrast(value);
                break;
            case 11:
                sticker.setSaturation(value);
                break;
            case 12:
                sticker.setBrightness(value);
                break;
            case 13:
                // Opacity uses its own scale: progress 50 gives 0.25.
                sticker.setOpacity(progress / 200f);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // One history step per drag, not one per progress change.
        saveLocalState();
    }

    /**
     * Enables undo (9) and redo (8) while the history of this tool has a step.
     */
    public void updateUndoRedoItems(HistoryState historyState) {
        // Null before onAttached.
        if (quickOptionItems != null) {
            for (OptionItem3 item : quickOptionItems) {
                // Items with focus mode 9 or 8 are cast to QuickOptionItem2, so they must be of
                // that type.
                if (item.getFocusMode() == 9 || item.getFocusMode() == 8) {
                    ((QuickOptionItem2) item).setItemEnabled(item.getFocusMode() == 9
                            ? historyState.canUndo(toolHistoryLevel) : historyState.canRedo(toolHistoryLevel));
                    quickOptionAdapter.invalidateItem(item);
                }
            }
        }
    }

    /**
     * Shows the sticker's ink (1) and tint (2) colour, and enables bring to front (6) while the
     * sticker is not the top layer.
     */
    public void refreshItemStates() {
        ImageStickerLayerSettings sticker = getStickerLayerSettings();
        // Before onAttached or without a selected sticker, the items keep their last state.
        if (optionItems == null || sticker == null) {
            return;
        }
        for (OptionItem3 item : optionItems) {
            // A colour item with mode 1 gets the ink colour; any other colour item gets the tint
            // colour.
            if (item instanceof StickerColorItem) {
                ((StickerColorItem) item).setColor(item.getFocusMode() == 1 ? sticker.getInkColor() : sticker.getTintColor());
                optionAdapter.invalidateItem(item);
            }
        }
        for (OptionItem3 item : quickOptionItems) {
            // Bring to front is disabled while the sticker already is the top layer.
            if (item.getFocusMode() == 6 && item instanceof QuickOptionItem2) {
                ((QuickOptionItem2) item).setItemEnabled(!layerListSettings.isTopLayer(sticker));
                quickOptionAdapter.invalidateItem(item);
            }
        }
    }

    public void updateItemStates() {
        refreshItemStates();
    }

    public void refreshConfig() {
        refreshItemStates();
    }

    /**
     * Called when the menu state changes: visibility first, then the item states.
     */
    public void onMenuStateChanged(UiStateMenu uiStateMenu) {
        updateVisibility(uiStateMenu);
        refreshItemStates();
    }

    /**
     * Hides the panel while the active tool is not this one.
     */
    public void updateVisibility(UiStateMenu uiStateMenu) {
        View view = getPanelView();
        if (view != null) {
            // INVISIBLE keeps the panel's layout space while it is hidden.
            view.setVisibility(uiStateMenu.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateSelection() {
        refreshItemStates();
    }

    @Override
    protected Animator createShowAnimator(View view) {
        // Slides up from one panel height below its place.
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
