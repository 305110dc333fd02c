/*
 * When first initialized, this class touches the other accessor maps and then records
 * AdjustmentToolPanel mapped to AdjustmentToolPanelEvents in the map held by $EventAccessorMap.
 */
package ly.img.android.pesdk.ui.adjustment.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanelEvents;

public final class AdjustmentEventRegistry {

    /**
     * This is a reference to that same map, not a copy, so entries added through either name show
     * up in both.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorMap;

    static {
        // Touching the maps makes sure the dependent accessor registries are loaded first
        UiEventAccessors.accessorMap.size();
        $EventAccessorMap.accessorMap.size();
        ly.img.android.pesdk.backend.adjustment.events.EventAccessorMap.eventAccessorMap.size();

        accessorMap.put(AdjustmentToolPanel.class, AdjustmentToolPanelEvents.class);
    }
}
