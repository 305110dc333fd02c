/*
 * Sends the LayerListSettings selected-layer event on the main thread to each registered
 * UiStateMenu, which receives the current LayerListSettings through onSelectedLayerChanged. When a
 * menu is added while the inherited eventNames already include that event, the current selection
 * is replayed to the new menu on the main thread. That way it matches the selection from the
 * start. It registers no synchronous events.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class LayerSelectedHandler extends OperationList implements $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<UiStateMenu> {

    @Override
    public String[] getMainThreadEventNames() {
        return selectedLayerEvents;
    }

    @Override
    public void onSelectedLayerChanged(UiStateMenu event) {
        event.onSelectedLayerChanged(this.getState(LayerListSettings.class));
    }

    @Override
    public synchronized void add(Object t) {
        // Passing anything other than a UiStateMenu throws ClassCastException before it is added.
        final UiStateMenu menu = (UiStateMenu) t;
        super.add(menu);
        // The replay is posted to the main thread, so it runs after add returns and outside this
        // synchronized block.
        if (eventNames.contains("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    menu.onSelectedLayerChanged(LayerSelectedHandler.this.getState(LayerListSettings.class));
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return noEvents;
    }

    static private final String[] selectedLayerEvents = {"LayerListSettings.SELECTED_LAYER"};
    static private final String[] noEvents = {};
}
