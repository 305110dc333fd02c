package ly.img.android.pesdk.ui.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.registry.TextCacheRegistry;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.panels.TextOptionPanelEvents;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

public final class PanelRegistry {

  /**
   * This is the same map object as $EventAccessorMap.accessorMap, not a copy, so entries put here
   * appear there.
   */
  public static final HashMap<Class<?>, Class<?>> panelTypes = ly.img.android.events.$EventAccessorMap.accessorMap;

  static {
    // These size() calls only force the classes to initialize before the put below.
    UiEventAccessors.accessorMap.size();
    $EventAccessorMap.accessorMap.size();
    TextCacheRegistry.map.size();
    panelTypes.put(TextOptionToolPanel.class, TextOptionPanelEvents.class);
  }

}
