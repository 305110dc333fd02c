package ly.img.android.pesdk.ui.brush.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.BrushToolPanelEvents;

public final class BrushEventAccessors {

    /**
     * This is the same map instance as $EventAccessorMap.accessorMap, so entries put here are
     * visible through every class that shares it.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorMap;

    /**
     * This add all other accessors to the list
     */
    static {
        // Touching the other maps runs their static initializers, which register their accessors
        ly.img.android.pesdk.ui.brush.events.BrushEventAccessors.accessorMap.size();
        $EventAccessorMap.accessorMap.size();
        UiEventAccessors.accessorMap.size();

        // Write accessors into accessorMap
        accessorMap.put(BrushToolPanel.class, BrushToolPanelEvents.class);
    }

}
