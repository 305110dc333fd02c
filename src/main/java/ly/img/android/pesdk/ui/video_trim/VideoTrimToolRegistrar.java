package ly.img.android.pesdk.ui.video_trim;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Extension class to add the Video Trim UI module to the UI toolbox
 */
public final class VideoTrimToolRegistrar {
    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_trim", VideoTrimToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_trim", R.string.vesdk_video_trim_title_name));
    }
}
