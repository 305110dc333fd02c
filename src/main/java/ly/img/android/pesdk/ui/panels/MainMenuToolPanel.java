package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;

/**
 * The main menu: the root panel of the tool stack ("imgly_tool_mainmenu"), which the other tools
 * are opened over.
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
