/*
 * Registers the text tool panels and their titles with UiState when the class is initialized. Each
 * tool name string is used twice: once in a ToolPanelItem naming the panel class, and once in a
 * TextResourceItem holding the title text, so the two registrations share that key.
 */
package ly.img.android.pesdk.ui.resources;

import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;

public final class ToolRegistry {

    static {
        // This static block runs only once, on the first initialization of ToolRegistry. The class
        // has no members, so the registration happens only when something loads it. The background
        // and foreground color panels both use the textColor title.
        UiState.addPanel(new ToolPanelItem("imgly_tool_text_background_color", ColorOptionTextBackgroundToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text_background_color", ResourceIds.pesdk_text_title_textColor));

        UiState.addPanel(new ToolPanelItem("imgly_tool_text_foreground_color", ColorOptionTextForegroundToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text_foreground_color", ResourceIds.pesdk_text_title_textColor));

        UiState.addPanel(new ToolPanelItem("imgly_tool_text_font", TextFontOptionToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text_font", ResourceIds.pesdk_text_title_font));

        UiState.addPanel(new ToolPanelItem("imgly_tool_text_options", TextOptionToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text_options", ResourceIds.pesdk_text_title_options));

        UiState.addPanel(new ToolPanelItem("imgly_tool_text", TextToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_text", ResourceIds.pesdk_text_title_name));
    }

}
