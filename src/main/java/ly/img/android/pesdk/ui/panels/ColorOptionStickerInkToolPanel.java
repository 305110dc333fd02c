/*
 * A colour panel that sets the colorize colour of the selected image sticker when a colour is
 * tapped. It offers the sticker colour list of UiConfigSticker.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * Sets the ink (colorize) colour of the selected sticker.
 */
public class ColorOptionStickerInkToolPanel extends ColorOptionToolPanel {

    @Keep
    public ColorOptionStickerInkToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected void setColor(int color) {
        // Any other selected layer, or none, is left unchanged, since instanceof is false for
        // null.
        if (getSelectedLayer() instanceof ImageStickerLayerSettings) {
            ((ImageStickerLayerSettings) getSelectedLayer()).setColorizeColor(color);
        }
    }

    @Override
    protected List<ColorItem> getColorList() {
        // Read from the state handler on each call; it is the same list the tint panel uses.
        return getStateHandler().getStateModel(UiConfigSticker.class).getStickerColorList();
    }
}
