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
 * are opened over. It offers a button for each registered tool whose panel can be created.
 */
public class MainMenuToolPanel extends AbstractToolPanel {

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
        for (final ToolPanelItem tool : UiState.getPanels()) {
            // A panel that cannot be created, as one whose feature the licence lacks, is left out.
            if ("imgly_tool_mainmenu".equals(tool.getIdentifier()) || tool.createToolPanel(getStateHandler()) == null) {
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
