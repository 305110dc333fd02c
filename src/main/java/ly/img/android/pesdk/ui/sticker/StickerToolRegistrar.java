/*
 * Registers the four sticker tool panels with UiState inside a static initializer, pairing each
 * panel class with a title string under one shared key. Java runs that block once, when the class
 * is first initialized, so the registrations happen only after something loads and initializes
 * StickerToolRegistrar; its mere presence in the build does nothing.
 */
package ly.img.android.pesdk.ui.sticker;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

public final class StickerToolRegistrar {
    static {
        // Register all panels.
        UiState.addPanel(new ToolPanelItem("imgly_tool_sticker_selection", StickerToolPanel.class));
        // addPanel and addTitle take the same key literal; editing one without the other leaves
        // the panel and its title under different keys.
        UiState.addTitle(new TextResourceItem("imgly_tool_sticker_selection", StickerStrings.pesdk_sticker_title_name));

        UiState.addPanel(new ToolPanelItem("imgly_tool_sticker_options", StickerOptionToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_sticker_options", StickerStrings.pesdk_sticker_title_options));

        // The ink and tint colour panels are both registered with the same title id,
        // pesdk_sticker_title_color, under their own distinct keys.
        UiState.addPanel(new ToolPanelItem("imgly_tool_sticker_ink_color", ColorOptionStickerInkToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_sticker_ink_color", StickerStrings.pesdk_sticker_title_color));

        UiState.addPanel(new ToolPanelItem("imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel.class));
        UiState.addTitle(new TextResourceItem("imgly_tool_sticker_tint_color", StickerStrings.pesdk_sticker_title_color));
    }
}
