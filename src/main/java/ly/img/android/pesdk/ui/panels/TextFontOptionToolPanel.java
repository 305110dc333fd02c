package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * Panel of the font of the selected text: lists the fonts of {@link UiConfigText#getFontList()},
 * a tap sets the font, and undo and redo of its changes.
 */
public class TextFontOptionToolPanel extends UndoRedoToolPanel implements OptionAdapter.ItemClickListener<FontItem> {

    @Keep
    public TextFontOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_font;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        UiConfigText textConfig = getStateHandler().getStateModel(UiConfigText.class);
        OptionAdapter fontAdapter = new OptionAdapter();
        fontAdapter.setData(textConfig.getFontList());
        fontAdapter.setOnItemClickListener(this);
        HorizontalListView fontList = panelView.findViewById(R.id.optionList);
        fontList.setAdapter(fontAdapter);

        TextLayerSettings textLayer = getTextLayerSettings();
        FontAsset font = textLayer != null ? textLayer.getStickerConfig().getFont() : null;
        if (font != null) {
            fontAdapter.setSelection(textConfig.getFontList().getByName(font.getIdentifier()));
        }
    }

    /**
     * Sets the font of the selected text, and of the texts made next.
     */
    @Override
    public void onItemClick(FontItem item) {
        FontAsset font = getStateHandler().getStateModel(AssetConfig.class).findAsset(FontAsset.class, item.getName());
        getStateHandler().getStateModel(UiStateText.class).setText(item.getName());
        TextLayerSettings textLayer = getTextLayerSettings();
        if (textLayer != null) {
            TextStickerConfig config = textLayer.getStickerConfig();
            textLayer.setStickerConfig(new TextStickerConfig(config.getText(), config.getAlign(), font, config.getColor(), config.getBackgroundColor()));
            saveLocalState();
        }
    }

    private TextLayerSettings getTextLayerSettings() {
        LayerListSettings.LayerSettings layer = getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer();
        return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
    }
}
