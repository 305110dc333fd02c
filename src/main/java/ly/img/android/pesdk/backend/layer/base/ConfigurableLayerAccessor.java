/*
 * Relays the EditorShowState TRANSFORMATION event to registered ConfigurableLayers on the thread
 * that dispatches it, listing the event only among the synchrony names. The event call and add
 * both invoke the layer's onShowStateChanged directly with the current EditorShowState. A new
 * layer therefore holds the current transformation as soon as add returns, unlike the posted call
 * in BaseLayerAccessor.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Hands the stage transformation to the registered {@link ConfigurableLayer}s, on the calling
 * thread.
 */
public class ConfigurableLayerAccessor extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.Synchrony<ConfigurableLayer> {

    private static final String[] synchronyEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };
    private static final String[] mainThreadEvents = new String[]{};

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onTransformationChanged(ConfigurableLayer layer) {
        layer.onShowStateChanged(getState(EditorShowState.class));
    }

    @Override
    public synchronized void add(Object o) {
        ConfigurableLayer layer = (ConfigurableLayer) o;
        super.add(layer);
        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            layer.onShowStateChanged(getState(EditorShowState.class));
        }
    }
}
