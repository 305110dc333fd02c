package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.ui.panels.MainMenuToolPanel;
import ly.img.android.pesdk.ui.resources.ResourceIds;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * Panels and titles are static, so every UiState shares one registry for the whole process. Only
 * titleId is per instance.
 */
public final class UiState extends ImglyState {
    /**
     * Registry for the panels and titles of {@link UiState}.
     */
    public static final class Registry {

        /**
         * The private constructor leaves the static registry field as the only instance.
         */
        private Registry() {
        }

        /**
         * Adds a {@link ToolPanelItem} to {@link UiState#getPanels()}.
         *
         * @param panel the panel item which should be added
         * @return the panel list
         */
        public final AssetList<ToolPanelItem> addPanel(ToolPanelItem panel) {
            // This is the shared static list, so an added panel is visible to every caller of
            // getPanels().
            AssetList<ToolPanelItem> panelList = getPanels();
            panelList.add(panel);
            return panelList;
        }

        /**
         * Adds a {@link TextResourceItem} to {@link UiState#getTitles()}.
         *
         * @param title the title item which should be added
         * @return the title list
         */
        public final AssetList<TextResourceItem> addTitle(TextResourceItem title) {
            // This is the shared static list, returned so callers can keep chaining on it.
            AssetList<TextResourceItem> titleList = getTitles();
            titleList.add(title);
            return titleList;
        }

        /**
         * Find and return {@link ToolPanelItem} by id.
         *
         * @param id The id of the registered {@link ToolPanelItem}
         * @return registered {@link ToolPanelItem} or null if this was not found.
         */
        public final ToolPanelItem findPanel(String id) {
            return getPanels().findById(id);
        }
    }

    /**
     * Entries are looked up by id in getTitle, so a title's id must equal the title id its tool
     * reports.
     */
    private static AssetList<TextResourceItem> titles = new AssetList<TextResourceItem>(TextResourceItem.class);

    private static AssetList<ToolPanelItem> panels = new AssetList<ToolPanelItem>(ToolPanelItem.class);

    /**
     *      Id of the entry in {@link #titles} that belongs to the active tool of the {@link UiStateMenu}.
     */
    private String titleId;

    public final TextResourceItem getTitle() {
        // When no menu state has been applied yet, titleId is null and this returns null without
        // searching. The lookup happens on every call, so a title registered after setMenuState is
        // still found.
        return titleId != null ? titles.findById(titleId) : null;
    }

    // ------------ Registry for menu base tools ---------------
    public static final Registry registry = new Registry();

    static {
        // The root of the UiStateMenu tool stack.
        addPanel(new ToolPanelItem("imgly_tool_mainmenu", MainMenuToolPanel.class));
        addTitle(new TextResourceItem("imgly_tool_mainmenu", ResourceIds.pesdk_editor_title_mainMenu));
    }

    public static final AssetList<ToolPanelItem> getPanels() {
        return panels;
    }

    public static final AssetList<TextResourceItem> getTitles() {
        return titles;
    }

    public static final AssetList<ToolPanelItem> addPanel(ToolPanelItem panel) {
        // This delegates to the singleton registry, so the static and registry paths add to the
        // same list.
        return registry.addPanel(panel);
    }

    public static final AssetList<TextResourceItem> addTitle(TextResourceItem title) {
        return registry.addTitle(title);
    }

    /**
     * Stores the title id of the active tool of the given menu state.
     *
     * @param menuState The menu state
     */
    public final void setMenuState(UiStateMenu menuState) {
        // Only the id is kept, and the title object is resolved later in getTitle.
        titleId = menuState.getActiveTool().getIdentifier();
    }
}
