package ly.img.android.pesdk.backend.adjustment;

import android.util.Log;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.adjustment.events.EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.fonts.core.CoreFontAssets;
import ly.img.android.fonts.display.DisplayFontAssets;
import ly.img.android.fonts.extra.ExtraFontAssets;
import ly.img.android.frames.config.FrameAssets;
import ly.img.android.pesdk.backend.overlay.BlendModeAssetRegistrar;
import ly.img.android.pesdk.backend.text_design.config.TextDesignAssets;

public class IMGLYEvents extends ImglyEventDispatcher {

    /**
     * The module registries; each puts its accessors into the shared accessor map, or its panels
     * into UiState, when it is loaded.
     */
    private static final String[] REGISTRIES = {
            "ly.img.android.pesdk.backend.adjustment.events.EventAccessorMap",
            "ly.img.android.pesdk.backend.text_design.registry.TextDesignRegistry",
            "ly.img.android.pesdk.ui.events.UiEventAccessors",
            "ly.img.android.pesdk.ui.adjustment.events.AdjustmentEventRegistry",
            "ly.img.android.pesdk.ui.brush.events.BrushEventAccessors",
            "ly.img.android.pesdk.ui.registry.PanelRegistry",
            "ly.img.android.pesdk.ui.sticker.registry.StickerPanelRegistry",
            "ly.img.android.pesdk.ui.filter.viewholders.FilterViewHolderRegistry",
            "ly.img.android.pesdk.ui.resources.ToolRegistry",
            "ly.img.android.pesdk.ui.text_design.TextDesignPanelRegistry",
            "ly.img.android.pesdk.ui.sticker.StickerToolRegistrar",
            "ly.img.android.pesdk.ui.filter.FilterToolRegistrar",
            "ly.img.android.pesdk.ui.adjustment.AdjustmentToolRegistrar",
            "ly.img.android.pesdk.ui.brush.BrushToolRegistrar",
            "ly.img.android.pesdk.ui.transform.TransformToolRegistrar",
            "ly.img.android.pesdk.ui.frame.FrameToolRegistrar",
            "ly.img.android.pesdk.ui.overlay.OverlayToolRegistrar",
            "ly.img.android.pesdk.ui.video_trim.VideoTrimToolRegistrar",
    };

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
        // Loading a registry runs its static block. A module that is not in the program has no
        // registry, as SettingsStateHandler finds no IMGLYEvents in a package without one.
        for (String registry : REGISTRIES) {
            try {
                Class.forName(registry);
            } catch (ClassNotFoundException e) {
                Log.i("IMGLY", "No registry " + registry);
            }
        }

        // The constructors register the blend modes, fonts, frames and text designs as a side effect; the
        // instances are not kept.
        new BlendModeAssetRegistrar(stateContext);
        new CoreFontAssets(stateContext);
        new DisplayFontAssets(stateContext);
        new ExtraFontAssets(stateContext);
        new FrameAssets(stateContext);
        new TextDesignAssets(stateContext);
    }
}
