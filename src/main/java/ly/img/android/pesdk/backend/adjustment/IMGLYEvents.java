package ly.img.android.pesdk.backend.adjustment;

import androidx.annotation.Keep;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.adjustment.events.EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.overlay.BlendModeAssetRegistrar;
import ly.img.android.pesdk.backend.text_design.registry.TextDesignRegistry;
import ly.img.android.pesdk.ui.adjustment.events.AdjustmentEventRegistry;
import ly.img.android.pesdk.ui.brush.events.BrushEventAccessors;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.filter.viewholders.FilterViewHolderRegistry;
import ly.img.android.pesdk.ui.registry.PanelRegistry;
import ly.img.android.pesdk.ui.sticker.registry.StickerPanelRegistry;

public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected Class<?> getAccessorClass(Object eventAbleObject) {
        // Tries the object's own class, then each superclass up to and including Object, so
        // subclasses inherit a registered accessor. Returns null when nothing up the chain is
        // registered.
        Class<?> clazz = eventAbleObject.getClass();
        Class<?> accessorClass = EventAccessorMap.eventAccessorMap.get(clazz);
        while (accessorClass == null) {
            clazz = clazz.getSuperclass();
            accessorClass = EventAccessorMap.eventAccessorMap.get(clazz);
            if(clazz == null || clazz == Object.class){
                break;
            }
        }
        return accessorClass;
    }

    @Override
    public void handleEvent(StateContext stateContext) {
        // Touching each registry runs its static block, which puts its accessors into the shared map.
        $EventAccessorMap.accessorMap.size();
        EventAccessorMap.eventAccessorMap.size();
        UiEventAccessors.accessorMap.size();
        AdjustmentEventRegistry.accessorMap.size();
        BrushEventAccessors.accessorMap.size();
        PanelRegistry.panelTypes.size();
        TextDesignRegistry.classMap.size();
        StickerPanelRegistry.toolPanelMap.size();
        FilterViewHolderRegistry.viewHolderMap.size();

        // The constructor registers the blend modes as a side effect; the instance is not kept.
        new BlendModeAssetRegistrar(stateContext);
    }
}
