package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

/**
 * The main menu: the root panel of the tool stack ("imgly_tool_mainmenu"), which the other tools
 * are opened over. It offers a button for each tool that a user starts from, in this order, whose
 * panel is registered and can be created; the option panels open from their tool.
 */
public class MainMenuToolPanel extends AbstractToolPanel {

    private static final String[] TOOL_IDS = {
            "imgly_tool_transform", "imgly_tool_filter", "imgly_tool_adjustment", "imgly_tool_overlay",
            "imgly_tool_text", "imgly_tool_text_design", "imgly_tool_sticker_selection", "imgly_tool_brush",
            "imgly_tool_frame", "imgly_tool_trim"
    };

    @Keep
    public MainMenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_menu;
    }

    @Override
    protected void onAttached(Context context, View panel) {
        super.onAttached(context, panel);
        ViewGroup toolList = panel.findViewById(R.id.contentHolder);
        toolList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        final UiStateMenu uiStateMenu = getStateHandler().getStateModel(UiStateMenu.class);
        for (String toolId : TOOL_IDS) {
            final ToolPanelItem tool = UiState.registry.findPanel(toolId);
            // A panel that cannot be created, as one whose feature the licence lacks, is left out.
            if (tool == null || tool.createToolPanel(getStateHandler()) == null) {
                continue;
            }
            View button = inflater.inflate(R.layout.imgly_list_item_tool, toolList, false);
            TextResourceItem title = UiState.getTitles().findById(tool.getIdentifier());
            ((TextView) button).setText(title != null ? title.getText() : tool.getIdentifier());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uiStateMenu.switchTool(tool);
                }
            });
            toolList.addView(button);
        }
    }

    @Override
    protected Animator createShowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected void onDetached() {
    }
}
