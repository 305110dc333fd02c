/*
 * Button shown only while the main menu tool is active and the editor load is not broken. It
 * registers with the state handler and takes the UiStateMenu on attach, and drops them on detach.
 * refreshState combines the two conditions into its visibility.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Button about the loaded source; shown on the main menu only, hidden when the load is broken.
 */
public class SourceInfoButton extends Button {

  private UiStateMenu uiStateMenu;
  /**
   * Set from the load settings; until they arrive, the load counts as not broken.
   */
  private boolean loadBroken = false;

  public SourceInfoButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected void applyLoadSettings(EditorLoadSettings loadSettings) {
    loadBroken = loadSettings.isLoadBroken();
    // Visibility is recomputed at once, so a broken load hides the button even on the main menu.
    refreshState();
  }

  protected void refreshState() {
    // Before attach, after detach or after a failed lookup, uiStateMenu is null and the button
    // counts as off the main menu.
    boolean onMainMenu = uiStateMenu != null && "imgly_tool_mainmenu".equals(uiStateMenu.getActiveTool().getIdentifier());
    setVisibility(onMainMenu && !loadBroken ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      StateHandler stateHandler = StateHandler.findInViewContext(getContext());
      stateHandler.register(this);
      uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      StateHandler.findInViewContext(getContext()).unregister(this);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
    uiStateMenu = null;
  }
}
