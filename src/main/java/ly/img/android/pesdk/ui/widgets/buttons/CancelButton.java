/*
 * A cancel button that registers with the view context's StateHandler while attached and
 * unregisters on detach, holding the UiStateMenu only in between. While that reference is set,
 * refreshState shows or hides the button for the active panel, and a click closes or cancels
 * depending on the active tool. Once it is null, both do nothing.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.AutoRotateImageSource;

/**
 * This cancel button shows the cancel image and is visible depending on the
 * {@link AbstractToolPanel#isCancelable()} property of the active tool panel.
 */
public class CancelButton extends AutoRotateImageSource implements View.OnClickListener {

  private UiStateMenu uiStateMenu;

  public CancelButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    setupButton();
  }

  private void setupButton() {
    setImageSource(ImageSource.create(R.drawable.imgly_icon_cancel));
    setOnClickListener(this);
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space; a missing or
   * unattached panel leaves the visibility as it was.
   */
  protected void refreshState() {
    final AbstractToolPanel activePanel = uiStateMenu != null ? uiStateMenu.getActivePanel() : null;
    if (activePanel != null && activePanel.isAttached()) {
      setVisibility(activePanel.isCancelable() ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      StateHandler stateHandler = StateHandler.findInViewContext(getContext());
      stateHandler.register(this);
      // If no StateHandler is found, the exception is only printed and uiStateMenu stays null, so
      // clicks and refreshes are ignored.
      uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (uiStateMenu != null) {
      // On the main menu tool a click closes through onCloseClicked; on any other tool it cancels.
      if ("imgly_tool_mainmenu".equals(uiStateMenu.getActiveTool().getIdentifier())) {
        uiStateMenu.onCloseClicked();
      } else {
        uiStateMenu.onCancelClicked();
      }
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
