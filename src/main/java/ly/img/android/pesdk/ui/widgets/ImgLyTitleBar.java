/*
 * Shows the active tool's title. On attach it keeps the state handler from its context and
 * registers with it. On entering or leaving a tool it points the UiState at the current menu state
 * and reads that tool's title text.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.toolitems.TextResourceItem;

/**
 * Shows the title of the active tool.
 */
public class ImgLyTitleBar extends TextView {

  private StateHandler stateHandler;

  public ImgLyTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void onToolEntered() {
    updateTitle();
  }

  public void onToolLeft() {
    updateTitle();
  }

  private void updateTitle() {
    if (stateHandler != null) {
      UiState uiState = stateHandler.getStateModel(UiState.class);
      // The menu state is set before the title is read, so the title follows the tool that is
      // active now.
      uiState.setMenuState(stateHandler.getStateModel(UiStateMenu.class));
      TextResourceItem title = uiState.getTitle();
      // When no title is found, the text is cleared.
      setText(title != null ? title.getText() : null);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      stateHandler = StateHandler.findInViewContext(getContext());
      stateHandler.register(this);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The field is null when the lookup on attach failed, and then there is nothing to unregister.
    if (stateHandler != null) {
      stateHandler.unregister(this);
      stateHandler = null;
    }
  }
}
