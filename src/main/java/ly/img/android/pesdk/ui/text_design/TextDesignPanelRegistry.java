/*
 * Registers two text design panels with UiState when this class is first initialized, adding each
 * panel class and then its title under one shared key.
 */
package ly.img.android.pesdk.ui.text_design;

import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel;

public final class TextDesignPanelRegistry {

    static {
        UiState.addPanel(new ToolPanelItem("imgly_tool_text_design_options", TextDesignOptionToolPanel.class));
        // R here is this package's R class, since none is imported.
        UiState.addTitle(new TextResourceItem("imgly_tool_text_design_options", R.string.pesdk_textDesign_title_options));

        UiState.addPanel(new ToolPanelItem("imgly_tool_text_design", TextDesignToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text_design", R.string.pesdk_textDesign_title_name));
    }
}
