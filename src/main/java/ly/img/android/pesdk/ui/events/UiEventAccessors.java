/*
 * Registers the UI classes of the editor, each paired with its generated events or state-manager
 * class, in one map that is shared with the other accessor classes. The field aliases the map held
 * by $EventAccessorMap, so every entry written here is also visible through that map and through
 * other aliases such as BrushEventAccessors.accessorMap. The static block runs once, on the first
 * active use of this class, for example when BrushEventAccessors reads
 * UiEventAccessors.accessorMap in its own static initializer.
 */
package ly.img.android.pesdk.ui.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.ToolStackChangedHandler;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanelEvents;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolderEvents;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButtonStateManager;
import ly.img.android.pesdk.ui.widgets.buttons.ToolButtonStateManager;
import ly.img.android.pesdk.ui.widgets.buttons.SourceInfoButton;
import ly.img.android.pesdk.ui.widgets.buttons.ToolButton;

public final class UiEventAccessors {

    /**
     * The same HashMap object as $EventAccessorMap.accessorMap, not a copy, so puts below change
     * the shared registry.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorMap;

    /**
     * Registers the UI accessors in the shared map
     */
    static {
        accessorMap.size();

        // Write accessors into accessorMap
        accessorMap.put(UiState.class, ToolStackChangedHandler.class);
        // HashMap.put replaces the value when a key is already present, so registering the same
        // class twice keeps only the last accessor written.
        accessorMap.put(CancelButton.class, CancelButtonStateManager.class);
        accessorMap.put(ColorOptionToolPanel.class, ColorOptionToolPanelEvents.class);
        accessorMap.put(SourceInfoButton.class, ly.img.android.pesdk.ui.widgets.buttons.SourceInfoButtonStateManager.class);
        accessorMap.put(ProgressView.class, ly.img.android.pesdk.ui.widgets.ProgressViewStateManager.class);
        accessorMap.put(EditorRootView.class, ly.img.android.pesdk.ui.widgets.EditorExportProgressListener.class);
        accessorMap.put(UiStateMenu.class, ly.img.android.pesdk.ui.model.state.LayerSelectedHandler.class);
        accessorMap.put(ToolButton.class, ToolButtonStateManager.class);
        accessorMap.put(ImgLyTitleBar.class, ly.img.android.pesdk.ui.widgets.TitleBarToolStateManager.class);
        accessorMap.put(ColorViewHolder.class, ColorViewHolderEvents.class);
        accessorMap.put(AcceptButton.class, ly.img.android.pesdk.ui.widgets.buttons.AcceptButtonStateManager.class);
        accessorMap.put(ToolContainer.class, ly.img.android.pesdk.ui.widgets.ToolContainerStateManager.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.TrimSlider.class, ly.img.android.pesdk.ui.widgets.TrimSliderStateManager.class);
        // This is the final registration, so it wins over any earlier put for the activity class.
        accessorMap.put(ly.img.android.pesdk.ui.activity.PhotoEditorActivity.class, ly.img.android.pesdk.ui.activity.PhotoEditorActivityEvents.class);
    }

}
