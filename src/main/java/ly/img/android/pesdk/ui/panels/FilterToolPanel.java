/*
 * Shows the filter list with the current filter selected. A tapped filter is applied by resolving
 * the item against the FilterAsset list of AssetConfig. A 0..1 slider is tied to the filter
 * intensity, and refresh re-reads that intensity so the slider follows changes made outside it.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * Panel of the filter: the filter list of {@link UiConfigFilter}, the intensity of the chosen
 * filter, and undo and redo of the filter changes.
 */
public class FilterToolPanel extends UndoRedoToolPanel implements OptionAdapter.ItemClickListener<NamedPanelItem>,
        ImgLyFloatSlider.ValueChangeListener {

    private final FilterSettings filterSettings;
    private final AssetConfig assetConfig;
    private final UiConfigFilter uiConfig;
    private ImgLyFloatSlider seekBar;

    @Keep
    public FilterToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        filterSettings = stateHandler.getStateModel(FilterSettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        uiConfig = stateHandler.getStateModel(UiConfigFilter.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_filter;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{FilterSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        // Preselects the item whose name matches the current filter's identifier, so reopening the
        // panel shows the active filter.
        setListItems(panelView, R.id.optionList, uiConfig.getFilterList(), this)
                .setSelection(uiConfig.getFilterList().findByName(filterSettings.getFilter().getIdentifier(), true));
        seekBar = panelView.findViewById(R.id.seekBar);
        // The intensity range is 0 to 1, so 0.75, for example, shows at three quarters of the
        // track.
        seekBar.setMin(0f);
        seekBar.setMax(1f);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Skipped while no slider is attached.
        if (seekBar != null) {
            seekBar.setValue(filterSettings.getFilterIntensity());
        }
    }

    @Override
    public void onItemClick(NamedPanelItem item) {
        // An item that resolve cannot match gives null and leaves the current filter as it was.
        FilterAsset filter = item.resolve(assetConfig.getAssetList(FilterAsset.class));
        if (filter != null) {
            filterSettings.setFilter(filter);
        }
    }

    @Override
    public void onValueChanged(ImgLyFloatSlider slider, float value, boolean fromUser) {
        // Only user changes are written; the value refresh puts on the slider is not written back.
        if (fromUser) {
            filterSettings.setFilterIntensity(value);
        }
    }

    @Override
    public void onTrackingStarted(ImgLyFloatSlider slider) {
    }

    @Override
    public void onTrackingStopped(ImgLyFloatSlider slider) {
    }
}
