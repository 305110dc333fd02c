/*
 * A colour panel for the selected text layer's background. It rebuilds the layer's
 * TextStickerConfig with the new background colour, keeping the old text, alignment, font and
 * foreground colour.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.List;

import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * Sets the background colour of the selected text.
 */
public class ColorOptionTextBackgroundToolPanel extends ColorOptionToolPanel {

    @Keep
    public ColorOptionTextBackgroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected void setColor(int color) {
        // Only text layers are changed; any other layer, or none, is left as it is.
        if (getSelectedLayer() instanceof TextLayerSettings) {
            TextLayerSettings textLayer = (TextLayerSettings) getSelectedLayer();
            TextStickerConfig config = textLayer.getStickerConfig();
            // The config is built anew with every other field copied, so only the last argument,
            // the background colour, differs.
            textLayer.setStickerConfig(new TextStickerConfig(config.getText(), config.getAlign(), config.getFont(), config.getColor(), color));
        }
    }

    @Override
    protected List<ColorItem> getColorList() {
        // Uses the background list of UiConfigText, which is kept apart from the text colour list.
        return getStateHandler().getStateModel(UiConfigText.class).getTextBackgroundColorList();
    }
}
