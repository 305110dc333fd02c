package ly.img.android.pesdk.ui.sticker.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.panels.StickerOptionPanelEvents;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

public final class StickerPanelRegistry {

    /**
     * This is the same map object as $EventAccessorMap.accessorMap, not a copy, so an entry put
     * through either name is visible through both.
     */
    public static final HashMap<Class<?>, Class<?>> toolPanelMap = $EventAccessorMap.accessorMap;

    static {
        // Touch the other registries so their static initializers run before this one adds its entry.
        UiEventAccessors.accessorMap.size();
        $EventAccessorMap.accessorMap.size();

        // HashMap.put replaces any earlier value for this key. The block runs once, when this
        // class is first initialized.
        toolPanelMap.put(StickerOptionToolPanel.class, StickerOptionPanelEvents.class);
    }
}
