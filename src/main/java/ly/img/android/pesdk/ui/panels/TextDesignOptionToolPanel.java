/*
 * Shows the options of the selected text design layer as two rows: a list of designs and a row of
 * quick option buttons. A design click resolves the item against the registered TextLayout assets,
 * then gives the layer that design and a new seed. Quick buttons are dispatched by their focus
 * mode: invert, bring to front, remove, undo, redo, or leave the tool. The textDesignSettings
 * field is cached in onAttached and refresh and is used by the selection and invert logic, while
 * the other actions look up the selected layer again on each call. updateUndoRedoItems and
 * updateItemStates enable or disable buttons from the history state and the layer order.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.list.PanelList;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.items.InvertibleIconOption;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.TextDesignItem;
import ly.img.android.pesdk.ui.text_design.LayoutIds;
import ly.img.android.pesdk.ui.text_design.ViewIds;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The options panel of the text design tool.
 * <p>
 * This class manages the design list and the quick options of the selected text design layer.
 */
@SuppressWarnings("WeakerAccess")
public class TextDesignOptionToolPanel extends AbstractToolPanel {
    @LayoutRes
    private static final int layoutResource = LayoutIds.imgly_panel_tool_text_design_option;
    /**
     * Field initializers run after the super constructor call returns, which is what lets them
     * call getStateHandler().
     */
    private LayerListSettings layerListSettings = getStateHandler().getStateModel(LayerListSettings.class);
    private UiConfigTextDesign uiConfigTextDesign = getStateHandler().getStateModel(UiConfigTextDesign.class);
    private AssetConfig assetConfig = getStateHandler().getStateModel(AssetConfig.class);
    private UiStateTextDesign uiStateTextDesign = getStateHandler().getState(UiStateTextDesign.class);

    private HorizontalListView optionList;
    private HorizontalListView quickOptionList;
    private OptionAdapter quickAdapter;
    private OptionAdapter optionAdapter;
    /**
     * Stays null until the panel is attached with a quick option list in its layout; both update
     * methods check for that.
     */
    private ArrayList<OptionItem3> quickOptions;
    /**
     * Set only when the selected layer is a text design layer; neither onAttached nor refresh
     * clears it when another kind of layer is selected.
     */
    private TextDesignLayerSettings textDesignSettings;
    private PanelList<TextDesignItem> styleSource;

    @Keep
    public TextDesignOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected void onDetached() {
    }

    @Override
    protected int onBeforeDetach(View toolsView, boolean forceRemove) {
        // On any detach, the selected text design layer, if there is one, is marked inactive.
        LayerListSettings.LayerSettings selectedLayer = getTextDesignSettings();
        if (selectedLayer != null) {
            selectedLayer.setActive(false);
        }

        return super.onBeforeDetach(toolsView, forceRemove);
    }

    protected void showTextDesignTool() {
        getMenuState().pushToolById("imgly_tool_text_design");
    }

    public void hideTextDesignTool() {
        // Leaving this panel deselects the layer, so the tool opens empty, after the menu has
        // followed the deselection.
        layerListSettings.setSelectedLayer(null);
        ThreadUtils.postToMainThread(() -> getMenuState().switchToolById("imgly_tool_text_design"));
    }

    /**
     * Does nothing unless a text design layer is selected; otherwise it moves that layer to the
     * top and records a local history state.
     */
    public void applyDesignChange() {
        TextDesignLayerSettings textDesignLayerSettings = getTextDesignSettings();
        if (textDesignLayerSettings != null) {
            layerListSettings.bringLayerToFront(textDesignLayerSettings);
            saveLocalState();
        }
    }

    /**
     * Removes the selected text design layer.
     */
    public void finishDesignChange() {
        TextDesignLayerSettings textDesignLayerSettings = getTextDesignSettings();
        // Does nothing when the selected layer is not a text design layer.
        if (textDesignLayerSettings != null) {
            layerListSettings.removeLayer(textDesignLayerSettings);
            saveEndState();
        }
    }

    /**
     * Reads the current selection on each call, unlike the cached textDesignSettings field; it
     * returns null for no selection or for another layer type.
     */
    public TextDesignLayerSettings getTextDesignSettings() {
        LayerListSettings.LayerSettings layerSettings = layerListSettings.getSelectedLayer();
        return layerSettings instanceof TextDesignLayerSettings ? (TextDesignLayerSettings) layerSettings : null;
    }

    void onMenuChanged(UiStateMenu uiStateMenu) {
        // Records a local state only when the active tool's panel class is this panel.
        if (uiStateMenu.getActiveTool().panelClass == TextDesignOptionToolPanel.class) {
            saveLocalState();
        }
    }

    @Override
    public void refresh() {
        // When another kind of layer is selected, both the cached layer and the focused design are
        // left unchanged.
        if (layerListSettings.getSelectedLayer() instanceof TextDesignLayerSettings) {
            textDesignSettings = (TextDesignLayerSettings) layerListSettings.getSelectedLayer();
            setSelection();
        }
    }

    public void updateVisibility(final UiStateMenu uiStateMenu) {
        if (quickOptionList != null) {
            // INVISIBLE, unlike GONE, keeps the quick option row's layout space while this panel
            // is not the active one.
            quickOptionList.setVisibility(uiStateMenu.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Focuses the design of the selected text design layer.
     */
    protected void setSelection() {
        if (textDesignSettings != null) {
            String name = textDesignSettings.getConfig().getIdentifier();
            // The design item is found by the identifier of the layer's current config.
            TextDesignItem item = styleSource.getByName(name);
            optionAdapter.focusItem(item);
        }
    }

    public class DesignItemClickListener implements OptionAdapter.ItemClickListener<TextDesignItem> {
        @Override
        public void onItemClick(TextDesignItem optionItem) {
            TextDesignLayerSettings layer = getTextDesignSettings();

            // Turns the clicked item into its TextLayout by resolving it against the registered
            // text design assets. Nothing changes unless a text design layer is selected and this
            // resolves to a design.
            TextLayout design = optionItem.resolve(assetConfig.getAssetList(TextLayout.class));

            if (layer != null && design != null) {
                uiStateTextDesign.setDesignName(design.getIdentifier());
                layer.setConfig(design);
                // Gives a new seed on each click, including a click on the design the layer
                // already uses.
                layer.setSeed(System.nanoTime());
                saveLocalState();
            }
        }
    }

    public class ToolbarItemClickListener implements OptionAdapter.ItemClickListener<OptionItem3> {
        @Override
        public void onItemClick(OptionItem3 item) {
            // Focus modes map as follows: 0 invert, 1 bring to front, 2 remove, 3 undo, 4 redo, 5
            // leave the tool. Any other mode is ignored, and an item with mode 0 must be an
            // InvertibleIconOption, or the cast fails.
            switch (item.getFocusMode()) {
                case 1: {
                    applyDesignChange();
                    break;
                }
                case 2: {
                    finishDesignChange();
                    break;
                }
                case 3: {
                    undoLocalState();
                    break;
                }
                case 4: {
                    redoLocalState();
                    break;
                }
                case 5: {
                    hideTextDesignTool();
                    break;
                }
                case 0: {
                    toggleOption((InvertibleIconOption) item);
                    break;
                }
            }
        }
    }

    public void toggleOption(InvertibleIconOption item) {
        // Uses the cached layer rather than a fresh lookup. The layer's inverted flag is flipped,
        // copied onto the button, and the button is invalidated so it redraws in the new state.
        if (textDesignSettings == null) return;
        textDesignSettings.setInverted(!textDesignSettings.isInverted());
        InvertibleIconOption invertibleIconOption = item;
        invertibleIconOption.setInverted(textDesignSettings.isInverted());
        quickAdapter.invalidateItem(invertibleIconOption);
    }

    @Override
    protected Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Fades the panel out and slides it down by the option list's height over 300 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(root, "translationY", 0f, optionList.getHeight())
        );

        animatorSet.addListener(new ViewVisibilityListener(root));
        animatorSet.setDuration(300L);

        return animatorSet;
    }

    @Override
    protected Animator createShowAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Fades in both lists and slides each up from its own height over 300 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(quickOptionList, "alpha", 0f, 1f),

                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0f),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight(), 0f)
        );

        animatorSet.addListener(new ViewVisibilityListener(optionList, quickOptionList));
        animatorSet.setDuration(300L);

        return animatorSet;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // LayerListSettings is the only settings class returned for this panel's undo and redo.
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return layoutResource;
    }

    @Override
    protected void onAttached(Context context, @NonNull View toolsView) {
        super.onAttached(context, toolsView);

        styleSource = uiConfigTextDesign.getTextDesignList();

        optionList = toolsView.findViewById(ViewIds.optionList);
        quickOptionList = toolsView.findViewById(ViewIds.quickOptionList);

        // The design adapter is built unconditionally and before setSelection, because
        // setSelection needs styleSource and optionAdapter in place.
        optionAdapter = new OptionAdapter();
        optionAdapter.setData(styleSource);
        optionAdapter.setOnItemClickListener(new DesignItemClickListener());

        if (layerListSettings.getSelectedLayer() instanceof TextDesignLayerSettings) {
            textDesignSettings = (TextDesignLayerSettings) layerListSettings.getSelectedLayer();
        }
        setSelection();

        // The quick option row is optional in the layout; without it, quickOptions and
        // quickAdapter stay null.
        if (quickOptionList != null) {
            quickOptions = createItems();

            quickAdapter = new OptionAdapter();
            quickAdapter.setData(quickOptions);
            quickAdapter.setOnItemClickListener(new ToolbarItemClickListener());
            quickOptionList.setAdapter(quickAdapter);

            // Restore the inverted state of the invert option
            for (OptionItem3 itt : quickOptions) {
                if (itt instanceof InvertibleIconOption && textDesignSettings != null) {
                    ((InvertibleIconOption) itt).setInverted(textDesignSettings.isInverted());
                }
            }
        }

        if (optionList != null) {
            optionList.setAdapter(optionAdapter);
        }
    }

    protected UiStateMenu getMenuState() {
        return getStateHandler().getState(UiStateMenu.class);
    }

    protected void showDesignIfAttached() {
        if (isAttached()) {
            showTextDesignTool();
        }
    }


    /**
     * Returns the list that the text design config provides; as a protected method, a subclass can
     * supply other items.
     */
    protected ArrayList<OptionItem3> createItems() {
        return uiConfigTextDesign.getQuickOptionList();
    }

    protected void updateUndoRedoItems(HistoryState historyState) {
        if (quickOptions != null) {
            for (OptionItem3 itt : quickOptions) {
                if (itt instanceof QuickOptionItem) {
                    QuickOptionItem quickOptionItem = (QuickOptionItem) itt;
                    // Only undo and redo buttons change state: mode 3 is enabled when one undo
                    // step exists and mode 4 when one redo step exists. Example: history that can
                    // undo but not redo enables undo and disables redo. Every QuickOptionItem is
                    // invalidated, whatever its mode.
                    if (quickOptionItem.getFocusMode() == 4 || quickOptionItem.getFocusMode() == 3) {
                        quickOptionItem.setItemEnabled(quickOptionItem.getFocusMode() == 4 && historyState.canRedo(1) ||
                                quickOptionItem.getFocusMode() == 3 && historyState.canUndo(1));
                    }
                    quickAdapter.invalidateItem(quickOptionItem);
                }
            }
        }
    }

    protected void updateItemStates() {
        if (quickOptions != null) {
            for (OptionItem3 itt : quickOptions) {
                if (itt instanceof QuickOptionItem) {
                    QuickOptionItem quickOptionItem = (QuickOptionItem) itt;
                    // The bring-to-front button (mode 1) is disabled when the selected layer is
                    // already the top layer and enabled otherwise.
                    if (quickOptionItem.getFocusMode() == 1) {
                        quickOptionItem.setItemEnabled(!layerListSettings.isTopLayer(layerListSettings.getSelectedLayer()));
                    }
                    quickAdapter.invalidateItem(quickOptionItem);
                }
            }
        }
    }
}
