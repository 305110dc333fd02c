package ly.img.android.pesdk.ui.overlay;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Overlay UI module to the UI toolbox
 */
public final class OverlayToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_overlay", OverlayToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_overlay", R.string.pesdk_overlay_title_name));
    }
}
