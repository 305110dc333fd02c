package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.AutoRotateImageSource;

/**
 * Button that accepts the active tool panel, or saves when the main menu is active.
 * <p/>
 * It is only shown if the active panel is acceptable and displays the save icon on top of the main menu.
 */
public class AcceptButton extends AutoRotateImageSource implements View.OnClickListener {

  /**
   * Both icons are created once in the constructor, and refreshState only switches between them.
   */
  private ImageSource confirmImageSource, saveImageSource;
  /**
   * Set while attached to a window and cleared on detach. While it is null, clicks and refreshes
   * do nothing.
   */
  private UiStateMenu uiStateMenu;
  /**
   * Set from the load settings; a broken load keeps the button hidden.
   */
  private boolean loadBroken = false;

  public AcceptButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    confirmImageSource = ImageSource.create(R.drawable.imgly_icon_confirm);
    saveImageSource = ImageSource.create(R.drawable.imgly_icon_save_compat);

    setupButton();
  }

  private void setupButton() {
    // The save icon stays until a refresh finds an active tool other than the main menu.
    setImageSource(saveImageSource);
    setOnClickListener(this);
  }

  protected void applyLoadSettings(EditorLoadSettings lSettings) {
    // A broken load uses INVISIBLE, which keeps the button's layout space. refreshState uses GONE
    // instead.
    loadBroken = lSettings.isLoadBroken();
    setVisibility(loadBroken ? View.INVISIBLE : View.VISIBLE);
  }

  protected void refreshState() {
    final AbstractToolPanel activePanel = uiStateMenu != null ? uiStateMenu.getActivePanel() : null;
    // A missing or unattached active panel, or a broken load, leaves both visibility and icon
    // unchanged.
    if (activePanel != null && activePanel.isAttached() && !loadBroken) {
      setVisibility(activePanel.isAcceptable() ? View.VISIBLE : View.GONE);
      // The main-menu tool id selects save over confirm. onClick applies the same test, so the
      // icon and the action match.
      if ("imgly_tool_mainmenu".equals(uiStateMenu.getActiveTool().getIdentifier())) {
        setImageSource(saveImageSource);
      } else {
        setImageSource(confirmImageSource);
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      // If no StateHandler is found, the error is only printed and uiStateMenu stays null, so the
      // button does nothing.
      StateHandler stateHandler = StateHandler.findInViewContext(getContext());
      stateHandler.register(this);
      uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (uiStateMenu != null) {
      if ("imgly_tool_mainmenu".equals(uiStateMenu.getActiveTool().getIdentifier())) {
        uiStateMenu.onSaveClicked();
      } else {
        uiStateMenu.onAcceptClicked();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    try {
      // Removes the listener registered in onAttachedToWindow before the model reference is
      // dropped.
      StateHandler.findInViewContext(getContext()).unregister(this);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }

    uiStateMenu = null;
  }
}
