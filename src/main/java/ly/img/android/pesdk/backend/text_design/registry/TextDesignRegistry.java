package ly.img.android.pesdk.backend.text_design.registry;

import java.util.HashMap;

import ly.img.android.focus.FlipStateListener;
import ly.img.android.focus.FlipStateManager;
import ly.img.android.events.$EventAccessorMap;

/**
 * Shares the event accessor class map and registers the text design entries in it.
 */
public final class TextDesignRegistry {
    public static final HashMap<Class<?>, Class<?>> classMap = $EventAccessorMap.accessorMap;

    static {
        // Touching the maps makes sure their static initializers have run.
        $EventAccessorMap.accessorMap.size();
        // classMap is the same map instance as $EventAccessorMap.accessorMap, so this entry is
        // visible to every reader of the accessor map.
        classMap.put(FlipStateListener.class, FlipStateManager.class);
    }

}
