/*
 * Button enabled only while the main menu tool is active. It registers with the state handler and
 * takes its UiStateMenu on attach. refreshState compares the active tool's identifier.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Button that is enabled only while the main menu is the active tool.
 */
public class ToolButton extends Button {

  private UiStateMenu uiStateMenu;

  public ToolButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected void refreshState() {
    // The button is disabled whenever no menu state is held: before attach, after detach or when
    // the lookup failed.
    setEnabled(uiStateMenu != null && "imgly_tool_mainmenu".equals(uiStateMenu.getActiveTool().getIdentifier()));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      StateHandler stateHandler = StateHandler.findInViewContext(getContext());
      stateHandler.register(this);
      // If the state handler lookup throws, this field stays null.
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
    // Cleared so the button holds no menu state after leaving the window.
    uiStateMenu = null;
  }
}
