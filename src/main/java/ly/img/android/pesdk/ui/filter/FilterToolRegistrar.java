package ly.img.android.pesdk.ui.filter;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add The Filter UI module to the UI toolbox
 */
public final class FilterToolRegistrar {
    static {
        // Panel and title are registered under the same key string, so change both ids together.
        UiState.addPanel(new ToolPanelItem("imgly_tool_filter", FilterToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_filter", FilterStringIds.pesdk_filter_title_name));
    }
}
