package ly.img.android.pesdk.ui.brush;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Brush UI module to the UI toolbox
 */
public final class BrushToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_brush", BrushToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_brush", R.string.pesdk_brush_title_name));
    }
}
