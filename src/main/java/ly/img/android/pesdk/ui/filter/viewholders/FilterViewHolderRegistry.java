/*
 * When first initialized, records ImageFilterViewHolder mapped to FilterViewHolder in the map held
 * by $EventAccessorMap.accessorMap.
 */
package ly.img.android.pesdk.ui.filter.viewholders;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.viewholder.FilterViewHolder;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public final class FilterViewHolderRegistry {

    /**
     * This refers to that same map object, not a copy. Because HashMap keeps one entry per key, a
     * later put for ImageFilterViewHolder replaces this value.
     */
    public static final HashMap<Class<?>, Class<?>> viewHolderMap = $EventAccessorMap.accessorMap;

    static {
        // Touching the maps makes sure the dependent accessor registries are loaded first
        UiEventAccessors.accessorMap.size();
        $EventAccessorMap.accessorMap.size();

        viewHolderMap.put(ImageFilterViewHolder.class, FilterViewHolder.class);
    }
}
