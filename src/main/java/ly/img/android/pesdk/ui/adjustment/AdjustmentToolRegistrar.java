package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Adjustment UI module to the UI toolbox
 */
public final class AdjustmentToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_adjustment", AdjustmentToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_adjustment", R.string.pesdk_adjustments_title_name));
    }
}
