/*
 * Shows the editing options for the selected text layer in two horizontal lists. The main option
 * list and the quick option list are both built from UiConfigText, and both send clicks to
 * onItemClick, which dispatches on each item's focus mode. onAttached reads the alignment and
 * colors of the selected layer's TextStickerConfig, seeds the option items with them, and keeps
 * the alignment and color items so later updates can redraw just those cells. Actions change the
 * selected TextLayerSettings, change the layer list, or push another tool by id on UiStateMenu,
 * and most of them save a local history step. The selected layer is read again from
 * LayerListSettings on every call and is never held.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.items.AlignmentItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.panels.items.TextColorItem;
import ly.img.android.pesdk.ui.panels.items.TextOptionItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;

/**
 * Panel with the options for the selected text layer.
 */
public class TextOptionToolPanel extends AbstractToolPanel implements OptionAdapter.ItemClickListener<OptionItem3> {
    private static final int layoutResourceId = R.layout.imgly_panel_tool_text_option;

    /**
     * cycleTextAlign stores each new alignment here, and TextToolPanel reads the alignment and
     * colors from UiStateText when it creates a new text layer.
     */
    public UiStateText textState = getStateHandler().getStateModel(UiStateText.class);
    /**
     * Quick option items, kept so updateUndoRedoItems and refreshItemStates can change their
     * enabled state; null until onAttached runs, which both methods check.
     */
    private ArrayList<OptionItem3> items;

    @NonNull
    private LayerListSettings layerSettings = getStateHandler().getStateModel(LayerListSettings.class);
    @NonNull
    private UiConfigText textConfig = getStateHandler().getStateModel(UiConfigText.class);
    /**
     * Alignment shown by the alignment item and advanced by cycleTextAlign; onAttached sets it
     * from the selected layer, or to LEFT when no text layer is selected.
     */
    private Paint.Align textAlign;
    /**
     * Foreground and background colors written into the color items by buildOptionItems; the
     * constructor sets the config defaults and onAttached replaces them with the selected layer's
     * colors.
     */
    private int fillColor;
    private int strokeColor;
    private OptionAdapter optionAdapter;
    private HorizontalListView optionList;
    private HorizontalListView quickOptionList;
    /**
     * Option items cached by focus mode in onAttached; each one stays null when no item of that
     * focus mode and class is in the list, and every update checks for that.
     */
    private TextColorItem backgroundColorItem;
    private TextColorItem foregroundColorItem;
    private AlignmentItem alignItem;
    private OptionAdapter quickOptionAdapter;

    /**
     * Creates a new text settings panel
     *
     * @param stateHandler the state handler to use
     */
    @Keep
    public TextOptionToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);

        fillColor = textConfig.getTextColorOrDefault();
        strokeColor = textConfig.getTextBackgroundColorOrDefault();
    }

    /**
     * The ui state menu
     */
    @NonNull
    protected UiStateMenu getMenuState() {
        return getStateHandler().getStateModel(UiStateMenu.class);
    }

    /**
     * Names LayerListSettings as the settings tied to this panel's history steps.
     */
    @NonNull
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @LayoutRes
    @Override
    protected int getLayoutResource() {
        return layoutResourceId;
    }

    @Override
    protected void onAttached(@NonNull Context context, @NonNull View v) {
        super.onAttached(context, v);
        TextStickerConfig style = getTextStyle();
        UiConfigText textConfig = getStateHandler().getStateModel(UiConfigText.class);
        AssetConfig assetConfig = getStateHandler().getStateModel(AssetConfig.class);


        // With no selected text layer, the alignment falls back to LEFT and the colors fall back
        // to the config defaults.
        textAlign = style != null ? style.getAlign() : Paint.Align.LEFT;
        fillColor = style != null ? style.getColor() : textConfig.getTextColorOrDefault();
        strokeColor = style != null ? style.getBackgroundColor() : textConfig.getTextBackgroundColorOrDefault();

        // The items must be built after the three values above are set, because buildOptionItems
        // writes them into the items.
        ArrayList<OptionItem3> list = buildOptionItems();
        for (OptionItem3 item : list) {
            // The instanceof checks leave a field null instead of throwing when a focus mode
            // belongs to another item class.
            if (item instanceof TextOptionItem) {
                switch (item.getFocusMode()) {
                    case 3: // foreground color
                        foregroundColorItem = item instanceof TextColorItem ? (TextColorItem) item : null;
                        break;
                    case 4: // background color
                        backgroundColorItem = item instanceof TextColorItem ? (TextColorItem) item : null;
                        break;
                    case 5: // alignment
                        alignItem = item instanceof AlignmentItem ? (AlignmentItem) item : null;
                        break;
                }
            }
        }

        // Both adapters use this panel as their click listener, so clicks from either list go
        // through onItemClick.
        optionAdapter = new OptionAdapter();
        optionAdapter.setData(list);
        optionAdapter.setOnItemClickListener(this);
        optionList = v.findViewById(R.id.optionList);
        optionList.setAdapter(optionAdapter);


        quickOptionList = v.findViewById(R.id.quickOptionList);
        quickOptionAdapter = new OptionAdapter();
        items = loadQuickOptionItems();
        quickOptionAdapter.setData(items);
        quickOptionAdapter.setOnItemClickListener(this);
        quickOptionList.setAdapter(quickOptionAdapter);
    }

    @Override
    protected int onBeforeDetach(@NonNull View v, boolean show) {
        {
            // Leaving the panel marks the selected text layer inactive; with no text layer
            // selected, nothing changes.
            LayerListSettings.LayerSettings textLayerSettings = getTextLayerSettings();
            if (textLayerSettings != null) {
                textLayerSettings.setActive(false);
            }
        }
        return super.onBeforeDetach(v, show);
    }

    @Override
    protected void onDetached() {
    }

    /**
     * Updates the option items from the style of the selected text.
     */
    protected void updateItemValues() {

        // Works like refresh, but also updates and redraws the alignment item.
        TextLayerSettings textStyle = getTextLayerSettings();

        if (textStyle != null) {
            TextStickerConfig stickerConfig = textStyle.getStickerConfig();
            if (foregroundColorItem != null) {
                foregroundColorItem.setValue(stickerConfig.getColor());
                optionAdapter.invalidateItem(foregroundColorItem);
            }
            if (backgroundColorItem != null) {
                backgroundColorItem.setValue(stickerConfig.getBackgroundColor());
                optionAdapter.invalidateItem(backgroundColorItem);
            }
            if (alignItem != null) {
                alignItem.setAlignment(stickerConfig.getAlign());
                optionAdapter.invalidateItem(alignItem);
            }
        }
    }

    @Override
    protected Animator createExitAnimator(@NonNull final View v) {
        // Fades the panel out while moving it down by the option list's height, over 300 ms.
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(v, "translationY", 0.0F, optionList.getHeight())
        );
        set.addListener(new ViewVisibilityListener(v));
        set.setDuration(300);
        return set;
    }

    @Override
    protected Animator createShowAnimator(@NonNull final View v) {
        // Only the two lists are animated in, each fading in and rising from its own height to its
        // laid-out position over 300 ms.
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(quickOptionList, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0.0F),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight(), 0.0F)
        );
        set.addListener(new ViewVisibilityListener(optionList, quickOptionList));
        set.setDuration(300);

        return set;
    }

    public void commitTextSettings() {
        // Removes the selected text layer from the layer list and saves an end state; with no text
        // layer selected, nothing is removed or saved.
        TextLayerSettings textStyle = getTextLayerSettings();

        if (textStyle != null) {
            layerSettings.removeLayer(textStyle);
            saveEndState();
        }
    }

    public void copyTextSettings() {
        // Moves the selected text layer to the top of the layer list and saves a local step;
        // refreshItemStates disables the item with focus mode 8 once the layer is on top.
        TextLayerSettings textStyle = getTextLayerSettings();

        if (textStyle != null) {
            layerSettings.bringLayerToFront(textStyle);
            saveLocalState();
        }
    }

    protected void clearAndOpenTextMenu() {
        // The state is saved before the selection is cleared. With no layer selected, the text
        // tool opens empty, and its applyText adds a new layer. It opens after the menu has
        // followed the deselection, which reaches it through the main thread's queue.
        saveLocalState();
        layerSettings.setSelectedLayer(null);
        ThreadUtils.postToMainThread(() -> getMenuState().pushToolById("imgly_tool_text"));
    }

    protected void openTextToolMenu() {
        getMenuState().pushToolById("imgly_tool_text");
    }

    void onMenuStateChanged(@NonNull UiStateMenu state) {
        // Saves a local step only when the newly active tool uses this panel class.
        if (state.getActiveTool().panelClass == TextOptionToolPanel.class) {
            saveLocalState();
        }
    }

    /**
     * Open the text background color menu
     */
    protected void openBackgroundColorMenu() {
        // Each of the three open-menu methods saves a local step before it pushes the tool by id.
        saveLocalState();
        getMenuState().pushToolById("imgly_tool_text_background_color");
    }

    /**
     * Open the text foreground color menu
     */
    protected void openForegroundColorMenu() {
        saveLocalState();
        getMenuState().pushToolById("imgly_tool_text_foreground_color");
    }

    /**
     * Open the available fonts and allow to choose a new one
     */
    protected void openFontMenu() {
        saveLocalState();
        getMenuState().pushToolById("imgly_tool_text_font");
    }

    /**
     * Cycles to the next TextAlign
     */
    protected void cycleTextAlign() {
        // Cycles from LEFT to CENTER to RIGHT and back to LEFT, and relies on onAttached having
        // set textAlign. For example, CENTER becomes RIGHT, the alignment item redraws, the
        // selected layer's config gets RIGHT, and UiStateText stores RIGHT even when no text layer
        // is selected.
        switch (textAlign) {
            case LEFT:
                textAlign = Paint.Align.CENTER;
                break;
            case CENTER:
                textAlign = Paint.Align.RIGHT;
                break;
            case RIGHT:
                textAlign = Paint.Align.LEFT;
                break;
        }

        if (alignItem != null) {
            alignItem.setAlignment(textAlign);
            optionAdapter.invalidateItem(alignItem);
        }

        applyTextAlign(textAlign);
        textState.setAlignment(textAlign);
    }

    /**
     * Set the horizontal text alignment.
     */
    public void applyTextAlign(Paint.Align align) {
        // Changes the config in place, then calls notifyConfigChanged on the layer; does nothing
        // without a selected text layer.
        TextLayerSettings layer = getTextLayerSettings();
        if (layer != null) {
            layer.getStickerConfig().setAlign(align);
            layer.notifyConfigChanged();
        }
    }

    /**
     * Sets the rotation of the current text to the negated image rotation
     */
    public void flipText() {
        TextLayerSettings textLayerSettings = getTextLayerSettings();

        if (textLayerSettings != null) {
            // Example: with the image rotated by 90, the text sprite gets -90. A local step is
            // saved even when no text layer is selected.
            textLayerSettings.setRotationForSprite(-getStateHandler().getStateModel(TransformSettings.class).getRotation());
        }
        saveLocalState();
    }

    /**
     * Flips the text vertically or horizontally
     */
    public void setTextEnabled(boolean isEnabled) {
        TextLayerSettings settings = getTextLayerSettings();

        if (settings != null) {
            // true flips vertically and false flips horizontally; onItemClick passes false for
            // focus mode 6 and true for focus mode 7.
            if (isEnabled) {
                settings.flipVertical();
            } else {
                settings.flipHorizontal();
            }
        }
        saveLocalState();
    }

    @NonNull
    protected ArrayList<OptionItem3> loadQuickOptionItems() {
        return textConfig.getQuickOptionsList();
    }

    @NonNull
    protected ArrayList<OptionItem3> buildOptionItems() {
        // Writes the current alignment and colors into the config's option items before they are
        // shown. Focus mode 5 must be an AlignmentItem, and modes 3 and 4 must be TextColorItems,
        // because these casts are unchecked.
        ArrayList<OptionItem3> items = textConfig.getOptionList();
        for (OptionItem3 item : items) {
            switch (item.getFocusMode()) {
                case 5: // alignment
                    ((AlignmentItem) item).setAlignment(textAlign);
                    break;
                case 3: // foreground color
                    ((TextColorItem) item).setValue(fillColor);
                    break;
                case 4: // background color
                    ((TextColorItem) item).setValue(strokeColor);
                    break;
            }

        }

        return items;
    }

    @Nullable
    public TextStickerConfig getTextStyle() {
        // Null when nothing is selected or when the selected layer is not a text layer.
        TextLayerSettings textLayerSettings = getTextLayerSettings();
        if (textLayerSettings != null) {
            return textLayerSettings.getStickerConfig();
        }

        return null;
    }

    @Override
    public void refresh() {
        // Redraws only the two color items from the selected style and leaves the alignment item
        // as it is.
        TextStickerConfig style = getTextStyle();

        if (style != null) {

            if (foregroundColorItem != null) {
                foregroundColorItem.setValue(style.getColor());
                optionAdapter.invalidateItem(foregroundColorItem);
            }
            if (backgroundColorItem != null) {
                backgroundColorItem.setValue(style.getBackgroundColor());
                optionAdapter.invalidateItem(backgroundColorItem);
            }
        }
    }

    public TextLayerSettings getTextLayerSettings() {
        // Returns null when no layer is selected or when the selected layer is not a
        // TextLayerSettings.
        LayerListSettings.LayerSettings layer = layerSettings.getSelectedLayer();
        return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
    }

    protected void reopenTextMenu() {
        // Opens the text tool only while this panel is attached.
        if (isAttached()) {
            openTextToolMenu();
        }
    }

    /**
     * On the undo or redo state changes, this method will update the enabled state.
     */
    protected void updateUndoRedoItems(@NonNull HistoryState state) {
        // Focus mode 11 is enabled only if one undo step is available, and mode 12 only if one
        // redo step is; every QuickOptionItem2 is redrawn, whatever its mode.
        if (items != null) {
            for (OptionItem3 item : items) {
                if (item instanceof QuickOptionItem2) {
                    QuickOptionItem2 quickOptionItem = (QuickOptionItem2) item;
                    // 12 = redo, 11 = undo
                    if (quickOptionItem.getFocusMode() == 12
                            || quickOptionItem.getFocusMode() == 11) {
                        boolean canRedo = quickOptionItem.getFocusMode() == 12 && state.canRedo(1);
                        boolean canUndo = quickOptionItem.getFocusMode() == 11 && state.canUndo(1);
                        quickOptionItem.setItemEnabled(canRedo || canUndo);
                    }
                    quickOptionAdapter.invalidateItem(quickOptionItem);
                }
            }
        }
    }

    public void updateQuickOptionVisibility(UiStateMenu state) {
        if (quickOptionList != null) {
            // INVISIBLE, not GONE, so the list keeps its space in the layout while another panel
            // is active.
            quickOptionList.setVisibility(state.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Enables the bring-to-front item only while the selected layer is not the top layer.
     */
    protected void refreshItemStates() {
        if (items != null) {
            for (OptionItem3 item : items) {
                if (item instanceof QuickOptionItem2) {
                    QuickOptionItem2 quickOptionItem = (QuickOptionItem2) item;
                    if (quickOptionItem.getFocusMode() == 8) {
                        // Example: when the selected layer is already the top layer, isTopLayer
                        // returns true and the item is disabled.
                        quickOptionItem.setItemEnabled(!layerSettings.isTopLayer(layerSettings.getSelectedLayer()));
                    }
                    quickOptionAdapter.invalidateItem(quickOptionItem);
                }
            }
        }
    }

    @Override
    public void onItemClick(OptionItem3 item) {
        // Focus mode 0 clears the selection and opens the text tool for a new layer, and 1 opens
        // it on the selected layer. Modes 2 to 4 open the font and color tools, 5 cycles the
        // alignment, 6 and 7 flip, and 8 brings the layer to the front. Mode 9 removes the layer,
        // 10 sets its rotation, and 11 and 12 undo and redo; other modes are ignored.
        switch (item.getFocusMode()) {
            case 0:
                clearAndOpenTextMenu();
                break;
            case 1:
                openTextToolMenu();
                break;
            case 2:
                openFontMenu();
                break;
            case 3:
                openForegroundColorMenu();
                break;
            case 4:
                openBackgroundColorMenu();
                break;
            case 5:
                cycleTextAlign();
                break;
            case 6:
                setTextEnabled(false);
                break;
            case 7:
                setTextEnabled(true);
                break;
            case 8:
                copyTextSettings();
                break;
            case 9:
                commitTextSettings();
                break;
            case 10:
                flipText();
                break;
            case 11:
                undoLocalState();
                break;
            case 12:
                redoLocalState();
                break;
        }

    }

}
