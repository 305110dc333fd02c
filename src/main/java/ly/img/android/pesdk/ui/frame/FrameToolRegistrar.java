/*
 * Registers the frame tool with UiState when this class is initialized. It registers two panels,
 * the frame list and the frame options, and each is added under its own identifier together with
 * its title string.
 */
package ly.img.android.pesdk.ui.frame;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Frame UI module to the UI toolbox
 */
public final class FrameToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_frame", FrameToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_frame", R.string.pesdk_frame_title_name));
        // The options panel has its own identifier, so it is registered and titled apart from the
        // frame panel.
        UiState.addPanel(new ToolPanelItem("imgly_tool_frame_options", FrameOptionToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_frame_options", R.string.pesdk_frame_title_options));
    }
}
