package ly.img.android.pesdk.backend.adjustment.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.operator.rox.ClarityOperationEventAccessor;
import ly.img.android.pesdk.backend.operator.rox.ColorAdjustmentPreviewDirtyListener;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.SharpnessOperationEventAccessor;

public final class EventAccessorMap {
    /**
     * This is the same map object as $EventAccessorMap.accessorMap, so entries added here are
     * seen through either reference.
     */
    public static final HashMap<Class<?>, Class<?>> eventAccessorMap = $EventAccessorMap.accessorMap;

    // Registers the accessor classes of this module in the shared map.
    static {
        eventAccessorMap.size();

        // Keys are exact operation classes; subclasses are found by the dispatchers' superclass
        // walk. A repeated put replaces the earlier accessor.
        eventAccessorMap.put(RoxClarityOperation.class, ClarityOperationEventAccessor.class);
        eventAccessorMap.put(RoxSharpnessOperation.class, SharpnessOperationEventAccessor.class);
        eventAccessorMap.put(RoxAdjustOperation.class, ColorAdjustmentPreviewDirtyListener.class);

    }
}
