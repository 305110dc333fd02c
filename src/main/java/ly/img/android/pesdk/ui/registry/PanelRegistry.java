/*
 * Maps tool panel classes to their event or handler classes in a static map shared with the event
 * accessor map. The map is filled once, when this class is first initialized.
 */
package ly.img.android.pesdk.ui.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.events.UiEventAccessors;
import ly.img.android.pesdk.ui.panels.FrameOptionPanelEvents;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanelEvents;
import ly.img.android.pesdk.ui.panels.TextDesignOptionPanelEvents;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionPanelEvents;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TransformPanelHandler;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimPanelHandler;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;

public final class PanelRegistry {

  /**
   * This is the same HashMap instance as $EventAccessorMap.accessorMap, so entries put here are
   * also visible through that field.
   */
  public static final HashMap<Class<?>, Class<?>> panelTypes = ly.img.android.events.$EventAccessorMap.accessorMap;

  static {
    // Reading these maps triggers the static initialization of their owning classes before the
    // entries below are added; the sizes are discarded.
    UiEventAccessors.accessorMap.size();
    $EventAccessorMap.accessorMap.size();
    // put replaces any earlier entry for the same panel class.
    panelTypes.put(TextOptionToolPanel.class, TextOptionPanelEvents.class);
    panelTypes.put(TextDesignOptionToolPanel.class, TextDesignOptionPanelEvents.class);
    panelTypes.put(FrameOptionToolPanel.class, FrameOptionPanelEvents.class);
    panelTypes.put(FrameToolPanel.class, FrameToolPanelEvents.class);
    panelTypes.put(TransformToolPanel.class, TransformPanelHandler.class);
    panelTypes.put(VideoTrimToolPanel.class, VideoTrimPanelHandler.class);
  }

}
