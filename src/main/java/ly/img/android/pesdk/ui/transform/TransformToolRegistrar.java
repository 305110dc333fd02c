package ly.img.android.pesdk.ui.transform;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Transform UI module to the UI toolbox
 */
public final class TransformToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_transform", TransformToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_transform", R.string.pesdk_transform_title_name));
    }
}
