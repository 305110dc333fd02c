package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * The layer list of a {@link LayerListSettings}, bottom layer first.
 */
public class LayerSettingsList extends ArrayList<LayerListSettings.LayerSettings> {

    /**
     * @param owner the settings that hold this list.
     */
    public LayerSettingsList(LayerListSettings owner) {
        super();
    }

    /**
     * @return the index of the top layer, -1 if the list is empty.
     */
    public int getLastIndex() {
        return size() - 1;
    }
}
